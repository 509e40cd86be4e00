/*
 * Base for splash widgets. The id names the widget's file and is what an effect lists among its
 * targets. The asset check depends only on source.
 */
package com.mitatix.shell_library.model.splash;

import android.text.TextUtils;

/**
 * A view of the splash. Its size and margins are percentages of the splash's size; its source is
 * the URL of its asset.
 */
public abstract class Widget {
    public String id;
    public int width;
    public int height;
    public int marginLeft;
    public int marginTop;
    public int marginRight;
    public int marginBottom;
    public String source;

    /**
     * True when the widget has an asset to download and show.
     */
    public boolean hasAssetConfigured() {
        // A null or empty source means no asset, e.g. "" returns false.
        return !TextUtils.isEmpty(source);
    }
}
