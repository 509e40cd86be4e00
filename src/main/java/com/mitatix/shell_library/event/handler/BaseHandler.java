/*
 * Base for handlers that answer one named EventBridge event with a JSON-serialized
 * CallbackResponse. handleEvent checks isReady and marks the handler active. It then either calls
 * the subclass's run at once, or first asks for storage permission and runs from
 * onRequestPermissionsResult. The subclass finishes with respond, respondWithError or fail, each
 * of which sends once through the stored responder and clears it and the active flag. While
 * active, the fragment's lifecycle and activity-result calls are passed to the overridable hooks.
 */
package com.mitatix.shell_library.event.handler;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.google.gson.Gson;
import com.mitatix.shell_library.event.EventBridge;
import com.mitatix.shell_library.util.Logger;
import com.mitatix.shell_library.model.CallbackResponse;
import com.mitatix.shell_library.model.Error;

public abstract class BaseHandler<OUTPUT> implements EventBridge.EventHandler {

    final Fragment fragment;
    final String eventName;
    /**
     * True from a ready handleEvent until its answer is sent; every lifecycle forward and the
     * permission result check it.
     */
    boolean active = false;
    /**
     * Input kept for the permission round trip; each event that waits on the dialog overwrites it.
     */
    private String pendingData;

    final Gson gson = new Gson();

    private EventBridge.ResponseCallback responder;

    public BaseHandler(Fragment fragment, String eventName) {
        this.fragment = fragment;
        this.eventName = eventName;
    }

    @Override
    public final void handleEvent(String input, EventBridge.ResponseCallback responder) {
        Logger.log(String.format("%s event triggered with data %s", eventName, input));
        // Stored before any check so the not-ready and exception answers below also reach this
        // caller; a newer event replaces an earlier unanswered responder.
        this.responder = responder;
        try {
            if (isReady()) {
                active = true;
                if (needsStoragePermission() && !hasStoragePermission()) {
                    // The input is kept so onRequestPermissionsResult can run it after the
                    // dialog. 111 is the request code matched there.
                    pendingData = input;
                    fragment.requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, 111);
                } else {
                    run(input);
                }
            } else {
                respondWithError(new Error(3, String.format("The handler for the event %s has not been setup correctly", eventName)));
            }
        } catch (Exception e) {
            // An exception thrown synchronously by run or the permission request answers code 101
            // with its message; if run had already answered, responder is null and nothing more is
            // sent.
            respondWithError(new Error(101, e.getMessage()));
        }
    }

    public String getName() {
        return eventName;
    }

    protected abstract void run(String input);

    /**
     * The responder is cleared after the first answer, so a later respond or respondWithError for
     * the same event does nothing. Example: run calls respond("OK") and then throws; the catch in
     * handleEvent finds no responder and sends nothing.
     */
    protected final synchronized void respond(final OUTPUT output) {
        if (responder != null) {
            String serialized = gson.toJson(new CallbackResponse<OUTPUT>(output));

            responder.onResponse(serialized);
            responder = null;
            Logger.log(String.format("%s event dispatched", eventName));
            active = false;
        }

    }

    protected void fail(int code, Throwable value) {
        Logger.logError("Dispatch Error send to callback", value);

        // Example: code 7 with a Throwable whose message is "timeout" on event twitterLogin sends
        // an Error with text "Event twitterLogin failed: timeout".
        respondWithError(new Error(code, String.format("Event %s failed: %s", eventName, value.getMessage())));
    }

    protected final synchronized void respondWithError(Error error) {
        if (responder != null) {

            String serialized = gson.toJson(new CallbackResponse<Error>(error));

            responder.onResponse(serialized);
            responder = null;
            Logger.logError(String.format("An error has occurred while handling event %s", eventName));
            active = false;

        }
    }


    /**
     * Returns true if this handler is ready to process
     * any incoming event
     */
    public boolean isReady() {
        // ConfigHandler overrides this to require valid setup data.
        return true;
    }

    /**
     * Each forward is skipped when no event is in progress, so subclass hooks can rely on state
     * created in run.
     */
    public final void onStart() {
        if (active) start();
    }

    public final void onResume() {
        if (active) resume();
    }

    public final void onPause() {
        if (active) pause();
    }

    public final void onStop() {
        if (active) stop();
    }

    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (active) handleActivityResult(requestCode, resultCode, data);
    }

    public final void onDestroy() {
        if (active) destroy();
    }

    protected void handleActivityResult(int requestCode, int resultCode, Intent data) {

    }

    protected void resume() {

    }

    protected void start() {

    }

    protected void pause() {

    }

    protected void stop() {

    }

    protected void destroy() {

    }

    protected boolean hasStoragePermission() {
        // Before Android 6.0 these permissions are granted at install time, so no runtime check is
        // made.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            FragmentActivity activity = fragment.getActivity();
            return activity.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED &&
                    activity.checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
        } else {
            return true;
        }
    }

    protected boolean needsStoragePermission() {
        // Subclasses return true to make handleEvent ask for both storage permissions before run.
        return false;
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (active) {
            switch (requestCode) {
                case 111:
                    // run is called whatever grantResults say, so a handler must check permission
                    // again itself, as TwitterShareHandler does. Its exceptions answer 101, as in
                    // handleEvent.
                    try {
                        run(pendingData);
                    } catch (Exception e) {
                        respondWithError(new Error(101, e.getMessage()));
                    }
                    break;
            }
        }
    }
}
