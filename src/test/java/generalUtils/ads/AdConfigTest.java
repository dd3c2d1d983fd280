/*
 * Checks the weighted choice of ad network from four percentages. With adflex and inmobi at 50
 * each, 200 random draws give only codes 2 and 4, and missing either one would have a chance of
 * 2^-199. With one network at 100, avoiding that network gives way to another code: avoiding 1
 * gives 2, and avoiding 4 gives 3.
 */
package generalUtils.ads;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.util.HashSet;
import java.util.Set;

public class AdConfigTest {
    static AdConfig.AdNetworkWeights weights(int admob, int adflex, int startapp, int inmobi) {
        AdConfig.AdNetworkWeights w = new AdConfig.AdNetworkWeights();
        w.admobPercent = admob;
        w.adflexPercent = adflex;
        w.startappPercent = startapp;
        w.inmobiPercent = inmobi;
        return w;
    }

    @Test
    public void networksTakeTheirShareAndAnAvoidedOneGivesWayToTheNext() {
        Set<Integer> chosen = new HashSet<>();
        AdConfig.AdNetworkWeights halves = weights(0, 50, 0, 50);
        for (int i = 0; i < 200; i++) chosen.add(halves.chooseNetwork());
        assertEquals(Set.of(2, 4), chosen);

        assertEquals(2, weights(100, 0, 0, 0).chooseNetwork(1));
        assertEquals(3, weights(0, 0, 0, 100).chooseNetwork(4));
    }
}
