/*
 * Holds per-slot ad weights mapped from JSON keys for Gson, and turns one slot's weights into a
 * network number from 1 to 4 by a random roll; callers take a slot's weight set and call
 * chooseNetwork on it.
 */
package generalUtils.ads;

import com.google.gson.annotations.SerializedName;

import java.util.Random;

public class AdConfig {
    @SerializedName("banner")
    public AdNetworkWeights bannerAds;

    @SerializedName("full_start")
    public AdNetworkWeights fullStartAds;

    @SerializedName("full_center")
    public AdNetworkWeights fullCenterAds;

    public static class AdNetworkWeights {
        @SerializedName("admob")
        public int admobPercent;

        @SerializedName("adflex")
        public int adflexPercent;

        @SerializedName("startapp")
        public int startappPercent;

        @SerializedName("inmobi")
        public int inmobiPercent;

        // Weighted random pick of an ad network; avoid is a network not to return
        public int chooseNetwork(int avoid) {
            // The roll of 0 to 99 is tested against cumulative bands in field order: with weights
            // 50, 30, 10, 10, a roll of 60 misses 50, falls under 80 and returns 2, or returns 3
            // when avoid is 2.
            int choose = new Random().nextInt(100);
            if (choose < admobPercent && avoid != 1) {
                return 1;
            } else if (choose < admobPercent + adflexPercent && avoid != 2){
                return 2;
            } else if (choose < admobPercent + adflexPercent + startappPercent && avoid != 3) {
                return 3;
            } else if (choose < admobPercent + adflexPercent + startappPercent + inmobiPercent) {
                return avoid != 4 ? 4 : 3;
            }
            // Reached when the weights total under 100 and the roll lands past them.
            return 2;
        }

        public int chooseNetwork() {
            return chooseNetwork(-1);
        }
    }
}
