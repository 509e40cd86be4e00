// Stand-in for the Facebook SDK's FacebookException: an error reported by a log-in or share.
package com.facebook;

public class FacebookException extends RuntimeException {
    public FacebookException(String message) { super(message); }
}
