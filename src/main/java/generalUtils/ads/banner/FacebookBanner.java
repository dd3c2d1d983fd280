/*
 * Builds a Facebook banner, 250 high as a rectangle or 50 high otherwise, and reports load success
 * or error to an optional callback. Like the AdMob builder, it replaces the container's contents
 * and starts loading in a runnable posted to the app handler, returning the view before that runs.
 */
package generalUtils.ads.banner;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;

import generalUtils.ads.AdCallback;
import generalUtils.ui.MyApplication;
import generalUtils.util.Logger;

public class FacebookBanner {
    public static View createFacebookBanner(final Activity activity, final ViewGroup group, final AdCallback callback, boolean isRectangle) {
        AdSize size;
        if (isRectangle) {
            size = AdSize.RECTANGLE_HEIGHT_250;
        } else {
            size = AdSize.BANNER_HEIGHT_50;
        }
        final AdView adView = new AdView(activity, "YOUR_PLACEMENT_ID", size);
        adView.setAdListener(new AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                // The error is logged before the callback check, so a failure is recorded even
                // when no callback is given.
                Logger.log("FbBannerAdsManager: onError: " + adError.getErrorMessage());
                if (callback != null) {
                    callback.onAdFailed();
                }
            }

            @Override
            public void onAdLoaded(Ad ad) {
                if (callback != null) {
                    callback.onAdLoaded();
                }
            }

            @Override
            public void onAdClicked(Ad ad) {

            }
        });
        MyApplication.getHandler().post(new Runnable() {
            @Override
            public void run() {
                BannerAdsManager.destroyBanner(group.getChildAt(0));
                group.removeAllViews();
                group.addView(adView);
                adView.loadAd();
            }
        });
        return adView;
    }

    /**
     * Expects a non-null view; BannerAdsManager.destroyBanner checks for null before calling.
     */
    public static void destroyFacebookBanner(AdView view) {
        view.destroy();
    }
}
