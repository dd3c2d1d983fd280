package generalUtils.ads.interstitial;

import android.app.Activity;
import android.os.Bundle;

import generalUtils.ads.SplashActivity;
import generalUtils.ads.promo.PromoManager;
import generalUtils.task.BackgroundTask;
import generalUtils.ui.AdConfigProvider;

/**
 * The ad controller of the home screen (MyApplication.getController()): the splash while the app
 * starts, then the ad weights and the promo lists.
 */
public class AdManager {
    /**
     * Set only by a purchase that removes ads. No billing service is reachable here, so the app
     * never sets it: the answer is unpaid.
     */
    static boolean adsRemoved;

    private boolean started;
    private boolean splashShown;

    public static boolean isAdsRemoved() {
        return adsRemoved;
    }

    /**
     * The first home screen of the app's run shows the splash, unless ads are removed.
     */
    public void attach(Activity activity, Bundle savedInstanceState) {
        if (!splashShown && savedInstanceState == null && !isAdsRemoved()) {
            splashShown = true;
            SplashActivity.launch(activity);
        }
    }

    /**
     * Closes the splash and loads the ad weights and the promo lists.
     */
    public void start() {
        started = true;
        SplashActivity.finishSplash();
        BackgroundTask.THREAD_POOL_EXECUTOR.execute(() -> AdConfigProvider.getInstance().load());
        PromoManager.loadPromoLists();
    }

    /**
     * After the start, a home screen coming back retries the ad weights if none loaded yet.
     */
    public void resume() {
        if (started && AdConfigProvider.getInstance().getConfig() == null) {
            BackgroundTask.THREAD_POOL_EXECUTOR.execute(() -> AdConfigProvider.getInstance().load());
        }
    }
}
