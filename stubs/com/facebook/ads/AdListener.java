// Stand-in for the Facebook Audience Network ads library (not served here): a plain view; with no ad network every load fails with no fill.
package com.facebook.ads;

public interface AdListener {
    void onError(Ad ad, AdError adError);

    void onAdLoaded(Ad ad);

    void onAdClicked(Ad ad);
}
