/*
 * Shared screen that plays a song's YouTube videos, switching between a karaoke video and a singer
 * video, with recording. onCreate prepares the window and views, creates an empty Song, and asks
 * the subclass's loadSong to fill it. When the subclass reports success, setup creates the player
 * manager, initializes the YouTube fragment, and loads the video for the mode stored for that
 * song. Tab clicks flip karaokeMode, load the other video, save the choice and rebuild the list of
 * other links. Most actions go through the player manager, which exists only after setup.
 */
package english.karaoke.ui.playVideo;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.funny.karaoke.R;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerFragment;

import english.karaoke.song.SongDialogs;
import english.karaoke.ui.home.AppStartup;
import english.karaoke.model.Song;
import english.karaoke.model.SongUserData;
import english.karaoke.model.Video;

import generalUtils.ui.dialogs.DialogBuilder;
import generalUtils.util.AppUtils;
import generalUtils.util.Prefs;
import generalUtils.util.ResultCallback;

/**
 * Subclasses supply only loadSong. They must call its callback's onSuccess once the song has a
 * video list, or call showError.
 */
abstract public class BaseActivityPlayVideo extends YouTubeFailureRecoveryActivity {

    protected YouTubePlayerFragment playerFragment;
    protected VideoListFragment linkFragment;

    /**
     * Starts as an empty Song. Subclasses fill or replace it in loadSong, and loadVideo checks it
     * for null.
     */
    public Song song;
    /**
     * True while the karaoke video is selected. It decides which tab is marked and which video the
     * link list is built for.
     */
    protected boolean karaokeMode;
    /**
     * Created only in setup, after loadSong succeeds. The tab, record, menu and back handlers all
     * use it.
     */
    protected YouTubePlayerManager recorder;

    @InjectView(R.id.layoutPlayer)
    FrameLayout layoutPlayer;

    @InjectView(R.id.vPlayVideo)
    LinearLayout vPlayVideo;

    @InjectView(R.id.vPlayVideoKaraoke)
    LinearLayout vPlayVideoKaraoke;

    @InjectView(R.id.layoutContent)
    View layoutContent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The flag is set before the content view is inflated so the first layout is already
        // fullscreen.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // The locale is applied before inflation so the layout's strings use the app's language.
        AppStartup.setAppLocale();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_play_video);
        ButterKnife.inject(this);
        // The empty song must exist before loadSong, because the search subclass writes fields
        // into it rather than replacing it.
        song = new Song();
        // setup runs only on success. Failure paths in subclasses call showError instead, so the
        // player is never built for them.
        loadSong(new ResultCallback() {
            @Override
            public void onSuccess(Object result) {
                setup();
            }
        });
    }

    protected abstract void loadSong(ResultCallback callback);


    /**
     * The dialog cannot be cancelled. Its only exit is OK, which finishes the activity.
     */
    protected void showError() {
        DialogBuilder.create(this)
                .content(R.string.has_error)
                .positiveText(R.string.OK)
                .cancelable(false)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        finish();
                    }
                })
                .build()
                .show();
    }

    /**
     * Order matters: the manager is built first because the player initialization callback and
     * loadVideo both pass through it.
     */
    private void setup() {
        recorder = new YouTubePlayerManager(this);
        initPlayer();
        loadVideo();
    }

    private void initPlayer() {
        // Initializing video player with developer key
        playerFragment = (YouTubePlayerFragment) getFragmentManager().findFragmentById(R.id.playerFragment);
        // This activity is the initialization listener. onInitializationSuccess hands the ready
        // player to the manager.
        playerFragment.initialize(getString(R.string.youtube_key), this);

        // The action bar is styled and given its title here but hidden at once. setFullscreen also
        // hides it when leaving fullscreen.
        getActionBar().setBackgroundDrawable(new ColorDrawable(0xAA000000));
        getActionBar().setDisplayHomeAsUpEnabled(true);
        getActionBar().setTitle(R.string.dang_thu_am_);
        getActionBar().hide();
    }

    private void loadVideo() {
        Video video;
        if (song != null && song.listVideo != null) {
            // The choice is stored per songId. Karaoke mode is used unless the singer video was
            // chosen last time.
            karaokeMode = !SongUserData.isOpenVideoSinger(song.songId);
            if (karaokeMode) {
                video = song.getKaraokeVideo();
            } else {
                video = song.getSingerVideo();
            }
            // Songs with id 0 take their name and video id from the chosen video. That lets
            // RowBaiHatDetail save such a song as a VideoSaved when it is favorited.
            if (song.songId == 0) {
                song.songName = video.title;
                song.videoId = video.videoId;
            }
            recorder.loadVideo(video.videoId);
            updateTabs();
            showOtherLinks();
        } else {
            // Reached when loadSong reported success but no video list exists, so the screen
            // closes through the error dialog.
            showError();
        }
    }

    public void showOtherLinks() {
        // The list fragment is rebuilt on every call with the current mode and video id, and
        // replace drops the previous one.
        linkFragment = VideoListFragment.newInstance(karaokeMode, recorder.videoId);
        getFragmentManager().beginTransaction().replace(R.id.layoutOtherLink, linkFragment).commit();
    }

    @OnClick(R.id.vPlayVideoKaraoke)
    protected void clickvPlayVideoKaraoke(View v) {
        // The karaoke video reloads only when switching from singer mode. The link list is rebuilt
        // either way. Unlike the singer tab, this path does not check whether recording is on.
        if (!karaokeMode) {
            karaokeMode = true;
            changeVideo(song.getKaraokeVideo().videoId);
            updateTabs();
            SongUserData.setOpenVideoSinger(song.songId, false);
        }
        showOtherLinks();
    }

    @OnClick(R.id.vPlayVideo)
    protected void clickvPlayVideo(View v) {
        // Switching to the singer video is refused while recording. Only a toast is shown and the
        // mode stays as it is.
        if (recorder.recording) {
            AppUtils.showToastRes(R.string.please_stop_recordding);
        } else {
            if (karaokeMode) {
                karaokeMode = false;
                changeVideo(song.getSingerVideo().videoId);
                updateTabs();
                SongUserData.setOpenVideoSinger(song.songId, true);
            }
            showOtherLinks();
        }
    }

    public void clickbtnRecord(View view) {
        // On first use, a tutorial dialog is shown. The flag is saved and recording toggled only
        // when the user confirms, so dismissing it another way starts nothing.
        if (!Prefs.getBoolean("TUTO_RECORD", false)) {
            SongDialogs.showTutorialDialog(this, new MaterialDialog.SingleButtonCallback() {
                @Override
                public void onClick(MaterialDialog dialog, DialogAction which) {
                    Prefs.saveBooleanAsync("TUTO_RECORD", true);
                    toggleRecording();
                }
            });
        } else {
            toggleRecording();
        }
    }

    private void toggleRecording() {
        // While recording, this stops it. Otherwise it calls the manager's play.
        if (recorder.recording) {
            recorder.stopRecording();
        } else {
            recorder.play();
        }
    }

    private void updateTabs() {
        if (karaokeMode) {
            vPlayVideoKaraoke.setSelected(true);
            vPlayVideo.setSelected(false);
        } else {
            vPlayVideoKaraoke.setSelected(false);
            vPlayVideo.setSelected(true);
        }
    }

    public void changeVideo(String videoId) {
        recorder.loadVideo(videoId);
    }

    @Override
    protected YouTubePlayer.Provider getYouTubePlayerProvider() {
        return playerFragment;
    }

    @Override
    public void onBackPressed() {
        try {
            // The manager may consume the back press, for example while recording. Any exception
            // is logged and that back press is dropped.
            if (!recorder.onBackPressed(this, false)) {
                super.onBackPressed();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer player, boolean restored) {
        recorder.onPlayerInitialized(player, restored);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.play_video_activity, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Both items stop recording and return false, leaving the event unconsumed for default
        // handling.
        switch (item.getItemId()) {
            case android.R.id.home:
                recorder.stopRecording();
                return false;
            case R.id.action_finish:
                recorder.stopRecording();
                return false;
        }
        return false;
    }

    /**
     * Set once fullscreen is first entered and never cleared, so onDestroy knows to reapply the
     * locale.
     */
    public boolean fullscreen;

    /**
     * When a video ends while not recording, the complete overlay offers to record.
     */
    public boolean completeOnEnd = true;

    public void setFullscreen(boolean isFullscreen, boolean recording) {
        if (isFullscreen) {
            fullscreen = true;
        }

        ViewGroup.LayoutParams p = playerFragment.getView().getLayoutParams();
        ViewGroup.LayoutParams p1 = layoutPlayer.getLayoutParams();
        if (isFullscreen) {
            layoutContent.setVisibility(View.GONE);
            recorder.hideCompleteView();
            // The first fullscreen entry saves the player's normal size. A stored width of 0 means
            // nothing has been saved yet, so later entries keep the first values.
            if (Prefs.getInt("WIDTH_PLAYER", 0) == 0) {
                Prefs.saveInt("WIDTH_PLAYER", playerFragment.getView().getWidth());
                Prefs.saveInt("HEIGHT_PLAYER", playerFragment.getView().getHeight());
            }
            // Both the fragment's view and its container must stretch. Leaving either at wrap
            // would keep the player at its normal height.
            p.height = ViewGroup.LayoutParams.MATCH_PARENT;
            p1.height = ViewGroup.LayoutParams.MATCH_PARENT;

        } else {
            layoutContent.setVisibility(View.VISIBLE);
            getActionBar().hide();

            p.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            p1.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        // Layout params were changed in place, so a layout pass is requested to apply them.
        layoutPlayer.requestLayout();

    }

    @Override
    protected void onDestroy() {
        // The locale is set again only if fullscreen was ever entered.
        if (fullscreen) {
            AppStartup.setAppLocale();
        }
        super.onDestroy();

    }
}
