/*
 * Gives a handler a setup-data object and reports it ready only when that object is non-null and
 * isValid passes; otherwise handleEvent answers error 3.
 */
package com.mitatix.shell_library.event.handler;

import android.support.v4.app.Fragment;

import com.mitatix.shell_library.config.SetUpData;

public abstract class ConfigHandler<OUTPUT, CONFIG_DATA extends SetUpData> extends BaseHandler<OUTPUT> {

    final CONFIG_DATA config;

    public ConfigHandler(Fragment fragment, String eventName, CONFIG_DATA config) {
        super(fragment, eventName);
        this.config = config;
    }

    @Override
    public boolean isReady() {
        return config != null && config.isValid();
    }
}
