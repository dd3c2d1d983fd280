/*
 * Shows a banner in a container by picking a network from the config, loading a first banner and,
 * if that fails, loading one fallback banner from the other network. Both views are handed to the
 * activity when it implements AdViewHost. The resume, pause and destroy helpers accept any view
 * and act only on the banner types they recognise.
 */
package generalUtils.ads.banner;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdView;

import generalUtils.ads.AdCallback;
import generalUtils.ads.AdTypes;
import generalUtils.ads.interstitial.AdManager;
import generalUtils.util.Downloader;
import generalUtils.util.Logger;

public class BannerAdsManager {
    public static void showBanner(final Activity activity, final ViewGroup group) {
        showBanner(activity, group, false);
    }

    public static void showBanner(final Activity activity, final ViewGroup group, final boolean isRectangle) {
        // Nothing is shown, and the container is left untouched, when ads are removed or no
        // network is available.
        if (AdManager.isAdsRemoved() || !Downloader.isNetworkAvailable()) {
            return;
        }

        // Frees the banner already in the container now; the create methods destroy the first
        // child again inside their posted step.
        destroyBanner(group.getChildAt(0));

        final int typeBannerAd = AdTypes.getBannerType();
        // Runs only if the first banner fails. Type 1 first tries AdMob and falls back to
        // Facebook; every other type first tries Facebook and falls back to AdMob. The fallback
        // gets a null callback, so a second failure stops there.
        AdCallback callback = new AdCallback() {
            @Override
            public void onAdFailed() {
                Logger.log("BannerAdsManager: loadfail type = " + typeBannerAd);
                View adView;
                switch (typeBannerAd) {
                    case 1:
                        Logger.log("BannerAdsManager: loadfail TYPE_ADMOB");
                        adView = FacebookBanner.createFacebookBanner(activity, group, null, isRectangle);
                        break;
                    case 3:
                        Logger.log("BannerAdsManager: loadfail TYPE_START_APP");
                        adView = AdMobBanner.createAdMobBanner(activity, group, null, isRectangle);
                        break;
                    case 2:
                        Logger.log("BannerAdsManager: loadfail facebook");
                        adView = AdMobBanner.createAdMobBanner(activity, group, null, isRectangle);
                        break;
                    case 4:
                        Logger.log("BannerAdsManager: loadfail TYPE_INMOBI");
                        adView = AdMobBanner.createAdMobBanner(activity, group, null, isRectangle);
                        break;
                    default:
                        Logger.log("BannerAdsManager: loadfail default: " + typeBannerAd);
                        adView = AdMobBanner.createAdMobBanner(activity, group, null, isRectangle);
                }
                if (activity instanceof AdViewHost) {
                    ((AdViewHost) activity).addAdView(adView);
                }
            }
        };
        View adView;
        // Type 1 picks AdMob; 2, 3, 4 and any other value reach the default branch and pick
        // Facebook.
        switch (typeBannerAd) {
            case 1:
                adView = AdMobBanner.createAdMobBanner(activity, group, callback, isRectangle);
                break;
            case 2:
            default:
                adView = FacebookBanner.createFacebookBanner(activity, group, callback, isRectangle);
        }
        if (activity instanceof AdViewHost) {
            ((AdViewHost) activity).addAdView(adView);
        }
    }

    public static void resumeBanner(View view) {
        // Only AdMob views are resumed and paused here; Facebook views and other views are
        // ignored.
        if (view != null && view instanceof AdView) {
            AdMobBanner.resumeAdMob((AdView) view);
        }
    }

    public static void pauseBanner(View view) {
        if (view != null && view instanceof AdView) {
            AdMobBanner.pauseAdMob((AdView) view);
        }
    }

    public static void destroyBanner(View view) {
        if (view != null) {
            if (view instanceof AdView) {
                AdMobBanner.destroyAdMob((AdView) view);
            } else if (view instanceof com.facebook.ads.AdView) {
                FacebookBanner.destroyFacebookBanner((com.facebook.ads.AdView) view);
            }
        }
    }

    public interface AdViewHost {
        void addAdView(View view);
    }
}
