// Stand-in for the Twitter SDK's TweetComposer: Builder.show starts an ACTION_SEND text/plain intent
// (EXTRA_TEXT = text and url, EXTRA_STREAM = image) with context.startActivity.
package com.twitter.sdk.android.tweetcomposer;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import java.net.URL;

public class TweetComposer {
    public static class Builder {
        private final Context context;
        private String text = "";
        private URL url;
        private Uri image;

        public Builder(Context context) { this.context = context; }
        public Builder text(String text) { this.text = text; return this; }
        public Builder url(URL url) { this.url = url; return this; }
        public Builder image(Uri image) { this.image = image; return this; }

        public void show() {
            String body = url == null ? text : text == null || text.isEmpty() ? url.toString() : text + " " + url;
            Intent intent = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, body);
            if (image != null) {
                intent.putExtra(Intent.EXTRA_STREAM, image);
            }
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            // This is always a generic share intent, while the real composer targets the Twitter
            // app when it is installed and otherwise falls back to the web.
            context.startActivity(intent);
        }
    }
}
