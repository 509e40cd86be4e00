/*
 * Mirrors the splash widgets' assets into the app's files directory. setWidgets downloads each
 * asset to the path that getFile derives from the widget's id and source, and the splash later
 * looks files up through the same getFile. The two must therefore agree on naming.
 */
package com.mitatix.shell_library.logic;

import android.content.Context;

import com.mitatix.shell_library.model.splash.Widget;
import com.mitatix.shell_library.util.FileHelper;

import java.io.File;
import java.io.IOException;
import java.util.List;

/**
 * Keeps the splash widgets' assets in the app's files: setWidgets downloads them, getFile says
 * where each lies.
 */
public class WidgetManager {

    private final Context context;

    WidgetManager(Context context) {
        this.context = context;
    }

    /**
     * Downloads the asset of every widget that has one. A failed download throws, so the start-up
     * calls retry.
     */
    public void setWidgets(List<Widget> widgets) {
        // A null list is a no-op, as are null entries and widgets without an asset below.
        if (widgets == null) {
            return;
        }
        for (Widget widget : widgets) {
            if (widget != null && widget.hasAssetConfigured()) {
                try {
                    // Each download overwrites the widget's file at the same derived path.
                    FileHelper.download(widget.source, getFile(widget));
                } catch (IOException e) {
                    // The first failure stops the loop, so later widgets are not fetched in this
                    // pass; the IOException stays as the cause.
                    throw new IllegalStateException(String.format("Error downloading the asset of widget %s", widget.id), e);
                }
            }
        }
    }

    public File getFile(Widget widget) {
        // E.g. id "logo" gives widget_logo plus the suffix FileHelper takes from the source,
        // inside getFilesDir().
        return new File(context.getFilesDir(), "widget_" + widget.id + FileHelper.getFileSuffix(widget.source));
    }
}
