// Stand-in for the Facebook login/share SDK (not served here): plain stand-in, no sign-in or network; nobody is signed in unless a test sets a token.
package com.facebook.share.model;

public final class ShareVideoContent extends ShareContent {
    private final ShareVideo video;

    private ShareVideoContent(ShareVideo video) {
        this.video = video;
    }

    public ShareVideo getVideo() {
        return video;
    }

    public static final class Builder {
        private ShareVideo video;

        public Builder setVideo(ShareVideo video) {
            this.video = video;
            return this;
        }

        public ShareVideoContent build() {
            return new ShareVideoContent(video);
        }
    }
}
