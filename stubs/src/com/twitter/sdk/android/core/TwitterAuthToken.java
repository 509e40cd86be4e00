// Stand-in for the Twitter SDK's TwitterAuthToken: an access token and its secret.
package com.twitter.sdk.android.core;

public class TwitterAuthToken {
    public final String token, secret;

    public TwitterAuthToken(String token, String secret) {
        this.token = token;
        this.secret = secret;
    }
}
