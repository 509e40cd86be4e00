// Stand-in for the Disney ID web client's response: a null error means the request went through.
package com.disney.id.android.webclient;

public class DisneyIDWebResponse {
    private final DisneyIDWebRequestError error;

    public DisneyIDWebResponse(DisneyIDWebRequestError error) { this.error = error; }
    public DisneyIDWebRequestError getError() { return error; }
}
