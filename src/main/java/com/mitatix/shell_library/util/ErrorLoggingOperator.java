/*
 * An RxJava 1 operator that passes completion and items through unchanged and calls the given
 * action on an error before the child receives that same error.
 */
package com.mitatix.shell_library.util;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Action1;

/**
 * Passes every item on. An error is handed to the action first, then passed on.
 */
public class ErrorLoggingOperator<T> implements Observable.Operator<T, T> {

    private final Action1<Throwable> onError;

    public ErrorLoggingOperator(Action1<Throwable> onError) {
        this.onError = onError;
    }

    @Override
    public Subscriber<? super T> call(final Subscriber<? super T> child) {
        // Built on the child, so both share one subscription list, and unsubscribing downstream
        // also stops this subscriber.
        return new Subscriber<T>(child) {
            @Override
            public void onCompleted() {
                child.onCompleted();
            }

            @Override
            public void onError(Throwable e) {
                onError.call(e);
                child.onError(e);
            }

            @Override
            public void onNext(T item) {
                child.onNext(item);
            }
        };
    }
}
