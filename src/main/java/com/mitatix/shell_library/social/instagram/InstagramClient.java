/*
 * Runs the provider's OAuth authorization-code log-in. authorize shows the authorize page in a
 * dialog and waits for a redirect to callbackUrl. A code in that redirect is exchanged on a worker
 * thread by a form POST. The result is stored on the main thread, so the token getters and the
 * listener always run on the main thread. setListener must be called before authorize, because
 * every outcome calls the listener. logout only forgets the stored values and makes no network
 * call.
 */
package com.mitatix.shell_library.social.instagram;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * Instagram's OAuth log-in: authorize() shows the authorize page in a dialog, and the code that
 * comes back on callbackUrl is exchanged for the access token and user id.
 */
public class InstagramClient {

    /** The OAuth addresses, a setting so that a run can point them elsewhere. */
    public static String authorizeUrl = "https://api.instagram.com/oauth/authorize/";
    /**
     * Read at every exchange, so a change applies to the next log-in.
     */
    public static String tokenUrl = "https://api.instagram.com/oauth/access_token";

    public interface InstagramListener {
        void onSuccess();

        void onError(String error);

        void onCancel();
    }

    private final Context context;
    private final String clientId;
    private final String clientSecret;
    private final String callbackUrl;
    /**
     * Posts worker results back to the main thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private InstagramListener listener;
    /**
     * Assigned in authorize before any page callback can run, since WebViewClient callbacks arrive
     * later on the main thread.
     */
    private Dialog dialog;
    /**
     * Null until a successful exchange and again after logout.
     */
    private String accessToken;
    private String userId;

    public InstagramClient(Context context, String clientId, String clientSecret, String callbackUrl) {
        this.context = context;
        this.clientId = clientId;
        this.clientSecret = clientSecret;
        this.callbackUrl = callbackUrl;
    }

    public void setListener(InstagramListener listener) {
        this.listener = listener;
    }

    public void authorize() {
        WebView webView = new WebView(context);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Any other URL keeps loading inside the dialog.
                if (!url.startsWith(callbackUrl)) {
                    return false;
                }
                Uri uri = Uri.parse(url);
                String code = uri.getQueryParameter("code");
                String error = uri.getQueryParameter("error");
                // Cleared before dismissing, so this dialog cannot report a cancel once an outcome
                // is under way.
                dialog.setOnCancelListener(null);
                dialog.dismiss();
                // A user refusal counts as a cancel, not an error.
                if ("access_denied".equals(error)) {
                    listener.onCancel();
                } else if (code == null) {
                    // With neither code nor error, the message reads "authorization failed: null".
                    listener.onError(String.format("authorization failed: %s", error));
                } else {
                    requestAccessToken(code);
                }
                // true stops the WebView from loading the callback URL itself.
                return true;
            }
        });
        // E.g. client_id abc gives
        // authorizeUrl?client_id=abc&redirect_uri=<callback>&response_type=code, each value
        // encoded by Uri.Builder.
        webView.loadUrl(Uri.parse(authorizeUrl).buildUpon()
                .appendQueryParameter("client_id", clientId)
                .appendQueryParameter("redirect_uri", callbackUrl)
                .appendQueryParameter("response_type", "code")
                .build().toString());
        dialog = new Dialog(context);
        dialog.setContentView(webView);
        // Back or a touch outside the dialog cancels it and reports onCancel.
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                listener.onCancel();
            }
        });
        dialog.show();
    }

    /**
     * Exchanges the code off the main thread; the listener hears the outcome on the main thread.
     */
    private void requestAccessToken(final String code) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // The redirect_uri must match the one sent to the authorize page, so both use
                    // callbackUrl.
                    JSONObject answer = new JSONObject(post(tokenUrl, "client_id=" + encode(clientId)
                            + "&client_secret=" + encode(clientSecret) + "&grant_type=authorization_code"
                            + "&redirect_uri=" + encode(callbackUrl) + "&code=" + encode(code)));
                    // A missing access_token or user.id makes JSONObject throw, which reaches the
                    // catch as an error.
                    final String token = answer.getString("access_token");
                    final String id = answer.getJSONObject("user").getString("id");
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            // Written on the main thread, the same thread that reads them through
                            // the getters.
                            accessToken = token;
                            userId = id;
                            listener.onSuccess();
                        }
                    });
                } catch (final Exception e) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            // The message may be null for exceptions that carry none.
                            listener.onError(e.getMessage());
                        }
                    });
                }
            }
        }).start();
    }

    private static String encode(String value) throws Exception {
        // Form encoding, e.g. "a b/c" becomes "a+b%2Fc".
        return URLEncoder.encode(value, "UTF-8");
    }

    private static String post(String url, String form) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            OutputStream out = connection.getOutputStream();
            out.write(form.getBytes("UTF-8"));
            // The body must be complete before getResponseCode sends the request and waits for the
            // answer.
            out.close();
            int status = connection.getResponseCode();
            // Integer division keeps the status class, e.g. 201 / 100 is 2 and 400 / 100 is 4; the
            // error stream holds the body of a failure.
            InputStream in = status / 100 == 2 ? connection.getInputStream() : connection.getErrorStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            // getErrorStream can be null, and the body then stays empty.
            for (int read; in != null && (read = in.read(buffer)) != -1; ) {
                body.write(buffer, 0, read);
            }
            if (status / 100 != 2) {
                // A failure keeps the server's body in the message, which becomes the listener's
                // error.
                throw new IllegalStateException(String.format("token request answered %d: %s", status, body.toString("UTF-8")));
            }
            return body.toString("UTF-8");
        } finally {
            // Runs on success and on failure alike.
            connection.disconnect();
        }
    }

    public String getAccessToken() {
        return accessToken;
    }

    public String getUserId() {
        return userId;
    }

    public boolean isLoggedIn() {
        // True only between a successful exchange and logout.
        return accessToken != null;
    }

    public void logout() {
        accessToken = null;
        userId = null;
    }
}
