/*
 * A plain view whose background is the colour string in the widget's source.
 */
package com.mitatix.shell_library.ui.splash.widget;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.view.View;

import com.mitatix.shell_library.model.splash.BackgroundColorWidget;
import com.mitatix.shell_library.model.splash.Widget;

public class ColorWidgetView extends WidgetView<View, BackgroundColorWidget> {

    public ColorWidgetView(Context context, Widget widget) {
        super(context, widget);
    }

    @NonNull
    @Override
    protected View createView() {
        return new View(context);
    }

    @Override
    protected void bindContent() {
        // parseColor accepts forms such as #RRGGBB or #AARRGGBB and throws
        // IllegalArgumentException on a string it cannot parse.
        view.setBackgroundColor(Color.parseColor(widget.source));
    }
}
