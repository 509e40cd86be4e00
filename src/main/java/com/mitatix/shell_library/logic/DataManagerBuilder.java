/*
 * Chain that ends in a new WidgetManager. activityContextModule must come before dataManager, or
 * module is null and reading its context throws.
 */
package com.mitatix.shell_library.logic;

/**
 * Builds the data manager for a context: builder().activityContextModule(module).build().dataManager().
 */
public class DataManagerBuilder {

    private ActivityContextModule module;

    public static DataManagerBuilder builder() {
        return new DataManagerBuilder();
    }

    public DataManagerBuilder activityContextModule(ActivityContextModule module) {
        this.module = module;
        return this;
    }

    /**
     * Returns the same builder; it exists only to keep the call chain's shape.
     */
    public DataManagerBuilder build() {
        return this;
    }

    public WidgetManager dataManager() {
        // Each call creates a fresh WidgetManager on the module's context.
        return new WidgetManager(module.context);
    }
}
