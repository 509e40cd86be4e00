/*
 * Hands out the server addresses and the retry rule for the start-up calls. The addresses are read
 * from ServerUrlConfig at each call, so a change made earlier in the run takes effect.
 */
package com.mitatix.shell_library.logic;

import android.content.Context;

import com.mitatix.shell_library.util.server.ServerUrlConfig;

import rx.functions.Func2;

public class ServerUrlProvider {

    /** How many times a failed start-up call is tried again. */
    static final int RETRIES = 3;

    public static String getApiUrl(Context context) {
        return ServerUrlConfig.ApiUrlConfig.baseUrl;
    }

    public static String getWebViewUrl(Context context) {
        return ServerUrlConfig.WebViewUrlConfig.webViewUrl;
    }

    /**
     * For Observable.retry: tries again until RETRIES retries have failed.
     */
    public static Func2<Integer, Throwable, Boolean> getRetryFunc() {
        return new Func2<Integer, Throwable, Boolean>() {
            @Override
            public Boolean call(Integer attempt, Throwable throwable) {
                // RxJava counts failures from 1, so failures 1 to 3 are retried and the fourth,
                // attempt 4, reaches onError: four tries in all.
                return attempt <= RETRIES;
            }
        };
    }
}
