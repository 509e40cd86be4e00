package com.mitatix.shell_library.event.handler;

import android.content.Intent;
import android.support.v4.app.Fragment;

import com.google.gson.JsonSyntaxException;
import com.mitatix.shell_library.ExternalWebViewActivity;
import com.mitatix.shell_library.model.ExternalWebViewData;

/**
 * Opens a new native webview with the given data
 */
public class OpenExternalWebviewHandler extends BaseHandler<String> {

    public OpenExternalWebviewHandler(Fragment fragment) {
        super(fragment, "openExternalWebview");
    }

    @Override
    protected void run(String data) {
        try {
            // parsed only to validate the data before opening the webview
            ExternalWebViewData args = gson.fromJson(data, ExternalWebViewData.class);
            Intent intent = new Intent(fragment.getActivity(), ExternalWebViewActivity.class);
            // The raw JSON text, not the parsed object, is handed to the activity under
            // "jsonData".
            intent.putExtra("jsonData", data);
            fragment.startActivity(intent);
            respond("OK");
        } catch (JsonSyntaxException e) {
            // Malformed JSON fails with code 4 before any activity is started.
            fail(4, e);
        }
    }

}
