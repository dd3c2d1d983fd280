/*
 * Builds takes directly as SongRecorder rows plus header-only WAV files, then opens either the
 * recordings list fragment or the replay activity. The tests check the list: it is ordered by file
 * date, it leaves out takes without a file or a known song, and it deletes. They also check the
 * replay screen. It picks video or voice-only mode from the headphone flag, typeOpen and the music
 * volume, and shows an error when the player cannot read a file. It sets the system and music
 * streams from the take's stored percentages and restores them on leaving. Finally the tests cover
 * saving, sharing and Sing again. started() must run before any song lookup.
 */
package english.karaoke.ui.records;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;

import com.activeandroid.query.Select;
import com.funny.karaoke.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import english.karaoke.AppDriver;
import english.karaoke.database.SongDao;
import english.karaoke.model.SongRecorder;
import english.karaoke.model.VideoSaved;
import english.karaoke.ui.home.ActivityHome;
import english.karaoke.ui.home.AppStartup;
import english.karaoke.ui.playVideo.ActivityPlayVideo;
import english.karaoke.ui.playVideo.ActivityPlayVideoSearchYoutube;
import english.karaoke.ui.playVideo.SongRecordController;
import english.karaoke.views.VPlayAudio;
import generalUtils.StoragePaths;
import generalUtils.ui.containers.ActivityContainerBackActionbar;
import generalUtils.util.ResultCallback;

@RunWith(RobolectricTestRunner.class)
public class RecordingsTest {
    AppDriver app = new AppDriver();

    @Before
    public void setUp() throws Exception {
        // The media source installed here is what lets the replay player load the header-only
        // files written by take().
        AppDriver.useStubServer();
        AppDriver.installMediaSource();
    }

    /** The song database, as the app's first start copies it. */
    private void started() {
        // Runs the startup work with a callback that does nothing, and settle then lets it finish
        // before songs are looked up.
        AppStartup.runStartupInit(null, new ResultCallback<String>() {});
        app.settle();
    }

    /** A take as the app keeps it: a WAV file (one minute long to the player) and its row. */
    static SongRecorder take(int songId, String title, String file, boolean headphone, int typeOpen) throws Exception {
        // Makes the recordings directory exist so that the file write below cannot fail.
        StoragePaths.ensureDirectories();
        SongRecorder take = new SongRecorder();
        take.songId = songId;
        take.title = title;
        // Every take shares this video id; the video-mode tests find it shown once the video is
        // cued.
        take.videoId = "uv2FSJghB6h";
        take.pathFileRecord = file;
        take.isRecordedHeadphone = headphone;
        take.typeOpen = typeOpen;
        // A row is stored only when a file name is given. With null the take stays unsaved, and
        // getFilePath then gives the temp path that the saving test expects to be gone after Save.
        if (file != null) take.save();
        try (FileOutputStream out = new FileOutputStream(take.getFilePath())) {
            // A WAV header for a minute at 88200 bytes a second; the samples are left out.
            out.write(ByteBuffer.allocate(44).order(ByteOrder.LITTLE_ENDIAN).putInt(28, 88200).putInt(40, 88200 * 60).array());
        }
        return take;
    }

    /** Opens the replay screen as the recordings list or the record screen does. */
    private ActivityPlayVideoWithRecordFile replay(SongRecorder take, boolean saved) {
        // The song is looked up by its id as a string, so started() must have filled the database
        // first.
        take.song = SongDao.getSongById("" + take.songId);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityPlayVideoWithRecordFile.class);
        // IS_SAVED decides whether the Save button is offered; for a saved take it is GONE.
        intent.putExtra("SONG", take).putExtra("IS_SAVED", saved);
        return app.start(ActivityPlayVideoWithRecordFile.class, intent);
    }

    /** The recordings list, as the menu opens it. */
    private void openList() {
        app.start(ActivityContainerBackActionbar.class, new Intent(RuntimeEnvironment.getApplication(), ActivityContainerBackActionbar.class)
                .putExtra("FRAGMENT", FgRecordedSong.class.getName()));
    }

    /**
     * Walks up from the view holding the text to the RecyclerView's direct child, so that buttons
     * in the same row can be found; the text must be on screen.
     */
    private static View row(String text) {
        View row = AppDriver.find(text);
        while (!(row.getParent() instanceof RecyclerView)) row = (View) row.getParent();
        return row;
    }

    private static boolean videoShown(ActivityPlayVideoWithRecordFile screen) {
        // The two modes must exclude each other. The YouTube view and its controls are shown
        // together, and the audio player only when they are hidden.
        boolean video = screen.youtubeView.isShown();
        assertEquals(!video, screen.vPlayAudio.isShown());
        assertEquals(video, screen.layoutControlHasVideo.isShown());
        return video;
    }

    @Test
    public void listsTakesNewestFirstReplaysAndDeletes() throws Exception {
        app.start(ActivityHome.class, new Intent());
        // Waits out the splash so the language chooser can be tapped.
        app.waitFor(5000);
        app.tap("English");
        app.tap("Choose");
        // Moving the older take's file time back makes it sort last and sets the date the list
        // shows for it.
        new File(take(1, "Older take", "a.wav", false, 0).getFilePath()).setLastModified(1704196800000L); // 2 Jan 2024 12:00 UTC
        take(2, "Newer take", "b.wav", false, 0);
        ((ActivityHome) app.current).getDrawerLayout().openDrawer(Gravity.LEFT, false);
        app.settle();
        app.tap("My recordings");

        String shown = AppDriver.screenText();
        // The whole screen text is the failure message; the newer take must appear before the
        // older one.
        assertTrue(shown, shown.indexOf("Newer take") < shown.indexOf("Older take"));
        assertNotNull(AppDriver.find("Lê Thu Trang  -  45447 plays"));
        assertNotNull("its file's date", AppDriver.find("02/01/2024"));

        app.tap("Newer take");
        ActivityPlayVideoWithRecordFile screen = (ActivityPlayVideoWithRecordFile) app.current;
        assertNotNull(AppDriver.find("Gió Đầu Mùa Qua Ngõ"));
        assertFalse("recorded without headphones: the take alone", videoShown(screen));
        assertNotNull("its length", AppDriver.find("01:00"));
        // The pause icon shows that playback began as soon as the screen opened.
        assertEquals("playing", R.drawable.ic_player_pause, shadowOf(screen.findViewById(R.id.btnPlay).getBackground()).getCreatedFromResId());
        assertEquals(View.GONE, screen.btnSave.getVisibility());

        app.back();
        app.tap(row("Newer take").findViewById(R.id.btnSubMenu));
        app.tap("Delete");
        assertNotNull(AppDriver.find("Delete this recording?"));
        app.tap("Yes");
        assertNull(AppDriver.find("Newer take"));
        assertNotNull(AppDriver.find("Older take"));
        assertFalse(new File(StoragePaths.getRecordedDirectory() + "b.wav").exists());
        // Deleting removes both the file and the database row.
        assertEquals(1, new Select().from(SongRecorder.class).execute().size());
        assertEquals("Done", ShadowToast.getTextOfLatestToast());
        app.tap(row("Older take").findViewById(R.id.btnSubMenu));
        app.tap("Delete");
        app.tap("Yes");
        assertNotNull(AppDriver.find("No recordings yet"));
    }

    @Test
    public void listsOnlyTakesWithFileAndSongAndSingsYoutubeSongsAgainOnYoutube() throws Exception {
        started();
        // This saved video is what makes a take with song id 0 resolve to a YouTube song.
        new VideoSaved("A YouTube song", "Yt-video-01", "a youtube song").save();
        SongRecorder youtube = take(0, "YouTube take", "a.wav", false, 0);
        youtube.videoId = "Yt-video-01";
        youtube.save();
        // Without its file this take must not be listed.
        new File(take(1, "Lost take", "b.wav", false, 0).getFilePath()).delete();
        // No song has id 999, so this take is left out too.
        take(999, "Unknown song take", "c.wav", false, 0);
        openList();
        assertNotNull(AppDriver.find("YouTube take"));
        assertNull(AppDriver.find("Lost take"));
        assertNull(AppDriver.find("Unknown song take"));

        app.tap("YouTube take");
        assertNotNull(AppDriver.find("A YouTube song"));
        // For a YouTube song, Sing again opens the YouTube search with the saved search key and
        // video id rather than the play screen.
        app.tap("Sing again");
        assertTrue("found again on YouTube", app.current instanceof ActivityPlayVideoSearchYoutube);
        assertEquals("a youtube song", app.current.getIntent().getStringExtra("SEARCH_KEY"));
        assertEquals("Yt-video-01", app.current.getIntent().getStringExtra("VIDEO_ID"));
    }

    @Test
    public void opensWithVideoOnlyForAudibleMusicAndHeadphoneTakesAndSwitchesModes() throws Exception {
        started();
        // The headphone flag alone decides here. typeOpen 2 forces video and 1 forces the take
        // alone, whatever the flag says.
        assertFalse("no headphones", videoShown(replay(take(1, "t", "a.wav", false, 0), true)));
        assertTrue("headphones", videoShown(replay(take(1, "t", "b.wav", true, 0), true)));
        assertTrue("chosen with video", videoShown(replay(take(1, "t", "c.wav", false, 2), true)));
        assertFalse("chosen without video", videoShown(replay(take(1, "t", "d.wav", true, 1), true)));
        SongRecorder silent = take(1, "t", "e.wav", true, 2);
        silent.backgroundMusicVolume = 0;
        // A music volume of 0 opens without video even for a headphone take with video chosen.
        assertFalse("music off", videoShown(replay(silent, true)));

        ActivityPlayVideoWithRecordFile screen = replay(take(1, "t", "f.wav", true, 0), true);
        assertNotNull("the video is cued", AppDriver.find("uv2FSJghB6h"));
        app.tap("Listen again to my voice only");
        assertFalse(videoShown(screen));
        app.tap("Listen again with the music");
        // The video view only appears after a short delay.
        app.waitFor(500);
        assertTrue(videoShown(screen));
        assertNotNull(AppDriver.find("Listen again to my voice only"));
    }

    @Test
    public void anUnreadableTakeShowsTheErrorAndTheVideoStillPlays() throws Exception {
        started();
        SongRecorder take = take(1, "t", "a.wav", true, 2);
        // Robolectric's media player throws for this path, so loading the take fails.
        ShadowMediaPlayer.addException(DataSource.toDataSource(take.getFilePath()), new IOException("unreadable"));
        ActivityPlayVideoWithRecordFile screen = replay(take, true);
        app.tap("Listen again to my voice only");
        assertEquals(screen.getString(R.string.has_error), ShadowToast.getTextOfLatestToast());
        // After the failure the Play button is back for a retry and the spinner is hidden.
        assertTrue("Play to try again", screen.findViewById(R.id.btnPlay).isShown());
        assertFalse(screen.findViewById(R.id.progressBar).isShown());

        app.tap("Listen again with the music");
        app.waitFor(500); // the video plays again, without the take
        assertTrue(videoShown(screen));
    }

    @Test
    public void aPlayerReleasedElsewhereLeavesTheHolderWhichTheNextLoadStops() throws Exception {
        started();
        SongRecorder take = take(1, "t", "a.wav", true, 1);
        ActivityPlayVideoWithRecordFile screen = replay(take, true);
        // A second VPlayAudio on the same screen loads its own take, which stops the screen's
        // player.
        VPlayAudio other = new VPlayAudio(screen); // another player loads and stops this one
        other.setPlayAudio(take(1, "t", "b.wav", true, 1).getFilePath(), true);
        app.tap("Listen again with the music");
        app.tap("Listen again to my voice only");
        // Switching modes loads the screen's take again, and that stops the other player and
        // clears its private player field.
        assertNull("the other stops", ReflectionHelpers.getField(other, "player"));
    }

    @Test
    public void volumesDriveTheStreamsAndAreKeptWithTheTake() throws Exception {
        started();
        AudioManager audio = (AudioManager) RuntimeEnvironment.getApplication().getSystemService(Context.AUDIO_SERVICE);
        // These starting levels are what leaving the replay must bring back.
        audio.setStreamVolume(AudioManager.STREAM_SYSTEM, 5, 0);
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 7, 0);
        int maxSystem = audio.getStreamMaxVolume(AudioManager.STREAM_SYSTEM);
        int maxMusic = audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        // The singer volume drives the system stream and the music volume drives the music stream,
        // as percentages of each stream's maximum; with a maximum of 15, for instance, 60 and 40
        // give 9 and 6.
        SongRecorder saved = take(1, "Kept take", "a.wav", true, 0);
        saved.singerVolume = 60;
        saved.backgroundMusicVolume = 40;
        saved.saveVolumes();
        // A newer take of the same song with other settings shows that the opened take's own
        // stored volumes are the ones used.
        take(1, "Newer take of the same song", "b.wav", true, 2);
        openList();
        app.tap("Kept take");
        ActivityPlayVideoWithRecordFile screen = (ActivityPlayVideoWithRecordFile) app.current;
        assertEquals(maxSystem * 60 / 100, audio.getStreamVolume(AudioManager.STREAM_SYSTEM));
        assertEquals(maxMusic * 40 / 100, audio.getStreamVolume(AudioManager.STREAM_MUSIC));

        // Sliding the music bar to 100 sets the music stream to its maximum.
        app.slide(screen.seekBarVolumeBg, 100);
        assertEquals(maxMusic, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        app.tap("Listen again to my voice only");
        // Voice-only mode puts the music stream back to its level from before the screen opened.
        assertEquals("restored", 7, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        app.back();
        assertEquals("restored", 5, audio.getStreamVolume(AudioManager.STREAM_SYSTEM));
        assertEquals("restored", 7, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        // The level set on the slider is kept with the take after leaving.
        assertEquals(100, new Select().from(SongRecorder.class).<SongRecorder>executeSingle().backgroundMusicVolume);
        app.tap("Kept take");
        screen = (ActivityPlayVideoWithRecordFile) app.current;
        // The list reopens the take in the mode used last, here voice-only.
        assertFalse("the list has the last mode", videoShown(screen));
        app.tap("Listen again with the music");
        assertEquals("and the new level", 100, screen.seekBarVolumeBg.getProgress());
    }

    @Test
    public void savesANewTakeSharesItAloneAndSingsAgain() throws Exception {
        started();
        // No file name: an unsaved take written to the temp path, opened with IS_SAVED false so
        // that Save is offered.
        SongRecorder unsaved = take(1, "New take", null, false, 0);
        ActivityPlayVideoWithRecordFile screen = replay(unsaved, false);
        app.tap("Save");
        assertEquals("Recording saved", ShadowToast.getTextOfLatestToast());
        // Saving moves the temp file to a stored path recorded in a new row.
        assertFalse(new File(SongRecordController.getTempFilePath()).exists());
        SongRecorder stored = new Select().from(SongRecorder.class).where("title = ?", "New take").executeSingle();
        assertTrue(new File(stored.getFilePath()).exists());

        screen.btnShare.performClick();
        Intent share = shadowOf(screen).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals(Uri.parse("file:///" + stored.getFilePath()), share.getParcelableExtra(Intent.EXTRA_STREAM));

        app.tap("Listen again with the music");
        // In video mode, sharing only shows a notice.
        app.tap("Share");
        assertNotNull(AppDriver.find("Sharing videos is coming soon"));

        app.tap("Sing again");
        assertTrue(app.current instanceof ActivityPlayVideo);
        // Sing again opens the play screen and closes the replay.
        assertTrue(screen.isFinishing());
    }
}
