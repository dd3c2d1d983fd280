/*
 * Tests how Song picks its karaoke and singer videos and how SongUserData stores choices per song,
 * under Robolectric so that the ActiveAndroid queries run against a database. The first test
 * traces the order of choice. The current selection wins if it is in that list, then the saved id
 * if it is still listed, then the first entry, and an empty or null list gives null. The second
 * test checks that all setters for one song share a single row and that song id 0 stores nothing.
 */
package english.karaoke.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.activeandroid.query.Select;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class SongVideoChoiceTest {

    /**
     * Videos keep the given order, so the first id is the fallback pick, and each title is "title
     * " followed by the id.
     */
    static ArrayList<Video> videos(String... ids) {
        ArrayList<Video> list = new ArrayList<>();
        for (String id : ids) list.add(new Video(id, "title " + id));
        return list;
    }

    @Test
    public void karaokeTakesTheSelectionThenTheSavedChoiceThenTheFirst() {
        Song song = new Song();
        song.songId = 5;
        song.listKaraoke = videos("k1", "k2", "k3");
        song.listVideo = videos("s1", "s2");
        assertEquals("k1", song.getKaraokeVideo().videoId);
        assertEquals("s1", song.getSingerVideo().videoId);

        // The boolean picks the list: true saves the karaoke choice and false the singer choice,
        // as the asserts below show.
        SongUserData.setVideoId(5, "k3", true);
        SongUserData.setVideoId(5, "s2", false);
        assertEquals("k3", song.getKaraokeVideo().videoId);
        assertEquals("s2", song.getSingerVideo().videoId);

        song.selectedVideoId = "k2";
        assertEquals("k2", song.getKaraokeVideo().videoId);
        // A selection counts only for the list that contains it.
        song.selectedVideoId = "s1"; // not a karaoke video: the saved choice stands
        assertEquals("k3", song.getKaraokeVideo().videoId);
        assertEquals("s2", song.getSingerVideo().videoId);

        // A saved id that is missing from the list falls back to the first entry.
        SongUserData.setVideoId(5, "gone", true); // a saved video no longer listed
        song.selectedVideoId = null;
        assertEquals("k1", song.getKaraokeVideo().videoId);

        // An empty list and a null list both give null.
        song.listKaraoke = new ArrayList<>();
        song.listVideo = null;
        assertNull(song.getKaraokeVideo());
        assertNull(song.getSingerVideo());
    }

    @Test
    public void userDataKeepsOneRowPerSongAndNoneForSongZero() {
        SongUserData.setVideoId(7, "k", true);
        SongUserData.setOpenVideoSinger(7, true);
        SongUserData.setVideoId(7, "s", false);
        // Three setter calls for song 7 still leave exactly one row.
        assertEquals(1, new Select().from(SongUserData.class).where("songId = ?", 7).execute().size());
        assertEquals("k", SongUserData.getVideoId(7, true));
        assertEquals("s", SongUserData.getVideoId(7, false));
        assertTrue(SongUserData.isOpenVideoSinger(7));
        // Clearing the open-singer flag leaves the saved karaoke id in place.
        SongUserData.setOpenVideoSinger(7, false);
        assertFalse(SongUserData.isOpenVideoSinger(7));
        assertEquals("k", SongUserData.getVideoId(7, true));

        // Writes for song 0 are dropped, so its getters return null and false, the same as song 8,
        // which was never saved.
        SongUserData.setVideoId(0, "k", true);
        SongUserData.setOpenVideoSinger(0, true);
        assertTrue(new Select().from(SongUserData.class).where("songId = ?", 0).execute().isEmpty());
        assertNull(SongUserData.getVideoId(0, true));
        assertFalse(SongUserData.isOpenVideoSinger(0));
        assertFalse(SongUserData.isOpenVideoSinger(8));
    }
}
