/*
 * Robolectric tests of the home screen's search and rate banner, each run against the stub server
 * set up in setUp. The tests drive the app through AppDriver and HomeSteps, then read the current
 * activity: results() gives the search list's text and shown() one view's visibility. The rate
 * banner test seeds the Prefs open counter and restarts ActivityHome, because whether the banner
 * shows depends on the counted opens.
 */
package english.karaoke.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.funny.karaoke.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import english.karaoke.AppDriver;
import english.karaoke.ui.playVideo.ActivityPlayVideoSearchYoutube;
import generalUtils.util.Prefs;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1000dp")
public class SearchTest {
    AppDriver app = new AppDriver();

    @Before
    public void setUp() throws Exception {
        AppDriver.useStubServer();
    }

    String results() {
        return AppDriver.text(app.findView(RecyclerView.class));
    }

    boolean shown(int id) {
        // isShown is true only when the view and every ancestor are visible; an id absent from the
        // current screen makes findViewById return null, and this throws instead of returning
        // false.
        return app.current.findViewById(id).isShown();
    }

    @Test
    public void searchShowsMatchesEndedByYoutubeRowAndClosingRestoresList() {
        HomeSteps.startIn(app, R.string.English);
        HomeSteps.search(app, "");
        assertTrue(shown(R.id.tvTuto) && !shown(R.id.layoutContent));

        HomeSteps.search(app, "lantern ");
        // The trailing space still finds the song; each song row gives three lines of text and the
        // list ends with the YouTube row.
        assertTrue(results().matches("Little Lantern Heart\n.*\n.*\nSearch on YouTube\n"));
        app.tap("Search on YouTube");
        assertTrue(app.current instanceof ActivityPlayVideoSearchYoutube);
        // The key passed on is the query without its trailing space.
        assertEquals("lantern", app.current.getIntent().getStringExtra("SEARCH_KEY"));
        app.back();

        app.tapDescribed(app.current.getString(android.support.v7.appcompat.R.string.abc_toolbar_collapse_description));
        assertTrue(shown(R.id.layoutContent) && !shown(R.id.tvTuto));
        assertEquals(16, app.findView(RecyclerView.class).getAdapter().getItemCount());
    }

    @Test
    public void searchTextIsFoldedAndStarSearchesSingers() {
        HomeSteps.startIn(app, R.string.English);
        HomeSteps.search(app, "ĐÊM-trăng");
        assertTrue(results().startsWith("Đêm Trăng Bên Hồ Sen\n"));
        HomeSteps.search(app, "*Trần  Đức");
        // Four song rows of three lines each plus the YouTube row give 13 lines; the star prefix
        // and the doubled space still match the singer.
        assertEquals(4 * 3 + 1, results().split("\n").length);
        HomeSteps.search(app, "no such song");
        assertEquals("Search on YouTube\n", results());
    }

    @Test
    public void rateBannerShowsFromThirdOpenUntilRatedOrDeclined() {
        // With a language already stored, the start needs no language taps.
        Prefs.saveString("LANGUAGE", "en");
        Prefs.saveInt("NUM_OPEN_APP", 1);
        app.start(ActivityHome.class, new Intent());
        app.waitFor(5000); // the splash
        HomeSteps.search(app, "");
        // The saved count of 1 is raised by this start, so this is the second open, and the empty
        // search shows the tutorial without the banner.
        assertTrue(!shown(R.id.layoutRate5) && shown(R.id.tvTuto)); // second open

        app.start(ActivityHome.class, new Intent());
        HomeSteps.search(app, "");
        assertTrue(shown(R.id.layoutRate5));
        app.tap("Not satisfied");
        assertTrue(!shown(R.id.layoutRate5) && Prefs.getBoolean("KHONG_HAI_LONG", false));

        app.start(ActivityHome.class, new Intent()); // fourth open, declined
        HomeSteps.search(app, "");
        assertTrue(!shown(R.id.layoutRate5));

        // Setting 5 makes the next start the sixth, where the banner shows again despite the
        // earlier decline.
        Prefs.saveInt("NUM_OPEN_APP", 5);
        app.start(ActivityHome.class, new Intent()); // sixth open: asked again
        HomeSteps.search(app, "");
        app.tap("Rate 5 stars");
        assertTrue(!shown(R.id.layoutRate5) && Prefs.getBoolean("HAS_VOTE_APP", false));
        // Rating hands the app's store link to another app, which the driver records in otherApps.
        assertEquals("market://details?id=com.funny.karaoke", app.otherApps.get(0).getDataString());
    }
}
