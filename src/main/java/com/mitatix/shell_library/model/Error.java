/*
 * An immutable code and message; both fields are set once in the constructor.
 */
package com.mitatix.shell_library.model;

public class Error {

    public final int code;
    public final String message;

    public Error(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
