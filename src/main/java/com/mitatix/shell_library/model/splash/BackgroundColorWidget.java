/*
 * Widget kind with no asset, so WidgetManager never downloads anything for it.
 */
package com.mitatix.shell_library.model.splash;

/**
 * Fills its area with the colour that its source names, so it has no asset.
 */
public class BackgroundColorWidget extends Widget {

    @Override
    public boolean hasAssetConfigured() {
        // Forced false so a source holding a colour is never treated as a URL.
        return false;
    }
}
