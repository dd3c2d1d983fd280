package generalUtils.ads.promo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import english.karaoke.AppDriver;
import english.karaoke.ui.home.ActivityHome;
import generalUtils.util.Prefs;

/**
 * What the home screen shows when it starts: the promo of another app once a day, else on later
 * starts the rating request on every fifth open.
 */
@RunWith(RobolectricTestRunner.class)
public class PromoManagerTest {
    AppDriver app = new AppDriver();

    @Test
    public void promoOnceADayForAnAppNotRecommendedYetElseRatingOnEveryFifthOpen() throws Exception {
        AppDriver.useStubServer();
        Prefs.saveString("LANGUAGE", "en");
        Prefs.saveInt("NUM_OPEN_APP", 4);
        Prefs.saveString("MY_ADS", "[{\"id\":\"com.example.a\",\"title\":\"Alpha\"},"
                + "{\"id\":\"com.example.b\",\"title\":\"Beta\"},{\"id\":\"com.example.c\",\"title\":\"Gamma\"}]");
        Prefs.saveBoolean("PROMO_com.example.a", true);
        app.start(ActivityHome.class, new Intent()); // first start: the promo only
        app.waitFor(5000); // the splash closes: a later start, the promo was today
        assertNotNull(AppDriver.find("Beta"));
        assertNotNull(AppDriver.find("Rate the app"));
        app.tap("Later"); // the rating's, shown last
        app.tap("OK");
        assertEquals("market://details?id=com.example.b", app.otherApps.get(0).getDataString());
        assertFalse(Prefs.getBoolean("HAS_VOTE_APP", false));

        app.leaveAndReturn(); // same day, same open count
        assertNull(AppDriver.find("Beta"));
        assertNull(AppDriver.find("Rate the app"));

        Prefs.saveLong("LAST_PROMO_DAY", Prefs.getLong("LAST_PROMO_DAY", 0) - 1);
        Prefs.saveInt("NUM_OPEN_APP", 10);
        app.leaveAndReturn(); // the next day: the promo goes first
        assertNotNull(AppDriver.find("Gamma"));
        assertNull(AppDriver.find("Rate the app"));
        app.tap("Later");

        app.leaveAndReturn();
        app.tap("Rate now");
        assertTrue(Prefs.getBoolean("HAS_VOTE_APP", false));
        assertEquals("market://details?id=com.funny.karaoke", app.otherApps.get(1).getDataString());
        Prefs.saveInt("NUM_OPEN_APP", 15);
        app.leaveAndReturn();
        assertNull(AppDriver.find("Rate the app"));
    }
}
