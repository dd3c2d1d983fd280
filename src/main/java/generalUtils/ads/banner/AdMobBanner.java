/*
 * Builds an AdMob banner view, sized as a medium rectangle or a smart banner, whose load result
 * goes to an optional callback. Attaching and loading happen in a runnable posted to the app
 * handler, so the returned view is not yet in the container when the method returns. The remaining
 * methods forward lifecycle calls and do nothing for a null view.
 */
package generalUtils.ads.banner;

import android.app.Activity;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import generalUtils.ads.AdCallback;
import generalUtils.ui.MyApplication;

public class AdMobBanner {
    public static AdView createAdMobBanner(final Activity activity, final ViewGroup group, final AdCallback callback, boolean isRectangle) {
        final AdView adView = new AdView(activity);
        adView.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
        if (isRectangle) {
            adView.setAdSize(AdSize.MEDIUM_RECTANGLE);
        } else {
            adView.setAdSize(AdSize.SMART_BANNER);
        }
        // Both listener methods skip a null callback, which is how fallback banners end without
        // starting a further chain.
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                if (callback != null) {
                    callback.onAdFailed();
                }
            }

            @Override
            public void onAdLoaded() {
                if (callback != null) {
                    callback.onAdLoaded();
                }
            }
        });
        MyApplication.getHandler().post(new Runnable() {
            @Override
            public void run() {
                // Destroys the container's current banner before removing it, so the replaced ad
                // view is released rather than only detached.
                BannerAdsManager.destroyBanner(group.getChildAt(0));
                group.removeAllViews();
                group.addView(adView);
                // Requests from the listed test devices are served as test ads.
                AdRequest request = new AdRequest.Builder()
                        .addTestDevice("358508FA626A8992ACBD40429CEA3CF3")
                        .addTestDevice("C9042B531088BB4F30B64D210D8EFED9")
                        .addTestDevice("4C503F320CA8014CC65B010FBF25E035")
                        .addTestDevice("E8AF0B7A3764A109A2657E176ED412A0")
                        .addTestDevice("766077A8DEF6AE6147D8E6F33C7F641F")
                        .build();
                adView.loadAd(request);
            }
        });
        return adView;
    }

    public static void resumeAdMob(AdView view) {
        if (view != null) {
            view.resume();
        }
    }

    public static void pauseAdMob(AdView view) {
        if (view != null) {
            view.pause();
        }
    }

    public static void destroyAdMob(AdView view) {
        if (view != null) {
            view.destroy();
        }
    }
}
