// Stand-in for the Facebook login/share SDK (not served here): plain stand-in, no sign-in or network; nobody is signed in unless a test sets a token.
package com.facebook;

import android.content.Intent;

public class CallbackManager {
    private CallbackManager() {
    }

    /** No login or share activity is ever started here, so no result is handled. */
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }

    public static class Factory {
        public static CallbackManager create() {
            return new CallbackManager();
        }
    }
}
