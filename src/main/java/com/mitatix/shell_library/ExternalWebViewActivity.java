/*
 * Shows a web page inside the app in a browser-style screen whose header title, colours and button
 * icons come from an ExternalWebViewData object that Gson decodes from the intent's "jsonData"
 * extra. Links that do not start with "http" are handed to another app, and the screen then
 * closes. A WebViewClient refreshes the back and forward buttons whenever a page starts or
 * finishes loading. The client is installed before the first loadUrl call, so events from the
 * first page reach it too.
 */
package com.mitatix.shell_library;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.mitatix.fablife_library.R;
import com.mitatix.shell_library.util.Logger;
import com.mitatix.shell_library.model.ExternalWebViewData;
import com.squareup.picasso.Picasso;

public class ExternalWebViewActivity extends FragmentActivity implements View.OnClickListener {

    private static final String logTag = ExternalWebViewActivity.class.getSimpleName();

   /**
    * One Gson instance per activity, used only to decode the launch extra.
    */
   final Gson gson = new Gson();
   private ExternalWebViewData webViewData;
    /**
     *  The webview
     */
    private WebView webView;

    /**
     *  Navigation ImageView
     */
    private ImageView backButton, forwardButton, closeButton ;


    /**
     *  Title TextView
     */
    private TextView titleView;

    /**
     *  NavigationControlsContainer
     */
    private ViewGroup navigationContainer;

    // Life cycle methods ////////////////////////////////////////////////////////////////////////
    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Inject Gson data from intent
        webViewData = gson.fromJson(getIntent().getStringExtra("jsonData"), ExternalWebViewData.class);

        setContentView(R.layout.external_webview);

        backButton = this.findViewById(R.id.backButton);
        backButton.setOnClickListener(this);
        forwardButton = this.findViewById(R.id.forwardButton);
        forwardButton.setOnClickListener(this);
        closeButton = this.findViewById(R.id.closeButton);
        closeButton.setOnClickListener(this);
        webView = this.findViewById(R.id.webView);


        // Picasso shows the bundled drawable while an icon loads and keeps it if the download
        // fails, so a bad icon URL still leaves a usable button.
        Picasso.with(this).load(webViewData.closeIcon).placeholder(R.drawable.close_icon).error(R.drawable.close_icon).into(closeButton);
        Picasso.with(this).load(webViewData.backIcon).placeholder(R.drawable.arrows_back_icon).error(R.drawable.arrows_back_icon).into(backButton);
        Picasso.with(this).load(webViewData.forwardIcon).placeholder(R.drawable.arrows_forward_icon).error(R.drawable.arrows_forward_icon).into(forwardButton);

        navigationContainer = findViewById(R.id.navigationControlsContainer);
        titleView = findViewById(R.id.titleTextView);
        titleView.setText(webViewData.title);

        // Both colours share one try block. A header value that parseColor rejects, such as
        // "bluish", throws before the title colour is set, so the title keeps its layout colour.
        // The error is only logged.
        try {
            navigationContainer.setBackgroundColor(Color.parseColor(webViewData.headerBgColor));
            titleView.setTextColor(Color.parseColor(webViewData.titleFontColor));
        } catch (Exception e) {
            Logger.logError("Error setting color", e);
        }


        // Configure the webview
        configureWebSettings();

        String url = webViewData.url;
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // The prefix test accepts both http and https. Returning false lets the WebView
                // load those pages itself.
                if (url.startsWith("http")) {
                    return false;
                }
                try {
                    // Any other scheme, for example a "tel:" link, goes to whichever app handles
                    // ACTION_VIEW. finish only runs if startActivity succeeds. If no app matches,
                    // the error is logged, the screen stays open, and returning true still keeps
                    // the WebView from loading the link.
                    final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(intent);
                    finish();
                } catch (ActivityNotFoundException e) {
                    Log.e(logTag, "Activity Not found for url" + url, e);
                }
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // History changes when a load finishes as well as when it starts, so the buttons
                // are refreshed at both points.
                updateNavigationButtons();
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                updateNavigationButtons();
            }
        });

        // The empty-url check comes after the views are set up, but it still throws out of
        // onCreate. The activity therefore cannot start without a url.
        if (TextUtils.isEmpty(url)) {
            throw new IllegalArgumentException(String.format("WebViewActivity cannot be started without receiving or with an empty parameter %s","url"));
        }
        webView.loadUrl(url);
        // No page is in the history yet, so both buttons start hidden and disabled.
        updateNavigationButtons();
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void configureWebSettings() {
        WebSettings settings = webView.getSettings();
        // Pages may need JavaScript and DOM storage. The app cache is kept in the app's private
        // cache directory.
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setAppCachePath(getCacheDir().getAbsolutePath());
        settings.setAppCacheEnabled(true);

        CookieManager.getInstance().setAcceptCookie(true);

        // The third-party cookie setting is only available from Lollipop (API 21).
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);
        }

        // Set the debug mode on the web view, if the platform allows.
        if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) && (0 != (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE))) {
            WebView.setWebContentsDebuggingEnabled(true);
        }
    }

    @Override
    protected void onPause() {
        // The WebView is paused before the activity's own pause and resumed after the activity
        // resumes, so pausing and resuming mirror each other.
        webView.onPause();
        super.onPause();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        webView.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // The back key first steps back through the page history. It closes the screen only when
        // there is no earlier page.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * INVISIBLE hides a button but keeps its space, so the title does not shift when a button
     * appears or disappears.
     */
    private void updateNavigationButtons() {
        backButton.setEnabled(webView.canGoBack());
        backButton.setVisibility(webView.canGoBack() ? View.VISIBLE : View.INVISIBLE);
        forwardButton.setEnabled(webView.canGoForward());
        forwardButton.setVisibility(webView.canGoForward() ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public void onClick(View v) {
        // View does not override equals, so each branch matches only the exact button instance
        // found in onCreate.
        if(closeButton.equals(v)){
            this.finish();
        }else if(backButton.equals(v)){
            webView.goBack();
        }else if(forwardButton.equals(v)){
            webView.goForward();
        }
    }

}
