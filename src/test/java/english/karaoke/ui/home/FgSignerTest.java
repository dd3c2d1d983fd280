/*
 * Walks the singer screen against the stub server. It opens home on the Vietnamese tab, goes to
 * the singer menu, and checks the title and the 13 entries. It taps one singer to open a
 * back-arrow container listing four songs, returns through the up button to the same home
 * activity, and checks that a search narrows the list.
 */
package english.karaoke.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;

import com.funny.karaoke.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import english.karaoke.AppDriver;
import generalUtils.ui.containers.ActivityContainerBackActionbar;

/**
 * The h1500dp qualifier runs each test on a screen 1500dp tall.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1500dp")
public class FgSignerTest {
    AppDriver app = new AppDriver();

    @Before
    public void setUp() throws Exception {
        // The stub server is set before each test starts the app.
        AppDriver.useStubServer();
    }

    @Test
    public void singerOpensTheirSongsBehindBackArrowAndSearchFilters() {
        ActivityHome home = HomeSteps.startIn(app, R.string.TiengViet);
        HomeSteps.tapMenu(app, R.string.singer);
        assertEquals("Ca sĩ", home.getSupportActionBar().getTitle());
        assertEquals(13, app.findView(RecyclerView.class).getAdapter().getItemCount());

        app.tap("Ruby Carter");
        assertTrue(app.current instanceof ActivityContainerBackActionbar);
        assertEquals("Ruby Carter", app.current.getTitle());
        RecyclerView songs = app.findView(RecyclerView.class);
        // Each of the four titles must be followed by exactly two more lines of any text, in this
        // order.
        assertTrue(AppDriver.text(songs).matches("Little Lantern Heart\n.*\n.*\nVelvet Sky Parade\n.*\n.*\n"
                + "Paper Boats at Midnight\n.*\n.*\nSilver Kite Summer\n.*\n.*\n"));
        // The up arrow is found by its appcompat content description.
        app.tapDescribed(app.current.getString(android.support.v7.appcompat.R.string.abc_action_bar_up_description));
        assertTrue(app.current == home);

        // "TRAN duc" matches "Trần Đức Huy", so the filter ignores case and Vietnamese diacritics,
        // as the assertion below shows.
        HomeSteps.search(app, "TRAN duc");
        RecyclerView singers = app.findView(RecyclerView.class);
        assertEquals("Trần Đức Huy\n", AppDriver.text(singers));
    }
}
