/*
 * Drives the record screen end to end through AppDriver, with the stub server and a fake
 * microphone installed before the home screen opens. The first test records a short take without
 * headphones. It checks that the music volume is capped while recording and restored afterwards,
 * and that two presses of back are needed to stop. It then checks that the temp file is a WAV
 * whose header matches its data, that replay gets an unsaved take, and that saving moves the file
 * into the recordings directory with a database row. The second test covers the video's end,
 * Cancel, Finish and Sing again.
 */
package english.karaoke.ui.playVideo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;

import com.activeandroid.query.Select;
import com.funny.karaoke.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.RandomAccessFile;

import english.karaoke.AppDriver;
import english.karaoke.model.SongRecorder;
import english.karaoke.ui.records.ActivityPlayVideoWithRecordFile;
import generalUtils.StoragePaths;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1200dp")
public class RecordTest {
    /**
     * JUnit builds a new instance for each test, so every test gets its own driver and a fresh
     * temp reference.
     */
    AppDriver app = new AppDriver();
    AudioManager audio = (AudioManager) RuntimeEnvironment.getApplication().getSystemService(Context.AUDIO_SERVICE);
    /**
     * Set in setUp from the controller's temp path; an unsaved take lives here until Save moves
     * it.
     */
    File temp;

    /**
     * The order matters: the stub server and microphone must be in place before the home screen
     * opens, and tapping the song title leaves an ActivityPlayVideo as app.current, which both
     * tests cast.
     */
    @Before
    public void setUp() throws Exception {
        AppDriver.useStubServer();
        AppDriver.installMicrophone();
        PlayVideoTest.openHome(app);
        app.tap("Golden Hour Highway");
        temp = new File(SongRecordController.getTempFilePath());
    }

    @Test
    public void recordsATakeAndSavesIt() throws Exception {
        // A level of 12 lets the test see both the cap during recording and the return to 12 once
        // recording stops.
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 12, 0);
        ActivityPlayVideo screen = (ActivityPlayVideo) app.current;
        app.tap("Record");
        // The headphone tip comes first; recording only starts after OK.
        assertNotNull(AppDriver.find("Wear headphones for the best take"));
        app.tap("OK");
        assertNotNull(AppDriver.find("Recording..."));
        assertEquals(10, audio.getStreamVolume(AudioManager.STREAM_MUSIC)); // 70% without headphones
        // Gives the fake microphone time to write audio, so the file below holds more than 20000
        // data bytes.
        app.waitFor(1500);
        // The first back only warns with a toast; the second one stops the recording.
        app.back();
        assertEquals("Press back again to stop recording", ShadowToast.getTextOfLatestToast());
        app.back();
        // Stopping keeps the same play screen rather than closing it.
        assertTrue(app.current == screen);
        assertNotNull(AppDriver.find("Listen again"));
        assertEquals(12, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        long length = temp.length();
        // The file holds the 44-byte canonical WAV header plus audio data.
        assertTrue(length > 44 + 20000);
        try (RandomAccessFile wav = new RandomAccessFile(temp, "r")) {
            assertEquals(0x52494646, wav.readInt()); // "RIFF"
            // Offset 40 of the canonical header is the data chunk size, stored little-endian,
            // hence reverseBytes; it must equal the bytes after the header, so the header is
            // rewritten once recording stops.
            wav.seek(40);
            assertEquals(length - 44, Integer.reverseBytes(wav.readInt()));
        }

        AppDriver.find("Listen again").performClick();
        // Robolectric records the started intent, so the replay screen's extras can be read here.
        Intent replay = shadowOf(screen).getNextStartedActivity();
        assertEquals(ActivityPlayVideoWithRecordFile.class.getName(), replay.getComponent().getClassName());
        SongRecorder take = replay.getParcelableExtra("SONG");
        assertEquals("iwNVVVFIc5Q", take.videoId);
        // A null path marks a take that has not been saved yet.
        assertNull(take.pathFileRecord); // still the temp file

        app.tap("Save");
        assertEquals("Recording saved", ShadowToast.getTextOfLatestToast());
        // executeSingle works here because this take is the only row saved.
        SongRecorder saved = new Select().from(SongRecorder.class).executeSingle();
        assertEquals(37, saved.songId);
        assertEquals("Golden Hour Highway", saved.title);
        assertEquals("iwNVVVFIc5Q", saved.videoId);
        // Saving moves the take, so the temp file is gone and the stored copy has the same length.
        assertFalse(temp.exists());
        assertEquals(length, new File(StoragePaths.getRecordedDirectory() + saved.pathFileRecord).length());
    }

    @Test
    public void theVideosEndStopsRecordingAndCancelDiscardsTheTake() {
        // With a wired headset reported, the volume is left alone while recording.
        audio.setWiredHeadsetOn(true);
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 15, 0);
        ActivityPlayVideo screen = (ActivityPlayVideo) app.current;
        app.tap("Record");
        app.tap("OK");
        assertEquals(15, audio.getStreamVolume(AudioManager.STREAM_MUSIC)); // headphones: no cap
        // Three minutes of player time runs the video to its end, which stops the recording by
        // itself.
        app.waitFor(180000);
        assertFalse(screen.recorder.recording);
        assertNotNull(AppDriver.find("Listen again"));
        // Something beyond the header was written before the stop.
        assertTrue(temp.length() > 44);

        // Cancel deletes the temp take, removes the replay button and resumes the video.
        app.tap("Cancel");
        assertFalse(temp.exists());
        assertNull(AppDriver.find("Listen again"));
        assertTrue(screen.recorder.youTubePlayer.isPlaying());

        // The video ends without a take: the overlay offers to record.
        app.waitFor(180000);
        assertNotNull(AppDriver.find("Tap Record to sing this song yourself"));
        assertNull(AppDriver.find("Listen again"));

        app.tap(screen.findViewById(R.id.btnRecord)); // the tutorial was seen: recording starts at once
        assertTrue(screen.recorder.recording);
        // Finish stops the recording, and Sing again starts a new one straight away.
        app.tap("Finish");
        assertFalse(screen.recorder.recording);
        app.tap("Sing again");
        assertTrue(screen.recorder.recording);
        app.tap("Finish"); // no recorder may outlive the test's microphone
    }
}
