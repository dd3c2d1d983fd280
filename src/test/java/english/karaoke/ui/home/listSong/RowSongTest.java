/*
 * Robolectric tests of a song row's menu against the stub server. They cover adding to favourites,
 * the favourites list with its paging and its entries saved from the YouTube search screen,
 * removing one, and View lyrics with a good detail, a cached error page and an unreachable server.
 * favouriteOnYoutube is the shared step that saves a YouTube result; it leaves the search open, so
 * the caller closes it before using the drawer.
 */
package english.karaoke.ui.home.listSong;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;

import com.funny.karaoke.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileWriter;

import english.karaoke.AppDriver;
import english.karaoke.song.SongIdStore;
import english.karaoke.ui.home.HomeSteps;
import english.karaoke.ui.playVideo.ActivityPlayVideo;
import english.karaoke.ui.playVideo.ActivityPlayVideoSearchYoutube;
import generalUtils.settings.ServerSettings;
import generalUtils.ui.containers.ActivityContainerBackActionbar;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1500dp")
public class RowSongTest {
    AppDriver app = new AppDriver();

    @Before
    public void setUp() throws Exception {
        AppDriver.useStubServer();
    }

    @Test
    public void rowMenuFavouritesSongIntoFavouritesList() {
        HomeSteps.startIn(app, R.string.English);
        HomeSteps.songMenu(app, "Velvet Sky Parade");
        app.tap("Favorite");
        assertTrue(SongIdStore.forPrefix("favorite").containsSong("32")); // as read after a restart

        HomeSteps.tapMenu(app, R.string.MyFavorites);
        // The newly favourited song heads the list.
        assertTrue(AppDriver.text(app.findView(RecyclerView.class)).startsWith("Velvet Sky Parade\n"));
        app.tap("Velvet Sky Parade");
        assertTrue(app.current instanceof ActivityPlayVideo);
    }

    void favouriteOnYoutube(String text) {
        HomeSteps.search(app, text);
        app.tap("Search on YouTube");
        app.tap(app.current.findViewById(R.id.btnFavorite));
        app.back();
    }

    @Test
    public void favouritesAreNewestFirstPagedAndKeepYoutubeSongs() {
        // The 24 stored ids, added before the start, plus the two YouTube favourites below make 26
        // favourites.
        for (int id = 1; id <= 24; id++) SongIdStore.getFavorited().addSong(id + "");
        HomeSteps.startIn(app, R.string.English);
        favouriteOnYoutube("Đêm trăng");
        favouriteOnYoutube("lantern");
        app.tapDescribed(app.current.getString(android.support.v7.appcompat.R.string.abc_toolbar_collapse_description));

        HomeSteps.tapMenu(app, R.string.MyFavorites);
        RecyclerView list = app.findView(RecyclerView.class);
        // The first page shows 20 favourites and the loading row.
        assertEquals(21, list.getAdapter().getItemCount());
        // The YouTube favourites come first, the one saved last on top, each row giving two lines
        // of text; the stored songs follow.
        assertTrue(AppDriver.text(list).matches("Neon Rain on Fifth Street Karaoke - The Lantern Keys \\(Original Key\\)\n.*\n"
                + "Đêm Trăng Bên Hồ Sen Karaoke Beat\n.*\nBông Hoa Dại Ven Đường\n(.|\n)*"));
        list.scrollToPosition(20);
        app.settle();
        // The second page adds the remaining six and drops the loading row: 20 + 6 = 26.
        assertEquals(26, list.getAdapter().getItemCount());
        list.scrollToPosition(0);
        app.settle();

        HomeSteps.songMenu(app, "Neon Rain on Fifth Street");
        app.tap("Remove from favorites");
        // A YouTube favourite is kept under its video id string, not a numeric song id.
        assertFalse(SongIdStore.getFavorited().containsSong("QwBCH2quXXJ"));
        app.tap("Đêm Trăng Bên Hồ Sen Karaoke Beat");
        assertTrue(app.current instanceof ActivityPlayVideoSearchYoutube);
        assertEquals("Đêm trăng", app.current.getIntent().getStringExtra("SEARCH_KEY"));
        // A YouTube favourite reopens the YouTube screen with the search text and the video id it
        // was saved with.
        assertEquals("e9RWlBaTF6E", app.current.getIntent().getStringExtra("VIDEO_ID"));
    }

    @Test
    public void viewLyricsShowsWholeLyricOfSongDetail() throws Exception {
        HomeSteps.startIn(app, R.string.English);
        HomeSteps.songMenu(app, "Velvet Sky Parade");
        app.tap("View lyrics");
        assertTrue(app.current instanceof ActivityContainerBackActionbar);
        assertEquals("Velvet Sky Parade", app.current.getTitle());
        assertTrue(AppDriver.screenText().contains("Clap your hands and join the band"));
        app.back();

        // The detail is taken from a cache file named by the song id, so an HTML page stored there
        // has to be reported as an error.
        try (FileWriter out = new FileWriter(new File(app.current.getCacheDir(), "37"))) {
            out.write("<html><body>502 Bad Gateway</body></html>"); // a cached server error page
        }
        HomeSteps.songMenu(app, "Golden Hour Highway");
        app.tap("View lyrics");
        assertEquals(app.current.getString(R.string.has_error), ShadowToast.getTextOfLatestToast());
        // Clearing the toasts makes the next check see only the toast from the unreachable server.
        ShadowToast.reset();

        // Nothing listens at this address, so the uncached song's detail fails and the lyrics
        // screen never opens.
        ServerSettings.dataServer = "http://127.0.0.1:1";
        HomeSteps.songMenu(app, "Moonlight Bicycle");
        app.tap("View lyrics");
        assertFalse(app.current instanceof ActivityContainerBackActionbar);
        assertEquals(app.current.getString(R.string.has_error), ShadowToast.getTextOfLatestToast());
    }
}
