// Stand-in for the Twitter SDK's TwitterAuthConfig: takes the app's consumer key and secret.
package com.twitter.sdk.android.core;

public class TwitterAuthConfig {
    public TwitterAuthConfig(String consumerKey, String consumerSecret) { }
}
