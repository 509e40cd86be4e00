/*
 * Base wrapper that lays out one splash widget as a child of a FrameLayout. applyLayout creates
 * the view, converts the widget's percentage size and margins into pixels of the container, sets
 * those layout params and then lets the subclass bind its content. Subclasses supply createView
 * and bindContent, and bindContent can rely on the layout params already being set.
 */
package com.mitatix.shell_library.ui.splash.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.FrameLayout;

import com.mitatix.shell_library.model.splash.Widget;

public abstract class WidgetView<V extends View, T extends Widget> {
    /**
     * Null until applyLayout runs, so getView returns null before then.
     */
    V view;
    final Context context;
    final T widget;

    public WidgetView(Context context, Widget widget) {
        this.context = context;
        // Unchecked cast: the factory's instanceof tests are what pair each wrapper with its
        // matching Widget subtype.
        this.widget = (T) widget;
    }


    // size and margins of the widget are percentages of the container's size
    public final void applyLayout(int containerWidth, int containerHeight) {
        // The guard makes applyLayout one-shot; later calls with other container sizes do not
        // resize the view.
        if (view == null) {
            view = createView();

            // Integer math truncates, so a width of 33 in a 1080 px container gives 356 px.
            int width = widget.width * containerWidth / 100;
            int height = widget.height * containerHeight / 100;

            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(width, height);

            // Margins use the matching axis, so a top margin of 10 in a 1920 px container gives
            // 192 px.
            int marginLeft = containerWidth * widget.marginLeft / 100;
            int marginTop = containerHeight * widget.marginTop / 100;
            int marginRight = containerWidth * widget.marginRight / 100;
            int marginBottom = containerHeight * widget.marginBottom / 100;

            lp.setMargins(marginLeft, marginTop, marginRight, marginBottom);

            view.setLayoutParams(lp);
            // Runs after the params are set, which VideoWidgetView depends on to read them back.
            bindContent();
        }
    }

    public final V getView() {
        return view;
    }

    @NonNull
    protected abstract V createView();
    protected abstract void bindContent();

}
