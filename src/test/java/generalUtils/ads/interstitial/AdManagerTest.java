/*
 * Covers the home screen's ad flow on the stub server, with native graphics so that the drawer
 * animation can be drawn. The first test starts with a splash that ignores back and closes after
 * about five seconds. It then checks the language choice and the ad config fetched in the
 * background, the promo item at the end of the drawer menu, and back closing the drawer. It also
 * checks back returning to Home, and the exit question on the home screen. The second test sets
 * the static adsRemoved flag: no splash and no banner, while a splash launched by hand still
 * closes through finishSplash.
 */
package generalUtils.ads.interstitial;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import english.karaoke.AppDriver;
import english.karaoke.model.MediaItem;
import english.karaoke.ui.home.ActivityHome;
import generalUtils.ads.SplashActivity;
import generalUtils.ads.banner.BannerAdsManager;
import generalUtils.ui.AdConfigProvider;
import generalUtils.util.Prefs;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AdManagerTest {
    AppDriver app = new AppDriver();

    @Before
    public void setUp() throws Exception {
        AppDriver.useStubServer();
    }

    @After
    public void tearDown() {
        // adsRemoved and frame drawing are static, so they are reset to keep one test from
        // affecting the next.
        AdManager.adsRemoved = false;
        AppDriver.drawFrames(false);
    }

    @Test
    public void homeStartsSplashAdsAndPromoThenBackAsksBeforeLeaving() {
        AppDriver.drawFrames(true); // the drawer slides
        app.start(ActivityHome.class, new Intent());
        assertTrue(app.current instanceof SplashActivity);
        app.back(); // ignored
        // Still on the splash at 4900 ms; the next 100 ms closes it.
        app.waitFor(4900);
        assertTrue(app.current instanceof SplashActivity);
        app.waitFor(100);
        app.tap("English");
        app.tap("Choose");
        ActivityHome home = (ActivityHome) app.current;
        // No promo list is stored yet at this point.
        assertNull(Prefs.getStringOrNull("MY_ADS"));
        app.waitFor(2000); // the controller starts 7 s after the first start's language check
        // until polls until both the saved pref and the provider's config are present, and the
        // config's banner weights come from the stub.
        assertTrue(app.until(() -> Prefs.getStringOrNull("TIENG_ANH") != null && AdConfigProvider.getInstance().getConfig() != null));
        assertEquals(50, AdConfigProvider.getInstance().getConfig().bannerAds.admobPercent);

        home.getDrawerLayout().openDrawer(Gravity.LEFT);
        app.waitFor(1000);
        ListView menu = (ListView) home.findViewById(android.R.id.list);
        // Scrolls to the last item, where the promo entries sit.
        menu.setSelection(menu.getCount() - 1);
        app.settle();
        assertNotNull(AppDriver.find("Sing Along Lite")); // a promo list item
        // Back closes the open drawer first and does not leave the screen.
        app.back();
        app.waitFor(1000);
        assertFalse(home.getDrawerLayout().isDrawerOpen(Gravity.LEFT));
        home.selectMenuItem(new MediaItem(25));
        // From another section, back returns to Home without asking.
        app.back();
        assertEquals("Home", home.getSupportActionBar().getTitle());
        assertNull(AppDriver.find("Do you want to leave the app?"));

        // Only back on Home asks; No keeps the activity and Yes finishes it.
        app.back();
        app.tap("No");
        assertFalse(home.isFinishing());
        app.back();
        app.tap("Yes");
        assertTrue(home.isFinishing());
    }

    @Test
    public void noSplashNorBannerWhenAdsRemovedAndFinishSplashClosesTheSplash() {
        // Set before home starts, so the splash is never launched.
        AdManager.adsRemoved = true;
        ActivityHome home = app.start(ActivityHome.class, new Intent());
        assertTrue(app.current == home);
        assertNotNull(AppDriver.find("Select language"));
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout group = new FrameLayout(host);
        BannerAdsManager.showBanner(host, group);
        app.waitFor(1000);
        // With ads removed, the banner request adds no view even after waiting.
        assertEquals(0, group.getChildCount());

        SplashActivity.launch(home);
        app.settle();
        assertTrue(SplashActivity.isShowing());
        SplashActivity.finishSplash();
        app.settle();
        assertTrue(app.current == home && !SplashActivity.isShowing());
    }
}
