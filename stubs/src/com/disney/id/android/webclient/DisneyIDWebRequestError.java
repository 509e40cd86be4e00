// Stand-in for the Disney ID web client's request error: wraps the exception that failed it.
package com.disney.id.android.webclient;

public class DisneyIDWebRequestError {
    private final Exception exception;

    public DisneyIDWebRequestError(Exception exception) { this.exception = exception; }
    public Exception getException() { return exception; }
}
