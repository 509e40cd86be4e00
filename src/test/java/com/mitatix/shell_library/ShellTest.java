/*
 * Base for the Robolectric tests: it starts one local API server for the whole run, resets the
 * library's static configuration before every test, and drives the bridge the way the page does.
 * Tests call launch() after any extra configuration, then send() or call(). Answers are read from
 * the last JavaScript the WebView evaluated, so only the newest answer is visible.
 */
package com.mitatix.shell_library;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.webkit.WebView;

import apiserver.ApiServer;

import com.mitatix.fablife_library.R;
import com.mitatix.shell_library.config.ConfigManager;
import com.mitatix.shell_library.config.CoreData;
import com.mitatix.shell_library.event.EventBridge;
import com.mitatix.shell_library.example.ExampleActivity;
import com.mitatix.shell_library.util.Session;
import com.mitatix.shell_library.util.server.ServerUrlConfig;

import java.util.concurrent.locks.LockSupport;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** Runs the library as a host app does, against the API server stand-in on 127.0.0.1. */
@RunWith(RobolectricTestRunner.class)
public abstract class ShellTest {

    /** The example host, with the configuration that each test hands in instead of its own. */
    public static class Host extends ExampleActivity {
        @Override
        protected void configure() {
        }
    }

    /**
     * Static and created only while null, so every test class in the run shares one server; url()
     * asks it for its port rather than assuming one.
     */
    static ApiServer server;
    CoreData core;
    ActivityController<Host> controller;
    Host activity;
    WebView webView;
    private int callbacks;

    @BeforeClass
    public static void startServer() throws Exception {
        if (server == null) {
            server = new ApiServer(0);
        }
    }

    @Before
    public void configure() {
        ServerUrlConfig.ApiUrlConfig.baseUrl = url("");
        ServerUrlConfig.WebViewUrlConfig.webViewUrl = url("/files/index.html");
        core = new CoreData();
        core.pid = 42;
        core.productionMode = true;
        core.backgroundColor = "#102030";
        core.gcmSenderId = "sender";
        core.noInternetMessage = "No internet";
        ConfigManager config = ConfigManager.getInstance();
        config.setCoreData(core);
        config.setFacebookData(null);
        config.setDisneyData(null);
        config.setGooglePlusData(null);
        config.setInstagramData(null);
        config.setTwitterData(null);
        Session.googleApiClient = null;
        Session.instagramClient = null;
    }

    static String url(String path) {
        return "http://127.0.0.1:" + server.port() + path;
    }

    void launch() {
        // setup() takes the activity through create, start and resume; each launch builds a fresh
        // activity and replaces these fields.
        controller = Robolectric.buildActivity(Host.class).setup();
        activity = controller.get();
        webView = activity.findViewById(R.id.web_view);
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void await(BooleanSupplier condition) {
        // The condition is checked first, so one that is already true returns at once; otherwise
        // queued main-looper work runs every 5 ms, because results posted from other threads land
        // only when the looper is idled.
        for (long end = System.currentTimeMillis() + 15000; !condition.getAsBoolean(); ) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("Timed out");
            }
            idle();
            LockSupport.parkNanos(5_000_000);
        }
    }

    /** Sends an event as the page does; the answer's id is returned for {@link #answer}. */
    String send(String event, String data) {
        // Ids run cb1, cb2 and so on; JUnit makes a new instance for each test, so the numbering
        // restarts.
        String id = "cb" + ++callbacks;
        ((EventBridge) shadowOf(webView).getJavascriptInterface(EventBridge.NAME)).send(event, data, id);
        // Runs what the bridge posted to the main looper, so a handler that answers at once has
        // answered by the time this returns.
        idle();
        return id;
    }

    /** The answer the page received for the callback id, or null while there is none. */
    String answer(String id) {
        String script = shadowOf(webView).getLastEvaluatedJavascript();
        String prefix = "window[\"" + id + "\"](";
        // For window["cb3"]({"data":"OK"}); the prefix and the last two characters are cut,
        // leaving {"data":"OK"}; a later answer to another id makes this return null.
        return script != null && script.startsWith(prefix) ? script.substring(prefix.length(), script.length() - 2) : null;
    }

    String call(String event, String data) {
        String id = send(event, data);
        await(() -> answer(id) != null);
        return answer(id);
    }
}
