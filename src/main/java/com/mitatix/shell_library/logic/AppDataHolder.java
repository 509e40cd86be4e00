/*
 * Process-wide holder of the last start-up Data; getData returns null until setData has run.
 */
package com.mitatix.shell_library.logic;

import com.mitatix.shell_library.model.Data;

/**
 * Keeps the data of the last start-up call for the splash and the update check.
 */
public class AppDataHolder {

    private static final AppDataHolder instance = new AppDataHolder();

    /**
     * volatile so a value set on one thread is seen by reads on any other.
     */
    private volatile Data data;

    public static AppDataHolder getInstance() {
        return instance;
    }

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }
}
