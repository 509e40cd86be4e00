/*
 * Plays the widget's local video file in a VideoView. The video is centred in its box and starts
 * as soon as the widget is laid out, with no link to the splash effects.
 */
package com.mitatix.shell_library.ui.splash.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.VideoView;

import com.mitatix.shell_library.logic.ActivityContextModule;
import com.mitatix.shell_library.logic.DataManagerBuilder;
import com.mitatix.shell_library.model.splash.VideoWidget;
import com.mitatix.shell_library.model.splash.Widget;

import java.io.File;

public class VideoWidgetView extends WidgetView<VideoView, VideoWidget> {

    public VideoWidgetView(Context context, Widget widget) {
        super(context, widget);
    }

    @NonNull
    protected VideoView createVideoView() {
        return new VideoView(context);
    }

    @Override
    protected void bindContent() {
        //center the Video inside it's container
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) view.getLayoutParams();
        // The cast works only because applyLayout sets FrameLayout.LayoutParams before calling
        // bindContent. Centre gravity positions the view inside its margins.
        lp.gravity = Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL;
        view.setLayoutParams(lp);


        File videoFile = DataManagerBuilder.builder().activityContextModule(
                new ActivityContextModule(context)
        ).build().dataManager().getFile(widget);

        // The file is resolved the same way as for the image widgets, and playback begins right
        // away.
        this.view.setVideoPath(videoFile.getAbsolutePath());
        this.view.start();
    }

    @Override
    protected VideoView createView() {
        return createVideoView();
    }
}
