// Stand-in for the Facebook login/share SDK (not served here): plain stand-in, no sign-in or network; nobody is signed in unless a test sets a token.
package com.facebook.share;

import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.share.model.ShareContent;

/** No network: every direct share fails. */
public final class ShareApi {
    private ShareApi() {
    }

    public static void share(ShareContent content, FacebookCallback<Sharer.Result> callback) {
        if (callback != null) {
            callback.onError(new FacebookException("no network"));
        }
    }
}
