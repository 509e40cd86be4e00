// Stand-in for the Facebook SDK's ShareLinkContent: the title, description, image and link to share.
package com.facebook.share.model;

import android.net.Uri;

public class ShareLinkContent {
    public String title, description;
    public Uri imageUrl, contentUrl;

    public static class Builder {
        private final ShareLinkContent content = new ShareLinkContent();

        public Builder setContentTitle(String title) { content.title = title; return this; }
        public Builder setContentDescription(String description) { content.description = description; return this; }
        public Builder setImageUrl(Uri imageUrl) { content.imageUrl = imageUrl; return this; }
        public Builder setContentUrl(Uri contentUrl) { content.contentUrl = contentUrl; return this; }
        /**
         * Every build() returns the builder's single instance, so later setters change content
         * already built, whereas the SDK makes a new object.
         */
        public ShareLinkContent build() { return content; }
    }
}
