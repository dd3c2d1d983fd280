/*
 * Covers the YouTube search screen, reached both from the home search box and from a direct
 * intent. The first test types a query and moves between the Singer and Karaoke tabs. Favouriting
 * then stores a VideoSaved row holding the video id, the title and the typed search text, and adds
 * the id to the favourites store. The second test plays the VIDEO_ID given in the intent, then
 * runs a query twice. The first run finds nothing on the stub API, and in the second the API base
 * points at a missing path. Both runs must show the same error dialog and finish the screen on OK.
 */
package english.karaoke.ui.playVideo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.activeandroid.query.Select;
import com.funny.karaoke.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import english.karaoke.AppDriver;
import english.karaoke.model.VideoSaved;
import english.karaoke.song.SongIdStore;
import generalUtils.settings.ServerSettings;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1200dp")
public class SearchYoutubeTest {
    AppDriver app = new AppDriver();

    @Before
    public void setUp() throws Exception {
        AppDriver.useStubServer();
    }

    @Test
    public void searchesYoutubeFromTheSearchResultsAndKeepsAFavourite() {
        PlayVideoTest.openHome(app);
        app.tap(app.current.findViewById(R.id.action_search));
        ((TextView) app.current.findViewById(R.id.search_src_text)).setText("golden hour highway");
        // Settling lets the search view react to the typed text, so that the "Search on YouTube"
        // entry exists to tap.
        app.settle();
        app.tap("Search on YouTube");

        ActivityPlayVideoSearchYoutube screen = (ActivityPlayVideoSearchYoutube) app.current;
        // The video id shown as text is how the stub player marks the video it has cued.
        assertNotNull(AppDriver.find("iwNVVVFIc5Q")); // the first karaoke video found
        assertNotNull(AppDriver.find("Golden Hour Highway Karaoke Duet Version"));
        app.tap("Singer");
        assertNotNull(AppDriver.find("Golden Hour Highway - Milo Bennett (Acoustic)"));
        // The Karaoke tab is chosen again before favouriting, so the favourite comes from that
        // list.
        app.tap("Karaoke");
        app.tap(screen.findViewById(R.id.btnFavorite));

        VideoSaved saved = new Select().from(VideoSaved.class).executeSingle();
        assertEquals("iwNVVVFIc5Q", saved.videoId);
        assertEquals("Golden Hour Highway Karaoke Beat", saved.title);
        // keySearch keeps the query exactly as typed, in lower case.
        assertEquals("golden hour highway", saved.keySearch);
        assertTrue(SongIdStore.getFavorited().containsSong("iwNVVVFIc5Q"));
    }

    @Test
    public void playsTheChosenVideoAndShowsTheErrorWhenNothingIsFoundOrTheSearchFails() {
        app.start(ActivityPlayVideoSearchYoutube.class,
                new Intent().putExtra("SEARCH_KEY", "Golden Hour Highway").putExtra("VIDEO_ID", "9JyxQy_pyKs"));
        assertNotNull(AppDriver.find("9JyxQy_pyKs"));

        // Appending "/gone" makes the request itself fail, while the first pass simply finds no
        // results; both must end in the same dialog.
        for (String api : new String[]{ServerSettings.youtubeApi, ServerSettings.youtubeApi + "/gone"}) {
            ServerSettings.youtubeApi = api; // the second time the search itself fails
            app.start(ActivityPlayVideoSearchYoutube.class, new Intent().putExtra("SEARCH_KEY", "zzz nothing sings"));
            ActivityPlayVideoSearchYoutube screen = (ActivityPlayVideoSearchYoutube) app.current;
            assertNotNull(AppDriver.find("An error occurred"));
            app.tap("OK");
            // OK on the error closes the screen.
            assertTrue(screen.isFinishing());
        }
    }
}
