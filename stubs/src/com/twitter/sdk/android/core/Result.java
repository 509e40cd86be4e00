// Stand-in for the Twitter SDK's Result: carries the answered value in data.
package com.twitter.sdk.android.core;

public class Result<T> {
    public final T data;

    public Result(T data) { this.data = data; }
}
