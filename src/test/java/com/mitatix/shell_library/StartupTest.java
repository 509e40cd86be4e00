/*
 * Robolectric tests of the shell library's start-up, run against the local API server reached
 * through the server field. Each test first changes the shared core settings (pid, sender id,
 * flags), then calls launch() and checks the WebView, the dialogs, the splash and the stored data,
 * so a setting only counts if it is made before launch(). The server answers according to the pid,
 * so each scenario is a pid: the normal path, a failed start-up, an optional update and a
 * mandatory update. Replies arrive on other threads, so checks on them go through await with a
 * condition.
 */
package com.mitatix.shell_library;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.webkit.CookieManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.google.gson.JsonObject;
import com.mitatix.fablife_library.R;
import com.mitatix.shell_library.config.ConfigManager;
import com.mitatix.shell_library.config.FacebookData;
import com.mitatix.shell_library.logic.AppDataHolder;
import com.mitatix.shell_library.model.Data;
import com.mitatix.shell_library.util.ParamStore;
import com.mitatix.shell_library.util.server.ServerUrlConfig;

import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.function.Predicate;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowLog;

public class StartupTest extends ShellTest {

    @Test
    public void createValidatesAndStoresTheParameters() {
        // Facebook data is put on the ConfigManager singleton so that create has an app id to
        // store as fbid.
        Context context = RuntimeEnvironment.getApplication();
        FacebookData facebook = new FacebookData();
        facebook.appId = "fb-app";
        ConfigManager.getInstance().setFacebookData(facebook);
        // create validates core and writes its values to ParamStore before it returns the
        // fragment, so the reads below need no waiting.
        assertTrue(ShellLibraryBuilder.create(context) instanceof MainFragment);
        assertEquals("42", ParamStore.get(context, "pid"));
        assertEquals("production", ParamStore.get(context, "isQA"));
        assertEquals("false", ParamStore.get(context, "env.prod"));
        assertEquals("fb-app", ParamStore.get(context, "fbid"));
        assertNull(ParamStore.get(context, "twid"));
        // The singleton outlives this test, so the Facebook data is cleared before the failing
        // case and before other tests run.
        ConfigManager.getInstance().setFacebookData(null);

        // A pid of 0 is rejected: create must throw IllegalStateException, and fail() is reached
        // only if it returns normally.
        core.pid = 0;
        try {
            ShellLibraryBuilder.create(context);
            fail("Invalid core data was accepted");
        } catch (IllegalStateException expected) {
        }
    }

    @Test
    public void webAppIsConfiguredAndLoaded() {
        launch();
        // The page is the index.html that the server serves from its files folder.
        assertEquals(url("/files/index.html"), shadowOf(webView).getLastLoadedUrl());
        assertEquals(Color.parseColor("#102030"), shadowOf(webView).getBackgroundColor());
        assertTrue(webView.getSettings().getJavaScriptEnabled());
        assertTrue(CookieManager.getInstance().acceptCookie());
        // Without waiting for onPageLoaded the progress bar goes at once.
        assertEquals(View.GONE, activity.findViewById(R.id.progress_bar_container).getVisibility());
    }

    @Test
    public void startUpCallsFetchDataDownloadAssetsAndRegisterForPush() throws Exception {
        // The last known GPS fix is set before launch() so that the push registration carries it,
        // and registration() tells this test's call apart by the latitude "41.5".
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(41.5);
        location.setLongitude(2.25);
        LocationManager locationManager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locationManager).setLastKnownLocation(LocationManager.GPS_PROVIDER, location);
        // The push token ends in ":startup", which registration() matches on.
        core.gcmSenderId = "startup";
        launch();
        JsonObject registration = registration("startup", "41.5");
        assertEquals(42, registration.get("pid").getAsInt());
        assertEquals("android", registration.get("devicePlatform").getAsString());
        assertEquals("1.0", registration.get("appVersion").getAsString());
        Data data = AppDataHolder.getInstance().getData();
        assertEquals(2, data.widgets.size());
        // The logo is read from the folder that the server serves /files/ from, so the downloaded
        // widget_logo.png can be compared with it by size only, not by content.
        byte[] logo = Files.readAllBytes(Path.of("stubs/server/apiserver/files/logo.png"));
        assertTrue(new java.io.File(activity.getFilesDir(), "widget_logo.png").exists());
        assertEquals(logo.length, Files.size(new java.io.File(activity.getFilesDir(), "widget_logo.png").toPath()));
    }

    /**
     * The push registration whose token was made for the sender id, sent with the latitude. Another
     * test's call may still arrive, and it reads the sender id this test configured, but not its
     * location.
     */
    static JsonObject registration(String senderId, String latitude) {
        // A registration matches only if both the sender id suffix and the latitude text agree,
        // for example a token ending ":startup" with latitude "41.5".
        Predicate<JsonObject> match = r -> r.get("token").getAsString().endsWith(":" + senderId)
                && r.get("latitude").getAsString().equals(latitude);
        await(() -> server.registrations.stream().anyMatch(match));
        // get() relies on await having already seen a match in the list, which the server thread
        // appends to.
        return server.registrations.stream().filter(match).findFirst().get();
    }

    @Test
    public void failedStartUpCallsShowTheNoInternetMessage() {
        // With pid 99 the start-up calls fail, and the app reports this with the "No internet"
        // dialog, which is shown asynchronously.
        core.pid = 99;
        launch();
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals("No internet", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
    }

    @Test
    public void splashPlacesWidgetsPlaysEffectsAndGoesWhenAnEffectEnds() {
        // Frames come only as the test moves the clock, so the fade-in's delay can be caught.
        ShadowChoreographer.setPaused(true);
        launch();
        FrameLayout splash = activity.findViewById(R.id.dynamic_splash_layout);
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        // The clock moves one 16 ms frame per poll until the widgets are placed on the splash.
        await(() -> {
            looper.idleFor(Duration.ofMillis(16));
            return splash.findViewWithTag("logo") != null;
        });
        View logo = splash.findViewWithTag("logo");
        // The fade-in's target stays transparent through its delay.
        assertEquals(0f, logo.getAlpha(), 0f);
        // At most 100 frames (1.6 s of clock) are allowed for an effect to end and detach the
        // splash; if it stays, the loop stops and the assertion below fails.
        for (int frame = 0; frame < 100 && splash.getParent() != null; frame++) {
            looper.idleFor(Duration.ofMillis(16));
        }
        assertNull(splash.getParent());
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) logo.getLayoutParams();
        // The logo's width is half the splash's width and its top margin is 40% of its height,
        // both by integer division; for example, an 800-pixel-high splash gives a top margin of
        // 320.
        assertEquals(splash.getWidth() / 2, params.width);
        assertEquals(splash.getHeight() * 40 / 100, params.topMargin);
        assertEquals(1f, logo.getAlpha(), 0f);
        assertEquals(Color.parseColor("#1E88E5"), ((ColorDrawable) splash.findViewWithTag("background").getBackground()).getColor());
        // Pid 42 brings no update, so no dialog was shown.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void newerVersionOpensTheUpdatePrompt() {
        // "1.10" is newer than "1.9" part by part, though not as text.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName()).versionName = "1.9";
        // Pid 43's data announces a version newer than the "1.9" set above.
        core.pid = 43;
        launch();
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("A new version is out", shadowOf(dialog).getMessage());
        // The positive button opens the store page for the package, and idle() lets the click's
        // work run on the main looper.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals("market://details?id=com.mitatix.example", store.getDataString());
        View splash = activity.findViewById(R.id.dynamic_splash_layout);
        // Opening the store leaves the splash in place; only the negative button dismisses the
        // prompt and lets the splash go.
        assertNotNull(splash);
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertNull(activity.findViewById(R.id.dynamic_splash_layout));
    }

    @Test
    public void mandatoryUpdateOffersOnlyTheStore() {
        // Pid 44's update is mandatory, so the prompt hides its negative button and the user
        // cannot skip it.
        core.pid = 44;
        launch();
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals(View.GONE, ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility());
    }

    @Test
    public void qaDialogAppliesItsValuesBeforeSetup() {
        // The QA dialog holds start-up until it is confirmed; pid 7 and the sender id "qa" are the
        // values it is prefilled from.
        core.enableQADialog = true;
        core.pid = 7;
        core.gcmSenderId = "qa";
        // The base URL points at port 1 of localhost, not at the server, so start-up can only
        // reach the server with the base URL typed into the dialog.
        ServerUrlConfig.ApiUrlConfig.baseUrl = "http://127.0.0.1:1";
        launch();
        View dialog = activity.findViewById(R.id.qa_dialog_layout);
        assertEquals(View.VISIBLE, dialog.getVisibility());
        EditText pid = activity.findViewById(R.id.et_qa_dialog_pid);
        assertEquals("7", pid.getText().toString());
        CheckBox qaMode = activity.findViewById(R.id.check_qa_dialog_mode);
        assertFalse(qaMode.isChecked());
        // Nothing is loaded while the dialog waits.
        assertNull(shadowOf(webView).getLastLoadedUrl());

        pid.setText("42");
        // Checking QA mode makes the server's QA-mode data be fetched for pid 42.
        qaMode.setChecked(true);
        ((EditText) activity.findViewById(R.id.et_qa_dialog_baseurl)).setText(url(""));
        ((EditText) activity.findViewById(R.id.et_qa_dialog_webviewurl)).setText(url("/files/index.html?qa"));
        ((Button) activity.findViewById(R.id.btn_qa_dialog)).performClick();
        assertEquals(View.GONE, dialog.getVisibility());
        assertEquals(url("/files/index.html?qa"), shadowOf(webView).getLastLoadedUrl());
        // The typed pid 42 is what the registration carries; no location was set in this test, so
        // the latitude is matched as empty.
        assertEquals(42, registration("qa", "").get("pid").getAsInt());
        // QA data has no widget, so the splash goes at once.
        await(() -> activity.findViewById(R.id.dynamic_splash_layout) == null);
        assertEquals(0, AppDataHolder.getInstance().getData().widgets.size());
    }

    @Test
    public void qaDialogWithAnEmptyPidKeepsTheConfiguredPid() {
        core.enableQADialog = true;
        launch();
        ((EditText) activity.findViewById(R.id.et_qa_dialog_pid)).setText("");
        ((Button) activity.findViewById(R.id.btn_qa_dialog)).performClick();
        assertEquals(42, core.pid);
        assertEquals(url("/files/index.html"), shadowOf(webView).getLastLoadedUrl());
        await(() -> activity.findViewById(R.id.dynamic_splash_layout) == null);
    }

    @Test
    public void onPageLoadedRemovesTheProgressBar() {
        // With this flag the progress bar stays until the web app calls onPageLoaded through the
        // bridge.
        core.waitForPageLoadEvent = true;
        launch();
        View progress = activity.findViewById(R.id.progress_bar_container);
        assertEquals(View.VISIBLE, progress.getVisibility());
        // The bridge answers with a JSON object whose data is "OK", and the container is then
        // taken out of the layout, unlike the GONE visibility used when there is no wait.
        assertEquals("{\"data\":\"OK\"}", call("onPageLoaded", ""));
        assertNull(progress.getParent());
    }

    @Test
    public void monitoringStartsWhenItsKeysAreConfigured() {
        // A 32-character hex key for HockeyApp and a New Relic key are configured so that launch()
        // starts both.
        core.hockeyAppKey = "0123456789abcdef0123456789abcdef";
        core.newRelicAppKey = "new-relic-key";
        // The JVM's handler is saved first because HockeyApp replaces it for the whole process.
        Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
        launch();
        assertTrue(Thread.getDefaultUncaughtExceptionHandler() instanceof net.hockeyapp.android.ExceptionHandler);
        // Crash reporting is process-wide: the tests that follow get the JVM's handler back.
        Thread.setDefaultUncaughtExceptionHandler(handler);
        // The agent is started; without its build-time instrumentation it declines and says so.
        assertTrue(ShadowLog.getLogsForTag("com.newrelic.android").stream().anyMatch(log -> log.msg.contains("instrumentation")));
        // Pausing the activity makes HockeyApp record the usage time in its "HockeyApp"
        // preferences.
        controller.pause();
        assertTrue(activity.getSharedPreferences("HockeyApp", Context.MODE_PRIVATE).contains("usageTime1"));
    }
}
