// Stand-in for the Facebook login/share SDK (not served here): plain stand-in, no sign-in or network; nobody is signed in unless a test sets a token.
package com.facebook;

import java.util.ArrayList;

public class Profile {
    private static Profile current;

    private final String id;
    private final String name;

    public Profile(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public static Profile getCurrentProfile() {
        return current;
    }

    /** Null until set; the live ProfileTrackers hear the change. */
    public static void setCurrentProfile(Profile profile) {
        Profile old = current;
        current = profile;
        for (ProfileTracker tracker : new ArrayList<>(ProfileTracker.TRACKERS)) {
            tracker.onCurrentProfileChanged(old, profile);
        }
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
