/*
 * Chooses the view wrapper for a widget description by its runtime type. An image becomes a
 * centred image view, a background image becomes a cropped full-fit image view, a background
 * colour becomes a plain coloured view, and a video becomes a video view. The wrapper returned
 * here has no Android view yet.
 */
package com.mitatix.shell_library.ui.splash;

import android.content.Context;

import com.mitatix.shell_library.model.splash.BackgroundColorWidget;
import com.mitatix.shell_library.model.splash.BackgroundImageWidget;
import com.mitatix.shell_library.model.splash.ImageWidget;
import com.mitatix.shell_library.model.splash.VideoWidget;
import com.mitatix.shell_library.model.splash.Widget;
import com.mitatix.shell_library.ui.splash.widget.BackgroundImageWidgetView;
import com.mitatix.shell_library.ui.splash.widget.ColorWidgetView;
import com.mitatix.shell_library.ui.splash.widget.ImageWidgetView;
import com.mitatix.shell_library.ui.splash.widget.VideoWidgetView;
import com.mitatix.shell_library.ui.splash.widget.WidgetView;

public class WidgetFactory {

    /**
     * The caller must call applyLayout before getView, because the view is only created inside
     * applyLayout.
     */
    public static WidgetView createWidget(Context context, Widget widget) {
        if (widget instanceof ImageWidget) {
            return new ImageWidgetView(context, widget);
        }

        else if (widget instanceof BackgroundImageWidget) {
            return new BackgroundImageWidgetView(context, widget);
        }

        else if (widget instanceof BackgroundColorWidget) {
            return new ColorWidgetView(context, widget);
        }

        else if (widget instanceof VideoWidget) {
            return new VideoWidgetView(context, widget);
        }

        // Any other Widget subtype throws and names its class. DynamicSplashLayout skips null
        // entries, so nulls do not reach this line from there.
        throw new IllegalArgumentException(String.format("No Widget has been defined for %s", widget.getClass().getSimpleName()));
    }

}
