/*
 * LoginData subclass whose Builder starts from a new empty instance and adds no setters.
 */
package com.mitatix.shell_library.model;

public class GoogleLoginData extends LoginData {

    public static class Builder extends LoginData.Builder<GoogleLoginData, GoogleLoginData.Builder> {
        public Builder() {
            super(new GoogleLoginData());
        }
    }
}
