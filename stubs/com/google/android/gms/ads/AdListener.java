// Stand-in for the AdMob ads library (not served here): a plain view; with no ad network every load fails with no fill.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }
}
