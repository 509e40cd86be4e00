// Stand-in for Play services' PlusShare: Builder.getIntent returns an ACTION_SEND intent of the set type
// (EXTRA_TEXT = text and deep link, EXTRA_STREAM = thumbnail).
package com.google.android.gms.plus;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class PlusShare {
    public static class Builder {
        private String type = "text/plain", text = "", link;
        private Uri thumbnail;

        public Builder(Context context) { }
        public Builder setType(String type) { this.type = type; return this; }
        public Builder setText(String text) { this.text = text; return this; }

        /**
         * Only id and thumbnail are kept; Play services also uses title and description for the
         * shared preview.
         */
        public Builder setContentDeepLinkId(String id, String title, String description, Uri thumbnail) {
            this.link = id;
            this.thumbnail = thumbnail;
            return this;
        }

        public Intent getIntent() {
            String body = link == null ? text : text == null || text.isEmpty() ? link : text + " " + link;
            Intent intent = new Intent(Intent.ACTION_SEND).setType(type).putExtra(Intent.EXTRA_TEXT, body);
            return thumbnail == null ? intent : intent.putExtra(Intent.EXTRA_STREAM, thumbnail);
        }
    }
}
