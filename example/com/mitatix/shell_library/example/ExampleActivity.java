/*
 * Sets up the library from a host activity and shows the library's fragment in a full-screen
 * container. configure fills ConfigManager and the static server URLs before
 * ShellLibraryBuilder.create is called, because the fragment reads them from there. The fragment
 * is added only on a fresh start. Activity results are split by request code between the
 * fragment's own requests and the rest.
 */
package com.mitatix.shell_library.example;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.widget.FrameLayout;

import com.mitatix.shell_library.ShellLibraryBuilder;
import com.mitatix.shell_library.config.ConfigManager;
import com.mitatix.shell_library.config.CoreData;
import com.mitatix.shell_library.util.server.ServerUrlConfig;

/**
 * A host app: hands in its configuration, shows the library's fragment and forwards activity
 * results to it.
 */
public class ExampleActivity extends FragmentActivity {

    /**
     * View id given to the FrameLayout so that add and findFragmentById can find the same
     * container.
     */
    private static final int CONTAINER_ID = 1;

    /**
     * Points the library at the API server stand-in on this machine (port in API_PORT, default
     * 8089).
     */
    protected void configure() {
        String api = "http://127.0.0.1:" + System.getenv().getOrDefault("API_PORT", "8089");
        ServerUrlConfig.ApiUrlConfig.baseUrl = api;
        ServerUrlConfig.WebViewUrlConfig.webViewUrl = api + "/files/index.html";
        CoreData coreData = new CoreData();
        coreData.pid = 42;
        coreData.productionMode = true;
        coreData.backgroundColor = "#FFFFFF";
        coreData.gcmSenderId = "1234567890";
        coreData.noInternetMessage = "No internet connection";
        ConfigManager.getInstance().setCoreData(coreData);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before ShellLibraryBuilder.create so the fragment finds valid core data.
        configure();
        FrameLayout container = new FrameLayout(this);
        container.setId(CONTAINER_ID);
        setContentView(container);
        // After a recreation the fragment manager restores the fragment itself, so adding it again
        // would stack a second copy.
        if (savedInstanceState == null) {
            Fragment fragment = ShellLibraryBuilder.create(this);
            // commitNow runs the transaction at once, so the fragment's views exist when onCreate
            // returns.
            getSupportFragmentManager().beginTransaction().add(CONTAINER_ID, fragment).commitNow();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results of requests that the fragment started reach it through super; the rest are forwarded.
        if (requestCode >> 16 == 0) {
            getSupportFragmentManager().findFragmentById(CONTAINER_ID).onActivityResult(requestCode, resultCode, data);
        }
    }
}
