/*
 * Shows the widget's image file in full inside its box. It resolves the local file through a data
 * manager built from the context, then has Picasso load it with fit and centerInside. The image is
 * scaled down to fit within the view without cropping, unlike the background variant.
 */
package com.mitatix.shell_library.ui.splash.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.widget.ImageView;

import com.mitatix.shell_library.logic.ActivityContextModule;
import com.mitatix.shell_library.logic.DataManagerBuilder;
import com.mitatix.shell_library.model.splash.ImageWidget;
import com.mitatix.shell_library.model.splash.Widget;
import com.squareup.picasso.Picasso;

import java.io.File;

public class ImageWidgetView extends WidgetView<ImageView, ImageWidget> {

    public ImageWidgetView(Context context, Widget widget) {
        super(context, widget);
    }

    @NonNull
    protected ImageView createImageView() {
        return new ImageView(context);
    }

    @Override
    protected void bindContent() {
        File imageFile = DataManagerBuilder.builder().activityContextModule(
                new ActivityContextModule(context)
        ).build().dataManager().getFile(widget);


        // centerInside keeps the whole image visible and leaves empty space where the aspect
        // ratios differ.
        Picasso.with(context)
                .load(imageFile)
                .fit()
                .centerInside()
                .into(view);
    }

    @Override
    protected ImageView createView() {
        return createImageView();
    }
}
