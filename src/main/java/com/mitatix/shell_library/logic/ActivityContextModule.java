/*
 * Wraps a Context in a final field that DataManagerBuilder reads to create a WidgetManager.
 */
package com.mitatix.shell_library.logic;

import android.content.Context;

/**
 * The context that DataManagerBuilder builds its managers on.
 */
public class ActivityContextModule {

    final Context context;

    public ActivityContextModule(Context context) {
        this.context = context;
    }
}
