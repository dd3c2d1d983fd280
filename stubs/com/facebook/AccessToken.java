// Stand-in for the Facebook login/share SDK (not served here): plain stand-in, no sign-in or network; nobody is signed in unless a test sets a token.
package com.facebook;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public class AccessToken {
    private static AccessToken current;

    private final String token;
    private final Set<String> permissions;

    public AccessToken(String token, Set<String> permissions) {
        this.token = token;
        this.permissions = permissions == null ? Collections.<String>emptySet()
                : Collections.unmodifiableSet(new HashSet<>(permissions));
    }

    public static AccessToken getCurrentAccessToken() {
        return current;
    }

    /** Null until set; tests sign a user in with this. */
    public static void setCurrentAccessToken(AccessToken token) {
        current = token;
    }

    public String getToken() {
        return token;
    }

    public Set<String> getPermissions() {
        return permissions;
    }
}
