// Stand-in for the Facebook login/share SDK (not served here): plain stand-in, no sign-in or network; nobody is signed in unless a test sets a token.
package com.facebook;

import android.content.Context;

public final class FacebookSdk {
    private static Context applicationContext;

    private FacebookSdk() {
    }

    public static void sdkInitialize(Context context) {
        applicationContext = context.getApplicationContext();
    }

    public static boolean isInitialized() {
        return applicationContext != null;
    }
}
