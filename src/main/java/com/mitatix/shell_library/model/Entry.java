/*
 * Plain key and value pair, both strings, possibly null when unset.
 */
package com.mitatix.shell_library.model;

/**
 * One key and its value in the page's storage.
 */
public class Entry {
    public String key;
    public String data;
}
