/*
 * Picks the ad network number for each of three ad slots from the provider's current config,
 * returning 2 whenever no config is available. The config is fetched and the weights rolled again
 * on every call.
 */
package generalUtils.ads;

import generalUtils.ui.AdConfigProvider;

public class AdTypes {
    public static int getFullStartType() {
        AdConfig config = AdConfigProvider.getInstance().getConfig();
        if (config == null) {
            return 2;
        }
        return config.fullStartAds.chooseNetwork();
    }

    public static int getFullCenterType() {
        AdConfig config = AdConfigProvider.getInstance().getConfig();
        if (config == null) {
            return 2;
        }
        return config.fullCenterAds.chooseNetwork();
    }

    public static int getBannerType() {
        AdConfig config = AdConfigProvider.getInstance().getConfig();
        if (config == null) {
            return 2;
        }
        return config.bannerAds.chooseNetwork();
    }
}
