/*
 * Drives ExampleActivity through its whole lifecycle under Robolectric, then runs the main looper
 * until the start-up calls settle. It reads the WebView's last loaded URL and the splash view's
 * state. It also looks for the latest alert dialog and prints one outcome line.
 */
package com.mitatix.shell_library.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;

import com.mitatix.fablife_library.R;
import com.mitatix.shell_library.logic.AppDataHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * Runs ExampleActivity under Robolectric against the API server stand-in (example/run.sh) and
 * prints what the fragment loaded and how the start-up calls ended.
 */
@RunWith(RobolectricTestRunner.class)
public class ExampleRun {

    @Test
    public void run() throws InterruptedException {
        ExampleActivity activity = Robolectric.buildActivity(ExampleActivity.class).setup().get();
        WebView webView = activity.findViewById(R.id.web_view);
        System.out.println("Web app loaded: " + shadowOf(webView).getLastLoadedUrl());
        View splash = activity.findViewById(R.id.dynamic_splash_layout);
        // Waits at most 200 rounds of 50 ms, about 10 s. The loop stops early once the splash is
        // gone, visible, or replaced by a dialog.
        for (int i = 0; i < 200 && splash != null && splash.getVisibility() != View.VISIBLE
                && ShadowAlertDialog.getLatestAlertDialog() == null; i++) {
            // Runs the main-thread tasks posted by the start-up calls, which Robolectric does not
            // run on its own.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
            // Looked up again each round because the splash view may have been removed meanwhile.
            splash = activity.findViewById(R.id.dynamic_splash_layout);
        }
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // A dialog wins over the splash state, since a failed start-up shows one whatever the
        // splash does.
        if (dialog != null) {
            System.out.println("Start-up calls ended with a dialog: " + shadowOf(dialog).getMessage());
        } else if (splash == null || splash.getVisibility() == View.VISIBLE) {
            System.out.println(String.format("Start-up calls succeeded: %d widgets, splash %s",
                    AppDataHolder.getInstance().getData().widgets.size(), splash == null ? "removed" : "shown"));
        } else {
            System.out.println("Start-up calls did not end in time");
        }
    }
}
