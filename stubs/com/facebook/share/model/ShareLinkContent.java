// Stands in for the Facebook SDK's com.facebook.share.model.ShareLinkContent: here a link to share,
// with its title, made by its Builder.
package com.facebook.share.model;

import android.net.Uri;

/**
 * Holds title and url as a plain object; the Facebook SDK's class extends ShareContent and is
 * Parcelable.
 */
public final class ShareLinkContent {

    private final String contentTitle;
    private final Uri contentUrl;

    private ShareLinkContent(String contentTitle, Uri contentUrl) {
        this.contentTitle = contentTitle;
        this.contentUrl = contentUrl;
    }

    public String getContentTitle() {
        return contentTitle;
    }

    public Uri getContentUrl() {
        return contentUrl;
    }

    public static final class Builder {

        private String contentTitle;
        private Uri contentUrl;

        public Builder setContentTitle(String contentTitle) {
            this.contentTitle = contentTitle;
            return this;
        }

        public Builder setContentUrl(Uri contentUrl) {
            this.contentUrl = contentUrl;
            return this;
        }

        public ShareLinkContent build() {
            return new ShareLinkContent(contentTitle, contentUrl);
        }
    }
}
