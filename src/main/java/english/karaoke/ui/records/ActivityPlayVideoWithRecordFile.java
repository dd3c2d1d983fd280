/*
 * Plays back a saved karaoke recording, either alone through VPlayAudio or in step with its
 * YouTube video, where a MediaPlayer plays the recording file and follows the video's playback
 * events. onCreate reads the SongRecorder and the saved flag that launch put into the intent,
 * picks one of the two modes and binds the volume seek bars, and btnChange then switches between
 * the modes. In video mode the singer and background volume percentages are turned into system and
 * music stream volumes. The earlier levels are kept in Prefs and put back on leaving video mode or
 * in onDestroy. For a saved recording, changes are persisted in onStop.
 */
package english.karaoke.ui.records;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.funny.karaoke.R;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerView;

import english.karaoke.model.Song;
import english.karaoke.model.SongRecorder;
import english.karaoke.song.SongDialogs;
import english.karaoke.ui.playVideo.ActivityPlayVideo;
import english.karaoke.ui.playVideo.ActivityPlayVideoSearchYoutube;
import english.karaoke.views.VPlayAudio;

import generalUtils.ui.dialogs.DialogBuilder;
import generalUtils.util.Logger;
import generalUtils.util.Prefs;
import generalUtils.ui.MyApplication;

import java.io.IOException;

public class ActivityPlayVideoWithRecordFile extends YouTubeFailureRecoveryBaseActivity implements YouTubePlayer.PlaybackEventListener {

    /**
     * Set in onInitializationSuccess and null until then; showVideo uses that null to choose
     * between initializing the YouTube view and reusing this player.
     */
    private YouTubePlayer youtubePlayer;
    @InjectView(R.id.youtube_view) YouTubePlayerView youtubeView;
    @InjectView(R.id.tvTitle) TextView tvTitle;
    @InjectView(R.id.tvSinger) TextView tvSinger;
    @InjectView(R.id.seekBarVolumeSinger) SeekBar seekBarVolumeSinger;
    @InjectView(R.id.seekBarVolumeBg) SeekBar seekBarVolumeBg;
    @InjectView(R.id.btnSave) Button btnSave;
    @InjectView(R.id.btnChange) Button btnChange;
    @InjectView(R.id.vPlayAudio) VPlayAudio vPlayAudio;
    @InjectView(R.id.layoutControlHasVideo) LinearLayout layoutControlHasVideo;
    @InjectView(R.id.btnShare) Button btnShare;
    @InjectView(R.id.btnSing) Button btnSing;
    private SongRecorder recorder;
    /**
     * True when opened from the saved list: the Save button is hidden and volume changes are
     * persisted on stop.
     */
    private boolean isSaved;
    /**
     * True in recording-only mode; btnChangeClick flips it and btnShareClick branches on it.
     */
    private boolean audioMode;
    /**
     * Set by a mode switch or a user drag of a seek bar; together with isSaved it decides whether
     * onStop calls saveVolumes.
     */
    private boolean modified;
    /**
     * Plays the recording file in video mode, started by onPlaying and paused by onPaused; stays
     * null if video mode never ran its first setup or if preparing the file failed.
     */
    private MediaPlayer mediaPlayer;

    /**
     * The recorder travels as a Parcelable extra; the "SONG" and "IS_SAVED" keys must match the
     * ones onCreate reads.
     */
    public static void launch(Activity activity, SongRecorder recorder, boolean isSaved) {
        Intent intent = new Intent(activity, ActivityPlayVideoWithRecordFile.class);
        intent.putExtra("SONG", recorder);
        intent.putExtra("IS_SAVED", isSaved);
        activity.startActivity(intent);
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        // A window feature must be requested before any content is added, so this comes before
        // super.onCreate and setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_play_video_record);
        // Injection needs the layout set first, since it looks up every view by id and wires the
        // click handlers.
        ButterKnife.inject(this);

        recorder = getIntent().getParcelableExtra("SONG");
        Logger.log("backgroundMusicVolume: " + recorder.backgroundMusicVolume + ", singerVolume: " + recorder.singerVolume);
        isSaved = getIntent().getBooleanExtra("IS_SAVED", false);
        // A recording that is already saved cannot be saved again from here.
        if (isSaved) btnSave.setVisibility(View.GONE);

        Song song = recorder.song;
        tvTitle.setText(song.songName);
        tvSinger.setText(song.singer);

        // Video is shown unless the background volume is 0, or typeOpen is 1, or typeOpen is 0 and
        // the recording was made without headphones. For example, typeOpen 0 without headphones
        // gives audio only, while typeOpen 2 with background volume 50 gives video.
        boolean showVideo = true;
        if (recorder.backgroundMusicVolume == 0) showVideo = false;
        if (recorder.typeOpen == 1) showVideo = false;
        if (recorder.typeOpen == 0 && !recorder.isRecordedHeadphone) showVideo = false;
        // Each branch writes typeOpen (1 for audio, 2 for video), so the mode chosen here is
        // recorded on the recorder.
        if (showVideo) showVideo();
        else showAudioOnly();

        // The listeners are bound last, but initVolumes' setProgress calls would be ignored anyway
        // because they are not from the user.
        bindVolumeSeekBars();
    }

    /**
     * Hides the video controls, plays the file through VPlayAudio, rewinds and pauses any existing
     * mediaPlayer so it is ready for a switch back, and puts back the stream volumes.
     */
    private void showAudioOnly() {
        // 1: recording only
        recorder.typeOpen = 1;
        layoutControlHasVideo.setVisibility(View.GONE);
        youtubeView.setVisibility(View.GONE);
        vPlayAudio.setVisibility(View.VISIBLE);
        btnChange.setText(R.string.nghe_lai_with_bg);
        audioMode = true;
        vPlayAudio.setPlayAudio(recorder.getFilePath(), true, true, false);

        // mediaPlayer exists only if video mode was entered earlier; seekTo and pause throw
        // IllegalStateException in some player states, which is caught here.
        if (mediaPlayer != null)
            try {
                mediaPlayer.seekTo(0);
                mediaPlayer.pause();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }

        // Only acts if applyVolumes ran since the last restore.
        restoreVolumes();
    }

    /**
     * On first entry, before any player exists, it starts YouTube initialization and creates a
     * prepared MediaPlayer for the file. Later entries re-cue and play the video after 400 ms and
     * rewind the recording. In both cases the recording itself starts in onPlaying.
     */
    private void showVideo() {
        // 2: recording together with the video
        recorder.typeOpen = 2;
        layoutControlHasVideo.setVisibility(View.VISIBLE);
        youtubeView.setVisibility(View.VISIBLE);
        vPlayAudio.setVisibility(View.GONE);
        btnChange.setText(R.string.nghe_lai_only_record);
        audioMode = false;

        vPlayAudio.releasePlayer();
        if (youtubePlayer == null) {
            // Initialization is asynchronous: the result arrives in onInitializationSuccess here
            // or in onInitializationFailure in the base class.
            youtubeView.initialize(getString(R.string.youtube_key), this);

            try {
                // A player from an entry whose YouTube start never succeeded is let go.
                if (mediaPlayer != null) mediaPlayer.release();
                mediaPlayer = new MediaPlayer();
                // The recording plays on the system stream, so its loudness follows the system
                // volume that applyVolumes derives from singerVolume, while backgroundMusicVolume
                // drives the music stream.
                mediaPlayer.setAudioStreamType(AudioManager.STREAM_SYSTEM);
                mediaPlayer.setDataSource(recorder.getFilePath());
                // prepare() blocks until ready. On an IOException the recording is not played
                // (mediaPlayer null), the video still is.
                mediaPlayer.prepare();
            } catch (IOException e) {
                e.printStackTrace();
                mediaPlayer.release();
                mediaPlayer = null;
            }

            // initVolumes runs only on this first-entry path; later entries rely on the
            // audioManager and maxima it stored.
            initVolumes();
        } else {
            try {
                // The try only covers posting the Runnable; an exception thrown inside run happens
                // later and is not caught here.
                MyApplication.getHandler().postDelayed(new Runnable() {
                    @Override public void run() {
                        // The screen may be closed by then, its players released.
                        if (isDestroyed()) return;
                        youtubePlayer.cueVideo(recorder.videoId);
                        youtubePlayer.play();
                        // Rewinding to 0 is only a reset; onPlaying then seeks the recording to
                        // wherever the video actually is.
                        if (mediaPlayer != null) mediaPlayer.seekTo(0);
                        // Reapplies the user's mix, since switching to audio mode put the earlier
                        // stream levels back.
                        applyVolumes();
                    }
                }, 400);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    //region ------------ Volumes ----------
    private AudioManager audioManager;
    /**
     * Maximum index of the system stream, used to scale singerVolume from 0–100.
     */
    private int maxSystemVolume;
    /**
     * Maximum index of the music stream, used to scale backgroundMusicVolume from 0–100.
     */
    private int maxMusicVolume;
    /**
     * Set by applyVolumes and cleared by restoreVolumes, so the saved levels are put back once,
     * and only after they were changed.
     */
    private boolean volumesApplied;

    /**
     * The current stream levels are saved to Prefs before applyVolumes overwrites them, so
     * restoreVolumes can return to them.
     */
    private void initVolumes() {
        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        maxSystemVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_SYSTEM);
        maxMusicVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        seekBarVolumeBg.setProgress(recorder.backgroundMusicVolume);
        seekBarVolumeSinger.setProgress(recorder.singerVolume);
        Prefs.saveInt("STREAM_SYSTEM_VOLUME", audioManager.getStreamVolume(AudioManager.STREAM_SYSTEM));
        Prefs.saveInt("STREAM_MUSIC_VOLUME", audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
        applyVolumes();
    }

    private void applyVolumes() {
        volumesApplied = true;
        // Integer percentage scaling, for example a maximum of 15 and singerVolume 50 gives
        // 15*50/100 = 7; flags 0 change the level without showing the system volume UI.
        int newSystemVolume = maxSystemVolume * recorder.singerVolume / 100;
        int newMusicVolume = maxMusicVolume * recorder.backgroundMusicVolume / 100;
        audioManager.setStreamVolume(AudioManager.STREAM_SYSTEM, newSystemVolume, 0);
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, newMusicVolume, 0);
    }

    private void restoreVolumes() {
        if (volumesApplied) {
            volumesApplied = false;
            // Falls back to 0 if no level was ever stored.
            audioManager.setStreamVolume(AudioManager.STREAM_SYSTEM, Prefs.getInt("STREAM_SYSTEM_VOLUME", 0), 0);
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, Prefs.getInt("STREAM_MUSIC_VOLUME", 0), 0);
        }
    }
    //endregion

    @OnClick(R.id.btnChange) void btnChangeClick() {
        // A mode switch counts as a change, so a saved recording gets saveVolumes on stop; the
        // methods called below set audioMode again to the same value.
        modified = true;
        audioMode = !audioMode;
        if (audioMode) showAudioOnly();
        else showVideo();
    }

    @OnClick(R.id.btnShare) void btnShareClick() {
        // Audio mode shares the recording file through an ACTION_SEND chooser as audio/mp3; video
        // mode only shows a coming-soon dialog.
        if (audioMode) {
            Uri path = Uri.parse("file:///" + recorder.getFilePath());
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("audio/mp3");
            intent.putExtra(Intent.EXTRA_STREAM, path);
            startActivity(Intent.createChooser(intent, "Share Sound File"));
        } else {
            DialogBuilder.create(this).content(R.string.comming_soon_share_video).positiveText(R.string.OK).show();
        }
    }

    @OnClick(R.id.btnSing) protected void clickbtnSing() {
        // songId 0 marks a song found by YouTube search, so it reopens the search screen with
        // keySearch and the videoId; other songs open the catalog player.
        if (recorder.song.songId == 0) {
            ActivityPlayVideoSearchYoutube.startSearchWithVideo(this, recorder.song.keySearch, recorder.videoId);
        } else {
            ActivityPlayVideo.start(this, recorder.song);
        }
        // Closing this screen leads to onDestroy, which restores the stream volumes and releases
        // the player.
        finish();
    }

    @OnClick(R.id.btnSave) protected void clickbtnSave() {
        SongDialogs.saveRecording(this, recorder, recorder.getFilePath());
    }

    /**
     * A single listener serves both bars and tells them apart by view id; any bar other than the
     * background bar counts as the singer bar.
     */
    private void bindVolumeSeekBars() {
        SeekBar.OnSeekBarChangeListener volumeChangedListener = new SeekBar.OnSeekBarChangeListener() {
            @Override public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only user drags count; setProgress calls made in code report fromUser false and
                // are skipped.
                if (fromUser) {
                    modified = true;
                    if (seekBar.getId() == R.id.seekBarVolumeBg) {
                        recorder.backgroundMusicVolume = progress;
                    } else {
                        recorder.singerVolume = progress;
                    }
                    applyVolumes();
                }
            }

            @Override public void onStartTrackingTouch(SeekBar seekBar) {}

            @Override public void onStopTrackingTouch(SeekBar seekBar) {}
        };

        seekBarVolumeBg.setOnSeekBarChangeListener(volumeChangedListener);
        seekBarVolumeSinger.setOnSeekBarChangeListener(volumeChangedListener);
    }

    @Override protected void onStop() {
        // Only recordings already in the saved list persist their changes; a new recording is
        // saved through the Save dialog instead.
        if (isSaved && modified) recorder.saveVolumes();
        super.onStop();
    }

    @Override
    public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer player, boolean wasRestored) {
        // Kept so a later showVideo can reuse the player instead of initializing again.
        youtubePlayer = player;
        player.setPlaybackEventListener(this);
        player.setShowFullscreenButton(false);
        // When the player restored its own state, cueing again would reset it; cueVideo loads the
        // video without playing, so the recording only starts once the user plays and onPlaying
        // fires.
        if (!wasRestored)
            player.cueVideo(recorder.videoId);
    }

    @Override protected YouTubePlayer.Provider getPlayerView() {
        return youtubeView;
    }

    // the video started: play the recording from the video's position
    @Override public void onPlaying() {
        // For example, a video resumed at 30 s gives 30000, and the recording seeks there before
        // it starts.
        long seek = youtubePlayer.getCurrentTimeMillis();
        Logger.log("mediaPlayer seek to and play: " + seek);
        if (mediaPlayer == null) return; // the recording could not be read
        mediaPlayer.seekTo((int) seek);
        mediaPlayer.start();
    }

    @Override public void onPaused() {
        // Pausing here keeps the two in step, because the next onPlaying seeks the recording to
        // the video's position again.
        if (mediaPlayer != null) mediaPlayer.pause();
    }

    @Override public void onStopped() {}

    @Override public void onBuffering(boolean isBuffering) {}

    @Override public void onSeekTo(int newPositionMillis) {}

    @Override protected void onDestroy() {
        // Stream volumes are put back before the player is torn down.
        restoreVolumes();

        // If mediaPlayer was never created, the NullPointerException is swallowed by the empty
        // catch, along with any error from stop in a bad state.
        try {
            mediaPlayer.stop();
            mediaPlayer.release();
        } catch (Exception e) {
        }
        super.onDestroy();
    }
}
