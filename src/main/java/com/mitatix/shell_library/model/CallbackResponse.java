/*
 * Wraps a handler's answer so that exactly one of data or error is set, unless the answer is null.
 */
package com.mitatix.shell_library.model;

/**
 * What the page receives for an event: {"data": answer} or {"error": {"code": .., "message": ..}}.
 */
public class CallbackResponse<T> {

    final T data;
    final Error error;

    public CallbackResponse(T result) {
        // An Error result fills error and leaves data null; anything else, e.g. "ok", fills data
        // only. A null result leaves both null.
        this.error = result instanceof Error ? (Error) result : null;
        this.data = result instanceof Error ? null : result;
    }
}
