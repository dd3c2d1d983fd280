// Stand-in for the Facebook Audience Network ads library (not served here): a plain view; with no ad network every load fails with no fill.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

public class AdView extends View implements Ad {
    private final String placementId;
    private final AdSize adSize;
    private AdListener adListener;
    private boolean destroyed;

    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
        this.placementId = placementId;
        this.adSize = adSize;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    /** No ad network here: the listener hears onError(this, AdError.NO_FILL), posted. */
    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (!destroyed && adListener != null) {
                    adListener.onError(AdView.this, AdError.NO_FILL);
                }
            }
        });
    }

    public void destroy() {
        destroyed = true;
    }
}
