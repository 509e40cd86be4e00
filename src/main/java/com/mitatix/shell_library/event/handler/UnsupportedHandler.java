/*
 * Answers whatever event name it is built with by sending error 6, saying Android does not support
 * that event; it is built with no fragment.
 */
package com.mitatix.shell_library.event.handler;

import com.mitatix.shell_library.model.Error;

public class UnsupportedHandler extends BaseHandler<Void> {

    public UnsupportedHandler(String eventName) {
        super(null, eventName);
    }

    @Override
    protected void run(String data) {
        respondWithError(new Error(
                6, String.format("Event %s failed: not supported by Android", this.eventName)));
    }
}
