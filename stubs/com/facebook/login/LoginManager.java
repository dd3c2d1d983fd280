// Stand-in for the Facebook login/share SDK (not served here): plain stand-in, no sign-in or network; nobody is signed in unless a test sets a token.
package com.facebook.login;

import android.app.Activity;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Remembers each login request and its permissions but never signs in by itself. A test can
 * answer a request through getRegisteredCallback().
 */
public class LoginManager {
    private static LoginManager instance;

    private FacebookCallback<LoginResult> callback;
    private List<String> lastRequestedPermissions;
    private boolean lastRequestForPublish;

    private LoginManager() {
    }

    public static synchronized LoginManager getInstance() {
        if (instance == null) {
            instance = new LoginManager();
        }
        return instance;
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        this.callback = callback;
    }

    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        remember(permissions, false);
    }

    public void logInWithPublishPermissions(Activity activity, Collection<String> permissions) {
        remember(permissions, true);
    }

    private void remember(Collection<String> permissions, boolean publish) {
        lastRequestedPermissions = permissions == null ? new ArrayList<String>() : new ArrayList<>(permissions);
        lastRequestForPublish = publish;
    }

    /** Permissions of the last login request, or null when none was made. */
    public List<String> getLastRequestedPermissions() {
        return lastRequestedPermissions;
    }

    public boolean isLastRequestForPublish() {
        return lastRequestForPublish;
    }

    public FacebookCallback<LoginResult> getRegisteredCallback() {
        return callback;
    }
}
