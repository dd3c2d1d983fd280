/*
 * Checks banner fallback. Host records every banner view BannerAdsManager makes for it, in order,
 * while the shown banner ends up in its FrameLayout. With no saved config, Facebook is tried first
 * and AdMob is the fallback. Once config gives AdMob full weight, AdMob is tried first and
 * Facebook second, and a second request replaces the first so that only one child remains. With no
 * active network, no banner view is made and the current one stays.
 */
package generalUtils.ads.banner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import english.karaoke.AppDriver;
import generalUtils.util.Prefs;

@RunWith(RobolectricTestRunner.class)
public class BannerAdsManagerTest {
    /** A caller's screen with a banner place; it is told every banner view made for it. */
    public static class Host extends Activity implements BannerAdsManager.AdViewHost {
        /**
         * Every view passed to addAdView, including ones that fail and are replaced.
         */
        final List<View> ads = new ArrayList<>();
        FrameLayout group;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            group = new FrameLayout(this);
            setContentView(group);
        }

        @Override
        public void addAdView(View view) {
            ads.add(view);
        }
    }

    AppDriver app = new AppDriver();

    @Test
    public void bannerFromTheWeightedNetworkFallsBackOnceToTheOther() throws Exception {
        AppDriver.useStubServer();
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        BannerAdsManager.showBanner(host, host.group); // no weights yet: Facebook, then AdMob
        app.settle();
        // Two views: the first network failed on the stub server and the fallback was made once.
        assertEquals(2, host.ads.size());
        assertTrue(host.ads.get(0) instanceof com.facebook.ads.AdView);
        assertTrue(host.ads.get(1) instanceof com.google.android.gms.ads.AdView);
        // The fallback is the banner left in the group.
        assertSame(host.ads.get(1), host.group.getChildAt(0));

        Prefs.saveString("AD_CONFIG", "{\"banner\":{\"admob\":100}}");
        BannerAdsManager.showBanner(host, host.group, true);
        BannerAdsManager.showBanner(host, host.group, true); // replaces the first before it fails
        app.settle();
        // The two calls add three views; the last is the Facebook fallback.
        assertEquals(5, host.ads.size());
        assertTrue(host.ads.get(2) instanceof com.google.android.gms.ads.AdView);
        assertTrue(host.ads.get(4) instanceof com.facebook.ads.AdView);
        // Only one banner is ever kept in the group.
        assertEquals(1, host.group.getChildCount());
        assertSame(host.ads.get(4), host.group.getChildAt(0));

        ConnectivityManager network = (ConnectivityManager) host.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no network info, showBanner adds nothing and leaves the current banner in place.
        shadowOf(network).setActiveNetworkInfo(null);
        BannerAdsManager.showBanner(host, host.group);
        app.settle();
        assertEquals(5, host.ads.size());
        assertSame(host.ads.get(4), host.group.getChildAt(0));
    }
}
