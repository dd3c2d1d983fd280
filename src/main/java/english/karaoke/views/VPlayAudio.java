/*
 * A compound audio player view built around a StatefulMediaPlayer, with play/pause button, loading
 * spinner, seek bar, time labels and an optional loop toggle. setPlayAudio records the path and
 * either creates or resets the player and prepares it asynchronously, showing the spinner until
 * onPrepared, or releases the player so the first play click loads it. The static currentPlayer
 * lets only one view hold a loaded player: loading in a new view releases the previous one. While
 * playing, a handler refreshes progress every 500 ms. The loop setting is saved in Prefs under
 * "LOOP_AUDIO_STATE".
 */
package english.karaoke.views;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.funny.karaoke.R;

import generalUtils.util.AppUtils;
import generalUtils.util.DateFormatter;
import generalUtils.util.Logger;
import generalUtils.util.Prefs;

import java.io.IOException;

/**
 * Audio player widget
 */
public class VPlayAudio extends LinearLayout{
    @InjectView(R.id.btnPlay)
    Button btnPlay;
    @InjectView(R.id.progressBar)
    ProgressBar progressBar;
    @InjectView(R.id.tvCurrentTime)
    TextView tvCurrentTime;
    @InjectView(R.id.seekBar)
    SeekBar seekBar;
    @InjectView(R.id.tvTotalTime)
    TextView tvTotalTime;
    @InjectView(R.id.imvLoopState)
    ImageView imvLoopState;

    private String audioPath;
    private StatefulMediaPlayer player;

    Handler handler = new Handler();
    /**
     * Applied to the player when it loads and whenever the loop icon is toggled.
     */
    public boolean looping;
    /**
     * Gate for the progress loop; once cleared, the pending update runs once more and stops.
     */
    private boolean tracking = false;
    public boolean keepOnDetach;//keeps the player when the view is detached


    /**
     * Receives the position and duration in milliseconds on each progress tick.
     */
    public static interface ProgressListener{
        void onProgress(int currentTime,int totalTime);
    }

    public ProgressListener progressListener = null;
    //the view that currently holds a loaded player
    public static VPlayAudio currentPlayer = null;
    public VPlayAudio(Context context) {
        super(context);
        initView(context);
    }

    public VPlayAudio(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }


    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.v_play_audio, this);
        ButterKnife.inject(this);
        // Stays hidden unless setPlayAudio is called with showLoopIcon true.
        imvLoopState.setVisibility(View.GONE);//needs call explicit to show
        setupSeekBar();
    }

    @OnClick(R.id.imvLoopState)
    public void onClickImvLoopState() {
        // The new value reaches a loaded player at once and is saved, so a later setPlayAudio with
        // showLoopIcon restores it.
        looping = !looping;
        if (player != null) {
            player.setLooping(looping);
        }
        Prefs.saveBooleanAsync("LOOP_AUDIO_STATE",looping);
        updateLoopIcon();
    }

    private void updateLoopIcon() {
        if(looping){
            imvLoopState.setImageResource(R.drawable.loop_red);
        }else{
            imvLoopState.setImageResource(R.drawable.loop_gray);
        }
    }

    @OnClick(R.id.btnPlay)
    public void onClickBtnPlay() {
        // A path with no player is the deferred case from setPlayAudio(path, false), or a player
        // dropped after a load error; clicking loads it and plays once prepared.
        if (player == null && audioPath != null) {
            setPlayAudio(audioPath, true);
        } else {
            try {//if ended call seek	to	0 and start player
                // A finished track is rewound before starting so playback begins from the start.
                if(player.getState()==StatefulMediaPlayer.PLAYBACK_COMPLETED){
                    player.seekTo(0);
                    startPlayback();
                    return;
                }
            } catch (Exception e) {
                e.printStackTrace();//player may be null here
            }
            // While the player is still preparing (READY), clicks are ignored; once loaded, the
            // button toggles pause and play.
            if (player != null && player.isPlaybackState()) {
                if (!pauseIfPlaying()) {startPlayback();}
            }
        }
    }

    /**
     * Returns true only when it actually paused, which lets onClickBtnPlay decide between pausing
     * and starting.
     */
    public boolean pauseIfPlaying() {
        if (player != null && player.isPlaying()) {
            player.pause();
            btnPlay.setBackgroundResource(R.drawable.ic_player_play);
            stopProgressUpdates();
            return true;
        }
        return false;
    }

    /**
     * Requires a non-null, prepared player.
     */
    private void startPlayback() {
        player.start();
        btnPlay.setBackgroundResource(R.drawable.ic_player_pause);
        startProgressUpdates();
    }

    public void setPlayAudio(String audioPath, boolean autoPlay) {
        setPlayAudio(audioPath, autoPlay, false, false);
    }

    /**
     *
     * @param audioPath - path to audio file http or local path
     * @param autoPlay start playing once the player is prepared
     * @param keepLoaded use this variable if need release player from out side for example call releasePlayer(). In this mode, player, even if player is not playing or paused, it stays available
     * @param showLoopIcon show the loop toggle and restore the saved looping state
     */
    public void setPlayAudio(final String audioPath, final boolean autoPlay, final boolean keepLoaded, boolean showLoopIcon) {
        // A repeat call for the path already loaded does nothing, even if autoPlay or keepLoaded
        // differ.
        if (player!=null &&audioPath.equals(this.audioPath)) return;//avoid play same audio
        if (showLoopIcon) {
            imvLoopState.setVisibility(View.VISIBLE);
            // Defaults to looping when no value was ever saved.
            looping = Prefs.getBoolean("LOOP_AUDIO_STATE", true);
            updateLoopIcon();
        }
        this.audioPath = audioPath;
        // With neither flag set, only the path is remembered and any current player is dropped;
        // loading waits for the first play click.
        if (!autoPlay && !keepLoaded) {
            if (player != null) {
                player.release();
                player = null;
            }
            return;
        }
        // Hides the button behind the spinner and zeroes the seek bar and time labels until
        // onPrepared.
        setLoadingState(false);

        // Reusing the player needs reset so its stored path is cleared and setDataSource loads the
        // new source.
        if(player==null) player = new StatefulMediaPlayer();
        else player.reset();

        try {
            player.setAudioStreamType(AudioManager.STREAM_MUSIC);
            player.setLooping(looping);
            player.setDataSource(audioPath);
            Logger.log("Start play audio: "+audioPath);
            // The listeners below are set after this call; the wrapper reads its stored listener
            // only when the callback arrives.
            player.prepareAsync();
            player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(final MediaPlayer mp) {
                    // Swaps the spinner for the play button and shows the total length from the
                    // prepared duration.
                    progressBar.setVisibility(View.GONE);
                    btnPlay.setVisibility(View.VISIBLE);
                    btnPlay.setBackgroundResource(R.drawable.ic_player_play);
                    tvTotalTime.setText(DateFormatter.formatDuration(mp.getDuration()));
                    if (autoPlay) {startPlayback();}
                }
            });
            player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    Log.d("aa", "player: load error");
                    AppUtils.showToastRes(R.string.has_error);
                    // audioPath is kept, so the next play click takes the player == null branch
                    // and tries the load again.
                    try{player.release();
                        player=null;
                    }catch(Exception e){e.printStackTrace();}
                    setLoadingState(true);
                    return true;
                }
            });
            player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    // The progress loop ends by itself here because isPlaying is now false.
                    if(!looping)
                        btnPlay.setBackgroundResource(R.drawable.ic_player_play);
                }
            });
        } catch (IOException e) {
            e.printStackTrace();
            // As a load error: the message, no player, and the Play button to try again.
            AppUtils.showToastRes(R.string.has_error);
            // Same handling as a load error: no player, path kept, and the button ready for a
            // retry.
            player.release();
            player = null;
            setLoadingState(true);
        }
        //release the previous player
        if (currentPlayer != null && currentPlayer != this) {
            //stop updateProgress
            currentPlayer.releasePlayer();
        }
        // Reached after any load attempt, including a failed one; the deferred early return leaves
        // currentPlayer unchanged.
        currentPlayer = this;
    }



    private void setupSeekBar() {
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // fromUser filters out the setProgress calls made by updateProgress, so only drags
                // by the user cause seeks.
                if (player != null && fromUser && player.isPlaybackState()) {
                    // Progress is a percentage of the duration: with a duration of 200000 ms and
                    // progress 25, offset = 200000 × 0.25 = 50000 ms.
                    int offset = (int) (player.getDuration() * (progress / 100F));
                    player.seekTo(offset);
                    tvCurrentTime.setText(DateFormatter.formatDuration(offset));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
    }

    private void updateProgress() {
        // The loop stops when tracking is cleared, the player is released, or playback is paused
        // or finished.
        if(!tracking||player==null||!player.isPlaying()){
            return;
        }
        int currentPosition = player.getCurrentPosition();
        int duration=player.getDuration();
        // For example, 30000 ms into a 120000 ms track gives 0.25 × 100 = 25 on the seek bar.
        seekBar.setProgress((int) (((float) currentPosition / duration) * 100));
        tvCurrentTime.setText(DateFormatter.formatDuration(currentPosition));

        if(progressListener!=null){
            progressListener.onProgress(currentPosition,duration);
        }

        // Each run posts at most one next run, so a single loop keeps going until the check above
        // fails.
        handler.postDelayed(progressUpdater, 500);
    }

    Runnable progressUpdater = new Runnable() {
        @Override
        public void run() {
            updateProgress();
        }
    };

    /**
     * false shows the spinner while loading; true shows a ready play button. Both paths reset the
     * seek bar and times to zero.
     */
    private void setLoadingState(boolean loaded) {
        if(!loaded){
            btnPlay.setVisibility(View.GONE);
            progressBar.setVisibility(View.VISIBLE);
        }else{
            btnPlay.setBackgroundResource(R.drawable.ic_player_play);
            btnPlay.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
        }
        seekBar.setProgress(0);
        seekBar.setSecondaryProgress(0);
        tvTotalTime.setText("00:00");
        tvCurrentTime.setText("00:00");
    }

    private void startProgressUpdates() {
        tracking = true;
        // A run still posted from before a quick pause would start a second loop.
        handler.removeCallbacks(progressUpdater);
        // The first update runs right away rather than after 500 ms.
        updateProgress();
    }

    private void stopProgressUpdates() {
        tracking = false;
    }

    @Override protected void onDetachedFromWindow() {
        // keepOnDetach lets the player keep playing after the view leaves the window.
        if(!keepOnDetach) releasePlayer();
        super.onDetachedFromWindow();
    }

    public void releasePlayer() {
        stopProgressUpdates();
        // Clearing the path makes a later setPlayAudio with the same path load again, and makes a
        // play click with no path do nothing.
        audioPath=null;
        // Only the holder gives up its place; another view may be playing.
        if (currentPlayer == this) currentPlayer=null;
        if (player != null) {
            player.release();
            player = null;
        }
    }
}
