// Stand-in for the Facebook login/share SDK (not served here): plain stand-in, no sign-in or network; nobody is signed in unless a test sets a token.
package com.facebook.share.widget;

import android.app.Activity;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareContent;

/**
 * Needs no app or web dialog: show() records the content and reports success at once.
 */
public class ShareDialog {
    /** Whether the dialog can show (a Facebook app or the web dialog); a test may say it can't. */
    public static boolean available = true;

    private static ShareContent lastShownContent;

    private FacebookCallback<Sharer.Result> callback;

    public ShareDialog(Activity activity) {
    }

    public static boolean canShow(Class<?> contentType) {
        return available;
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<Sharer.Result> callback) {
        this.callback = callback;
    }

    public void show(ShareContent content) {
        lastShownContent = content;
        if (callback != null) {
            callback.onSuccess(new Sharer.Result(null));
        }
    }

    /** The content of the last show() of any ShareDialog, or null. */
    public static ShareContent getLastShownContent() {
        return lastShownContent;
    }
}
