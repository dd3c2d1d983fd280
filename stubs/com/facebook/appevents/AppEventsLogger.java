// Stand-in for the Facebook login/share SDK (not served here): plain stand-in, no sign-in or network; nobody is signed in unless a test sets a token.
package com.facebook.appevents;

import android.content.Context;

public class AppEventsLogger {
    private AppEventsLogger() {
    }

    public static void activateApp(Context context) {
    }

    public static void deactivateApp(Context context) {
    }
}
