/*
 * Robolectric tests of the song list screens against the stub server: the all-songs category
 * opened from the drawer, page loading through a trailing loading row, and the recent songs list
 * with its pull to refresh. Screen height is set per class or per test, because which rows get
 * laid out decides when the next page is requested. The two pull tests turn AppDriver frame
 * drawing on at their start and off at their end.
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
import org.robolectric.annotation.GraphicsMode;

import english.karaoke.AppDriver;
import english.karaoke.model.ListItem;
import english.karaoke.model.Song;
import english.karaoke.song.SongIdStore;
import english.karaoke.ui.home.ActivityHome;
import english.karaoke.ui.home.HomeSteps;
import english.karaoke.ui.playVideo.ActivityPlayVideo;
import generalUtils.ui.adapter.ItemListAdapter;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1500dp")
public class FgListSongTest {
    AppDriver app = new AppDriver();

    @Before
    public void setUp() throws Exception {
        AppDriver.useStubServer();
    }

    @Test
    public void allEnglishSongsListOpensTappedSongInPlayScreen() {
        ActivityHome home = HomeSteps.startIn(app, R.string.TiengViet);
        HomeSteps.tapMenu(app, R.string.Tat_ca);
        assertEquals("Nhạc Âu Mỹ", home.getSupportActionBar().getTitle());
        RecyclerView songs = app.findView(RecyclerView.class);
        assertEquals(16, songs.getAdapter().getItemCount());

        app.tap("Golden Hour Highway");
        assertTrue(app.current instanceof ActivityPlayVideo);
        Song song = app.current.getIntent().getParcelableExtra("SONG");
        // The tapped row's Song travels as the SONG parcelable extra, here with id 37.
        assertEquals(37, song.songId);
    }

    @Test
    @Config(qualifiers = "h470dp") // the loading row starts below the screen
    public void nextPageLoadsAtTheLoadingRowAndTheLastLeavesNone() {
        HomeSteps.startIn(app, R.string.TiengViet);
        RecyclerView songs = app.findView(RecyclerView.class);
        ItemListAdapter<ListItem> adapter = (ItemListAdapter<ListItem>) songs.getAdapter();
        // A first page of 20 songs plus the loading row at index 20 makes 21.
        assertEquals(21, adapter.getItemCount());
        assertTrue(adapter.getItem(20).isLoading());

        songs.scrollToPosition(20);
        app.settle();
        // Scrolling to the loading row loads the second page; 24 means four more songs and no
        // loading row, because that page was the last.
        assertEquals(24, adapter.getItemCount());
        for (int i = 1; i < 24; i++) {
            assertFalse(adapter.getItem(i).isLoading());
            // Play counts fall strictly from row to row, across the page boundary too.
            assertTrue(((Song) adapter.getItem(i - 1)).playCount > ((Song) adapter.getItem(i)).playCount);
        }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the pull to refresh moves as it is drawn
    public void recentSongsAreThoseOpenedInPlayScreenNewestFirst() {
        AppDriver.drawFrames(true);
        ActivityHome home = HomeSteps.startIn(app, R.string.English);
        // Velvet Sky Parade is opened twice; the recent list must hold it once, moved to the
        // front.
        for (String name : new String[]{"Velvet Sky Parade", "Little Lantern Heart", "Velvet Sky Parade"}) {
            app.tap(name);
            app.back();
        }
        HomeSteps.tapMenu(app, R.string.RecentSongs);
        assertEquals("Recent songs", home.getSupportActionBar().getTitle());
        assertTrue(AppDriver.text(app.findView(RecyclerView.class)).matches("Velvet Sky Parade\n.*\n.*\nLittle Lantern Heart\n.*\n.*\n"));

        // Two more opened meanwhile: a pull brings them in front, newest first.
        SongIdStore.getRecent().addSong("25");
        SongIdStore.getRecent().addSong("27");
        // scroll(false) is the pull; only after it does the open list show the ids just stored,
        // the one added last first.
        app.scroll(false);
        assertTrue(AppDriver.text(app.findView(RecyclerView.class)).matches(
                "Counting Fireflies\n.*\n.*\nPaper Boats at Midnight\n.*\n.*\nVelvet Sky Parade\n.*\n.*\nLittle Lantern Heart\n.*\n.*\n"));
        AppDriver.drawFrames(false);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aPullAfterTheSecondPageStillLetsTheNextLoad() {
        AppDriver.drawFrames(true);
        HomeSteps.startIn(app, R.string.English);
        // Ids are added from 40 down to 1, so id 1 is the newest and the list holds 40 songs, two
        // full pages of 20.
        for (int id = 40; id >= 1; id--) SongIdStore.getRecent().addSong("" + id);
        HomeSteps.tapMenu(app, R.string.RecentSongs);
        RecyclerView songs = app.findView(RecyclerView.class);
        ItemListAdapter<ListItem> adapter = (ItemListAdapter<ListItem>) songs.getAdapter();
        songs.scrollToPosition(20);
        app.settle();
        assertEquals(41, adapter.getItemCount()); // two pages and the loading row
        songs.scrollToPosition(0);
        app.settle();
        // The pull comes after two pages have loaded; the scroll that follows checks that loading
        // still runs to the end.
        app.scroll(false);
        songs.scrollToPosition(40);
        app.settle();
        assertEquals("the empty third page ends the list", 40, adapter.getItemCount());
        AppDriver.drawFrames(false);
    }
}
