/*
 * Stand-in for the Facebook SDK's ShareLinkContent. The real Facebook service is not used: the
 * content is only held for the stand-in ShareDialog.
 */
package com.facebook.share.model;

import android.net.Uri;

public final class ShareLinkContent {

    /**
     * Unlike the SDK, which offers getQuote() and getContentUrl(), this stub has no getters for
     * these fields.
     */
    private final String quote;
    private final String contentTitle;
    private final String contentDescription;
    private final Uri contentUrl;

    private ShareLinkContent(Builder builder) {
        this.quote = builder.quote;
        this.contentTitle = builder.contentTitle;
        this.contentDescription = builder.contentDescription;
        this.contentUrl = builder.contentUrl;
    }

    public static final class Builder {
        private String quote;
        private String contentTitle;
        private String contentDescription;
        private Uri contentUrl;

        public Builder setQuote(String quote) {
            this.quote = quote;
            return this;
        }

        public Builder setContentTitle(String contentTitle) {
            this.contentTitle = contentTitle;
            return this;
        }

        public Builder setContentDescription(String contentDescription) {
            this.contentDescription = contentDescription;
            return this;
        }

        public Builder setContentUrl(Uri contentUrl) {
            this.contentUrl = contentUrl;
            return this;
        }

        public ShareLinkContent build() {
            return new ShareLinkContent(this);
        }
    }
}
