// Stand-in for the Facebook login/share SDK (not served here): plain stand-in, no sign-in or network; nobody is signed in unless a test sets a token.
package com.facebook.share.model;

import android.net.Uri;

public final class ShareVideo {
    private final Uri localUrl;

    private ShareVideo(Uri localUrl) {
        this.localUrl = localUrl;
    }

    public Uri getLocalUrl() {
        return localUrl;
    }

    public static final class Builder {
        private Uri localUrl;

        public Builder setLocalUrl(Uri localUrl) {
            this.localUrl = localUrl;
            return this;
        }

        public ShareVideo build() {
            return new ShareVideo(localUrl);
        }
    }
}
