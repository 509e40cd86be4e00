/*
 * Shows the widget's image file as a background. It builds an ImageView, resolves the widget's
 * local file through a data manager built from the context, and has Picasso load it with fit and
 * centerCrop. The image then fills the view's box, and any part outside it is cropped.
 */
package com.mitatix.shell_library.ui.splash.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.widget.ImageView;

import com.mitatix.shell_library.logic.ActivityContextModule;
import com.mitatix.shell_library.logic.DataManagerBuilder;
import com.mitatix.shell_library.model.splash.BackgroundImageWidget;
import com.mitatix.shell_library.model.splash.Widget;
import com.squareup.picasso.Picasso;

import java.io.File;

public class BackgroundImageWidgetView extends WidgetView<ImageView, BackgroundImageWidget> {

    public BackgroundImageWidgetView(Context context, Widget widget) {
        super(context, widget);
    }

    @NonNull
    protected ImageView createImageView() {
        return new ImageView(context);
    }

    @Override
    protected void bindContent() {
        // A new data manager is built on every bind to look up the local file for this widget.
        File imageFile = DataManagerBuilder.builder().activityContextModule(
                new ActivityContextModule(context)
        ).build().dataManager().getFile(widget);

        // fit makes Picasso wait until the view has a measured size, which applyLayout has already
        // set through its layout params.
        Picasso.with(context)
                .load(imageFile)
                .fit()
                .centerCrop()
                .into(view);
    }

    @Override
    protected ImageView createView() {
        return createImageView();
    }
}
