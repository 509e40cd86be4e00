/*
 * Wrapper for every API answer; DataMapper throws when error is set.
 */
package com.mitatix.shell_library.model;

/**
 * The API server's answer: data, or an error when the call failed.
 */
public class ServerResponse<T> {
    public T data;
    public Error error;
}
