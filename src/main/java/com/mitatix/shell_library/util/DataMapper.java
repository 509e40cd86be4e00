/*
 * Func1 for Observable.map that turns a ServerResponse into its data. A server-side error becomes
 * an exception, so retry and onError treat it like a network failure.
 */
package com.mitatix.shell_library.util;

import com.mitatix.shell_library.model.ServerResponse;

import rx.functions.Func1;

/**
 * Unwraps the server's answer: its data, or its error thrown, so that retry and onError see it.
 */
public class DataMapper<T> implements Func1<ServerResponse<T>, T> {

    @Override
    public T call(ServerResponse<T> response) {
        // E.g. code 3 with message "bad pid" throws "The server answered error 3: bad pid".
        if (response.error != null) {
            throw new IllegalStateException(String.format("The server answered error %d: %s",
                    response.error.code, response.error.message));
        }
        // With no error and no data, null goes on downstream.
        return response.data;
    }
}
