/*
 * Robolectric tests of the page-to-native event bridge. Each test starts the host activity, sends
 * an event with its data through the bridge, and checks the JSON answer and any device state the
 * handler changed. Answers are either {"data":...} or {"error":{"code":n,...}}, and the tests pin
 * which code each failure yields.
 */
package com.mitatix.shell_library;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.location.Location;
import android.location.LocationManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.mitatix.fablife_library.R;
import com.mitatix.shell_library.config.ConfigManager;
import com.mitatix.shell_library.config.TwitterData;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;

public class BridgeEventsTest extends ShellTest {

    /**
     * The answer of an event that succeeds with nothing to return.
     */
    static final String OK = "{\"data\":\"OK\"}";

    @Test
    public void disableSleepKeepsTheScreenOn() {
        launch();
        assertEquals(OK, call("disableSleep", "true"));
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
        // A value other than true, here "no", clears the flag rather than failing.
        assertEquals(OK, call("disableSleep", "no"));
        assertEquals(0, activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Test
    public void disableRotationLocksPortrait() {
        launch();
        // Upper-case TRUE also locks, so case doesn't matter; null then hands control back to the
        // sensor.
        assertEquals(OK, call("disableRotation", "TRUE"));
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());
        assertEquals(OK, call("disableRotation", null));
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR, activity.getRequestedOrientation());
    }

    @Test
    public void deviceFactsAreTheDevicesOwn() {
        launch();
        // The ID and the operator name are set after launch, and the answers still carry them, so
        // the handlers read these values when the event arrives.
        Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "device-1");
        shadowOf((TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE)).setNetworkOperatorName("Carrier");
        assertEquals("{\"data\":\"device-1\"}", call("getUdid", ""));
        assertEquals("{\"data\":\"Carrier\"}", call("getCarrier", ""));
        assertEquals("{\"data\":\"en_US\"}", call("getLocale", ""));
        assertEquals("{\"data\":\"1.0.1\"}", call("getVersion", ""));
    }

    @Test
    public void getLocationAnswersTheLastKnownLocationWithPermission() {
        launch();
        Location location = new Location(LocationManager.NETWORK_PROVIDER);
        location.setLatitude(40.25);
        location.setLongitude(-3.5);
        shadowOf((LocationManager) activity.getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.NETWORK_PROVIDER, location);
        // Without the location permission the answer is an empty object, not an error; once coarse
        // location is granted, the same last-known fix is answered.
        assertEquals("{}", call("getLocation", ""));
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        assertEquals("{\"data\":{\"latitude\":40.25,\"longitude\":-3.5}}", call("getLocation", ""));
    }

    @Test
    public void storedDataIsReadBackInOrderAndDeleted() {
        launch();
        assertEquals(OK, call("setData", "[{\"key\":\"a\",\"data\":\"1\"},{\"key\":\"b\",\"data\":\"2\"}]"));
        // Results follow the order of the requested keys, and a key that was never stored comes
        // back with its key alone and no data field.
        assertEquals("{\"data\":[{\"key\":\"b\",\"data\":\"2\"},{\"key\":\"missing\"},{\"key\":\"a\",\"data\":\"1\"}]}",
                call("getData", "[\"b\",\"missing\",\"a\"]"));
        assertEquals(OK, call("deleteData", "[\"a\"]"));
        assertEquals("{\"data\":[{\"key\":\"a\"}]}", call("getData", "[\"a\"]"));
        // Truncated JSON is answered with code 4.
        assertTrue(call("setData", "[{\"key\":").startsWith("{\"error\":{\"code\":4,"));
        // An exception thrown by run answers 101.
        assertTrue(call("getData", null).startsWith("{\"error\":{\"code\":101,"));
    }

    @Test
    public void openExternalWebviewStartsItsScreen() {
        launch();
        String json = "{\"url\":\"http://example.test/page\",\"title\":\"Terms\",\"headerBgColor\":\"#000080\",\"titleFontColor\":\"#FFFF00\"}";
        // The data string passes unchanged into the jsonData extra, and the screen parses it
        // itself.
        assertEquals(OK, call("openExternalWebview", json));
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(ExternalWebViewActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(json, intent.getStringExtra("jsonData"));
        assertTrue(call("openExternalWebview", "{url").startsWith("{\"error\":{\"code\":4,"));

        // The screen is built from the very intent the bridge started, so this checks what the
        // screen does with jsonData.
        ExternalWebViewActivity screen = Robolectric.buildActivity(ExternalWebViewActivity.class, intent).setup().get();
        TextView title = screen.findViewById(R.id.titleTextView);
        assertEquals("Terms", title.getText().toString());
        assertEquals(Color.YELLOW, title.getCurrentTextColor());
        assertEquals(Color.parseColor("#000080"), ((android.graphics.drawable.ColorDrawable)
                screen.findViewById(R.id.navigationControlsContainer).getBackground()).getColor());
        assertTrue(((ImageView) screen.findViewById(R.id.closeButton)).getDrawable() != null);
        assertEquals(View.INVISIBLE, screen.findViewById(R.id.backButton).getVisibility());
        WebView page = screen.findViewById(R.id.webView);
        assertEquals("http://example.test/page", shadowOf(page).getLastLoadedUrl());
        // http and https links stay in the WebView (false); other schemes such as mailto go to
        // another app through an intent and close the screen.
        assertEquals(false, shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "https://example.test/next"));
        assertTrue(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "mailto:someone@example.test"));
        assertEquals("mailto:someone@example.test", shadowOf(screen).getNextStartedActivity().getDataString());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void closeButtonFinishesTheExternalWebview() {
        // Only url is given, so the screen starts without a title or colours, and no host launch
        // is needed.
        Intent intent = new Intent().putExtra("jsonData", "{\"url\":\"http://example.test/\"}");
        ExternalWebViewActivity screen = Robolectric.buildActivity(ExternalWebViewActivity.class, intent).setup().get();
        screen.findViewById(R.id.closeButton).performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void unsupportedEventAnswersError6() {
        launch();
        assertEquals("{\"error\":{\"code\":6,\"message\":\"Event vibrate failed: not supported by Android\"}}", call("vibrate", "{}"));
    }

    @Test
    public void messageWithoutEventNameGoesToTheDefaultHandler() {
        launch();
        // This uses send, not call: the message gets no answer, so call would wait its full 15
        // seconds and fail.
        String id = send("", "hello");
        assertNull(answer(id));
        assertTrue(ShadowLog.getLogsForTag("ShellLibrary").stream().anyMatch(log -> log.msg.equals("Data received from webview->hello")));
    }

    @Test
    public void handlerWithoutConfigurationAnswersError3() {
        launch();
        // configure() left twitter unset, so this handler answers code 3.
        assertTrue(call("twitterLogout", "").startsWith("{\"error\":{\"code\":3,"));
    }

    @Test
    public void storagePermissionIsAskedBeforeTheShareRuns() {
        // Set after configure() cleared it and before launch, so the started activity sees a
        // configured twitter handler.
        TwitterData twitter = new TwitterData();
        twitter.apiKey = "key";
        twitter.apiSecretKey = "secret";
        ConfigManager.getInstance().setTwitterData(twitter);
        launch();
        // The lambda reads the activity field when it runs, so after the second launch it denies
        // the new activity's request; -1 is PERMISSION_DENIED for both permissions.
        Runnable deny = () -> activity.onRequestPermissionsResult(shadowOf(activity).getLastRequestedPermission().requestCode,
                shadowOf(activity).getLastRequestedPermission().requestedPermissions, new int[]{-1, -1});
        send("twitterShare", "{\"title\":\"News\",\"text\":\"Live\",\"link\":\"http://example.test/\"}");
        // Drops anything started so far, so the intent checked below can only come from after the
        // permission answer.
        shadowOf(activity).clearNextStartedActivities();
        // Only the low 16 bits of the request code are compared with 111.
        assertEquals(111, shadowOf(activity).getLastRequestedPermission().requestCode & 0xffff);
        deny.run();
        idle();
        // The share goes on after a denial, with the text formatted as title:text link.
        assertEquals("News:Live http://example.test/", shadowOf(activity).getNextStartedActivity().getStringExtra(Intent.EXTRA_TEXT));
        // A share that fails once the answer comes is answered with error 101 (a new start, as the
        // system takes one request at a time).
        launch();
        // The failure on unparseable data shows only once the permission answer comes, so nothing
        // is answered yet.
        String id = send("twitterShare", "not json");
        assertNull(answer(id));
        deny.run();
        // Checked right after the denial without idle(), so the error answer is produced inside
        // onRequestPermissionsResult itself.
        assertTrue(answer(id).startsWith("{\"error\":{\"code\":101,"));
    }
}
