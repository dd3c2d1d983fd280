package generalUtils.ads;

/**
 * Told whether an ad loaded; both do nothing by default.
 */
public abstract class AdCallback {
    public void onAdLoaded() {
    }

    public void onAdFailed() {
    }
}
