/*
 * Adds the access token and its secret to the common log-in fields, through two extra builder
 * setters.
 */
package com.mitatix.shell_library.model;

public class TwitterLoginData extends LoginData {
    public String accessToken;
    public String accessTokenSecret;

    public static class Builder extends LoginData.Builder<TwitterLoginData, TwitterLoginData.Builder> {
        public Builder() {
            super(new TwitterLoginData());
        }

        /**
         * Returns Builder directly, so it can follow any inherited setter in a chain.
         */
        public Builder accessToken(String accessToken) {
            data.accessToken = accessToken;
            return this;
        }

        public Builder accessTokenSecret(String accessTokenSecret) {
            data.accessTokenSecret = accessTokenSecret;
            return this;
        }
    }
}
