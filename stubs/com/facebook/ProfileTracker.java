// Stand-in for the Facebook login/share SDK (not served here): plain stand-in, no sign-in or network; nobody is signed in unless a test sets a token.
package com.facebook;

import java.util.ArrayList;
import java.util.List;

/** Tracks from construction until stopTracking(). */
public abstract class ProfileTracker {
    static final List<ProfileTracker> TRACKERS = new ArrayList<>();

    public ProfileTracker() {
        TRACKERS.add(this);
    }

    protected abstract void onCurrentProfileChanged(Profile oldProfile, Profile currentProfile);

    public void stopTracking() {
        TRACKERS.remove(this);
    }
}
