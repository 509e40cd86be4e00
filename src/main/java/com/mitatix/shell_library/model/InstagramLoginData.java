/*
 * LoginData subclass whose Builder starts from a new empty instance and adds no setters.
 */
package com.mitatix.shell_library.model;

public class InstagramLoginData extends LoginData {

    public static class Builder extends LoginData.Builder<InstagramLoginData, InstagramLoginData.Builder> {
        public Builder() {
            super(new InstagramLoginData());
        }
    }
}
