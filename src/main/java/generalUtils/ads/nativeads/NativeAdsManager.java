package generalUtils.ads.nativeads;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import generalUtils.ads.interstitial.AdManager;
import generalUtils.ui.MyApplication;
import generalUtils.util.Downloader;

/**
 * Loads the ad shown inside the exit confirmation ahead of time.
 */
public class NativeAdsManager {
    private static AdView adView;
    private static boolean loaded;

    /**
     * Does nothing when ads are removed, there is no network, or an ad is already loading or
     * loaded.
     */
    public static void preloadAds() {
        if (AdManager.isAdsRemoved() || !Downloader.isNetworkAvailable() || adView != null) {
            return;
        }
        adView = new AdView(MyApplication.getInstance());
        adView.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
        adView.setAdSize(AdSize.MEDIUM_RECTANGLE);
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                loaded = true;
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                // A later preloadAds tries again.
                adView = null;
            }
        });
        adView.loadAd(new AdRequest.Builder().build());
    }

    /**
     * The loaded ad, handed over once; null when none is ready.
     */
    public static AdView takeLoadedAd() {
        if (!loaded) return null;
        AdView ad = adView;
        adView = null;
        loaded = false;
        return ad;
    }
}
