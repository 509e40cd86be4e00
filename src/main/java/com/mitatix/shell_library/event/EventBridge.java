/*
 * Routes messages from the page to native handlers and returns their answers to it. The
 * constructor exposes the bridge on the WebView, and register fills the name-to-handler map. send
 * picks a handler on the UI thread and gives it a callback. That callback hops back to the UI
 * thread and calls the page function that the callbackId names.
 */
package com.mitatix.shell_library.event;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.mitatix.shell_library.event.handler.UnsupportedHandler;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * The WebView's JavaScript interface, named {@link #NAME}. The page calls
 * send(eventName, data, callbackId); the event's handler runs on the UI thread, and its answer goes
 * back by evaluating window[callbackId](answer).
 */
public class EventBridge {

    /**
     * addJavascriptInterface exposes this object to the page as window.ShellBridge.
     */
    public static final String NAME = "ShellBridge";

    public interface EventHandler {
        void handleEvent(String data, ResponseCallback responseCallback);
    }

    public interface ResponseCallback {
        void onResponse(String response);
    }

    private final Activity activity;
    private final WebView webView;
    private final EventHandler defaultHandler;
    /**
     * Read only on the UI thread in send; registering the same name again replaces the earlier
     * handler.
     */
    private final Map<String, EventHandler> handlers = new HashMap<String, EventHandler>();

    @SuppressLint({"AddJavascriptInterface", "JavascriptInterface"})
    public EventBridge(Activity activity, WebView webView, EventHandler defaultHandler) {
        this.activity = activity;
        this.webView = webView;
        this.defaultHandler = defaultHandler;
        // The bridge is live from construction, so a message that arrives before register goes to
        // an UnsupportedHandler.
        webView.addJavascriptInterface(this, NAME);
    }

    public void register(String eventName, EventHandler handler) {
        handlers.put(eventName, handler);
    }

    /**
     * A message with no event name goes to the default handler, an event that no handler is
     * registered for to an UnsupportedHandler.
     */
    @JavascriptInterface
    public void send(final String eventName, final String data, final String callbackId) {
        // WebView calls @JavascriptInterface methods on a background thread, so handling moves to
        // the UI thread.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A null or empty name selects defaultHandler, which may be null and then falls
                // through to UnsupportedHandler too.
                EventHandler handler = TextUtils.isEmpty(eventName) ? defaultHandler : handlers.get(eventName);
                if (handler == null) {
                    handler = new UnsupportedHandler(eventName);
                }
                // A handler may answer later and from any thread, which is why onResponse posts
                // again.
                handler.handleEvent(data, new ResponseCallback() {
                    @Override
                    public void onResponse(final String response) {
                        // WebView requires evaluateJavascript on the UI thread.
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // The id is quoted and the answer inserted as-is, so it must be a
                                // JavaScript expression such as JSON. E.g. id cb7 and answer
                                // {"data":1} give window["cb7"]({"data":1});.
                                webView.evaluateJavascript(String.format("window[%s](%s);",
                                        JSONObject.quote(callbackId), response), null);
                            }
                        });
                    }
                });
            }
        });
    }
}
