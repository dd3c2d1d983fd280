/*
 * Robolectric test of the first start against the stub server. The open counter is set, the splash
 * closes into the language dialog while the song database already exists, and search works before
 * any list is shown. Choosing English stores the language and replaces ActivityHome with a new
 * instance whose list is ordered by playCount.
 */
package english.karaoke.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import english.karaoke.AppDriver;
import english.karaoke.model.Song;
import generalUtils.util.Prefs;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    AppDriver app = new AppDriver();

    @Before
    public void setUp() throws Exception {
        AppDriver.useStubServer();
    }

    @Test
    public void firstStartAsksLanguageThenShowsThatLanguagesSongs() {
        ActivityHome home = app.start(ActivityHome.class, new Intent());
        // The counter is written during start, before the splash has closed.
        assertEquals(1, Prefs.getIntOrZero("NUM_OPEN_APP"));
        app.waitFor(5000); // the splash closes by itself
        assertTrue(app.current == home);
        assertTrue("language dialog", app.until(() -> AppDriver.find("Select language") != null));
        assertTrue(home.getDatabasePath("allsong.db").exists());
        // Search opened, typed in and closed before any list is shown.
        HomeSteps.search(app, "love");
        home.toolbar.collapseActionView();
        app.settle();

        app.tap("English");
        app.tap("Choose");

        assertEquals("en", Prefs.getStringOrNull("LANGUAGE"));
        // Choosing a language opens a new home activity rather than reusing the first one.
        assertTrue(app.current instanceof ActivityHome && app.current != home);
        assertTrue(app.until(() -> app.findView(RecyclerView.class) != null));
        RecyclerView songs = app.findView(RecyclerView.class);
        // More than three rows are awaited so that the first two can be compared as songs.
        assertTrue(app.until(() -> songs.getAdapter() != null && songs.getAdapter().getItemCount() > 3));
        Song first = (Song) ((generalUtils.ui.adapter.ItemListAdapter<?>) songs.getAdapter()).getItem(0);
        Song second = (Song) ((generalUtils.ui.adapter.ItemListAdapter<?>) songs.getAdapter()).getItem(1);
        assertTrue(first.playCount >= second.playCount);
        assertNotNull(AppDriver.find(first.songName));
    }
}
