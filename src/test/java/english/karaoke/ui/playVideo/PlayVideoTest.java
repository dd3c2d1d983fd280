/*
 * Robolectric tests of ActivityPlayVideo against the stub server. A song opened from its home row
 * shows the video list from its detail, is added to the recent songs and offers lyrics and singer
 * tabs. A video picked from the singer tab is saved with SongUserData and selected again when the
 * song is reopened. A detail that the server lacks, that has no video lists or that is a cached
 * HTML page ends in an error dialog whose OK finishes the screen.
 */
package english.karaoke.ui.playVideo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.funny.karaoke.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileWriter;

import english.karaoke.AppDriver;
import english.karaoke.model.Song;
import english.karaoke.model.SongUserData;
import english.karaoke.song.SongIdStore;
import english.karaoke.ui.home.ActivityHome;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1200dp")
public class PlayVideoTest {
    AppDriver app = new AppDriver();

    @Before
    public void setUp() throws Exception {
        AppDriver.useStubServer();
    }

    /** From the app's start: English, then the home list. */
    static void openHome(AppDriver app) {
        app.start(ActivityHome.class, new Intent());
        app.waitFor(5000);
        app.tap("English");
        app.tap("Choose");
    }

    @Test
    public void playsASongFromItsRowAndRemembersTheChosenVideo() {
        openHome(app);
        app.tap("Golden Hour Highway");
        ActivityPlayVideo screen = (ActivityPlayVideo) app.current;
        // The karaoke video first, from the song detail the data server sent.
        assertNotNull(AppDriver.find("iwNVVVFIc5Q"));
        assertNotNull(AppDriver.find("Golden Hour Highway Karaoke Duet Version"));
        // Opening the song adds its id 37 to the recent store.
        assertTrue(SongIdStore.getRecent().containsSong("37"));
        app.tap("Lyrics");
        assertNotNull(AppDriver.find("Singing out of tune together"));

        app.tap("Singer");
        assertNotNull(AppDriver.find("9362MWMFAc2"));
        app.tap("Golden Hour Highway - Milo Bennett (Live)");
        assertNotNull(AppDriver.find("SnL8zzH4uL4"));
        // Tapping a singer video plays it and saves its id for song 37.
        assertEquals("SnL8zzH4uL4", SongUserData.getVideoId(37, false));

        // The player's fullscreen: back leaves fullscreen first, then the screen.
        screen.recorder.youTubePlayer.setFullscreen(true);
        app.settle();
        // Fullscreen hides the screen's content layout.
        assertEquals(View.GONE, screen.findViewById(R.id.layoutContent).getVisibility());
        app.back();
        // The first back only leaves fullscreen; the activity stays and its content shows again.
        assertTrue(app.current == screen && screen.findViewById(R.id.layoutContent).isShown());
        app.back();
        assertTrue(app.current instanceof ActivityHome);

        app.tap("Golden Hour Highway");
        // On reopening, vPlayVideo is selected and the saved video id is shown in place of the
        // karaoke one.
        assertTrue(app.current.findViewById(R.id.vPlayVideo).isSelected());
        assertNotNull(AppDriver.find("SnL8zzH4uL4"));
    }

    @Test
    public void aSongDetailThatFailsShowsTheErrorAndCloses() throws Exception {
        Song missing = new Song();
        missing.songId = 999; // not on the data server
        Song garbled = new Song();
        garbled.songId = 998; // a cached detail without its video lists
        // Details are cached as files named by song id in the app's cache directory, so writing
        // these files sets what the screen reads for songs 998 and 997.
        File cached = new File(RuntimeEnvironment.getApplication().getCacheDir(), "998");
        try (FileWriter out = new FileWriter(cached)) {
            out.write("{\"_id\":998,\"lyric\":\"la la\"}");
        }
        Song errorPage = new Song();
        errorPage.songId = 997; // a cached server error page
        try (FileWriter out = new FileWriter(new File(cached.getParentFile(), "997"))) {
            out.write("<html><body>502 Bad Gateway</body></html>");
        }
        for (Song song : new Song[]{missing, garbled, errorPage}) {
            app.start(ActivityPlayVideo.class, new Intent().putExtra("SONG", song));
            ActivityPlayVideo screen = (ActivityPlayVideo) app.current;
            assertNotNull(AppDriver.find("An error occurred"));
            app.tap("OK");
            // Each case must finish the screen after OK, whatever made the detail fail.
            assertTrue(screen.isFinishing());
        }
    }
}
