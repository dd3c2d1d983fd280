// Stand-in for the YouTube Android Player API (not served here): a plain player that keeps the video id, position and state and calls the listeners.
package com.google.android.youtube.player;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Gravity;
import android.widget.TextView;

/**
 * Plays nothing: every video lasts DURATION_MS, and the position follows SystemClock.uptimeMillis
 * while playing. The end is a main-thread Handler callback, so Robolectric's clock drives it.
 * As the player service does, it reports fullscreen changes later on the main looper, and with
 * FULLSCREEN_FLAG_CONTROL_ORIENTATION it asks its activity for landscape while fullscreen.
 */
class StandInPlayer implements YouTubePlayer {
    static final int DURATION_MS = 180000;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable endTask = new Runnable() {
        @Override
        public void run() {
            onEnded();
        }
    };

    private TextView label;
    private Activity activity;
    private int fullscreenFlags;
    private boolean fullscreen;
    private int orientationBeforeFullscreen;
    private String videoId;
    private int positionMs;
    private long playStartUptime;
    private boolean playing;
    private boolean started;
    private OnFullscreenListener fullscreenListener;
    private PlayerStateChangeListener stateListener;
    private PlaybackEventListener playbackListener;

    /** The plain dark box a provider shows: the video id as text. */
    static TextView createBox(Context context) {
        TextView box = new TextView(context);
        box.setBackgroundColor(Color.rgb(24, 24, 24));
        box.setTextColor(Color.WHITE);
        box.setGravity(Gravity.CENTER);
        return box;
    }

    /**
     * Answers a provider's initialize on the main looper: success with this player, or
     * DEVELOPER_KEY_INVALID for a null or empty key.
     */
    void answerInitialize(final Provider provider, final String developerKey,
            final OnInitializedListener listener) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) {
                    return;
                }
                if (developerKey == null || developerKey.isEmpty()) {
                    listener.onInitializationFailure(provider, YouTubeInitializationResult.DEVELOPER_KEY_INVALID);
                } else {
                    // Any non-empty key succeeds and wasRestored is always false here, whereas the
                    // real player service checks the key and passes true when it restores a
                    // player.
                    listener.onInitializationSuccess(provider, StandInPlayer.this, false);
                }
            }
        });
    }

    void setActivity(Activity activity) {
        this.activity = activity;
    }

    void setLabel(TextView label) {
        this.label = label;
        showId();
    }

    private void showId() {
        if (label != null) {
            label.setText(videoId == null ? "" : videoId);
        }
    }

    @Override
    public void cueVideo(String videoId) {
        handler.removeCallbacks(endTask);
        this.videoId = videoId;
        positionMs = 0;
        playing = false;
        started = false;
        showId();
        // Both callbacks fire at once, inside cueVideo, while the real player reports loading and
        // loaded later, once its service has fetched the video.
        if (stateListener != null) {
            stateListener.onLoading();
        }
        if (stateListener != null) {
            stateListener.onLoaded(videoId);
        }
    }

    @Override
    public void loadVideo(String videoId) {
        cueVideo(videoId);
        play();
    }

    @Override
    public void play() {
        if (videoId == null || playing) {
            return;
        }
        if (positionMs >= DURATION_MS) {
            positionMs = 0;
        }
        playing = true;
        playStartUptime = SystemClock.uptimeMillis();
        handler.removeCallbacks(endTask);
        handler.postDelayed(endTask, DURATION_MS - positionMs);
        if (!started) {
            started = true;
            if (stateListener != null) {
                stateListener.onVideoStarted();
            }
        }
        if (playbackListener != null) {
            playbackListener.onPlaying();
        }
    }

    @Override
    public void pause() {
        if (!playing) {
            return;
        }
        positionMs = getCurrentTimeMillis();
        playing = false;
        handler.removeCallbacks(endTask);
        if (playbackListener != null) {
            playbackListener.onPaused();
        }
    }

    private void onEnded() {
        positionMs = DURATION_MS;
        playing = false;
        // A later play() starts the video over, and is reported as a new start.
        started = false;
        if (stateListener != null) {
            stateListener.onVideoEnded();
        }
    }

    @Override
    public boolean isPlaying() {
        return playing;
    }

    @Override
    public void seekToMillis(int milliSeconds) {
        positionMs = Math.max(0, Math.min(milliSeconds, DURATION_MS));
        if (playing) {
            playStartUptime = SystemClock.uptimeMillis();
            handler.removeCallbacks(endTask);
            handler.postDelayed(endTask, DURATION_MS - positionMs);
        }
        if (playbackListener != null) {
            playbackListener.onSeekTo(milliSeconds);
        }
    }

    @Override
    public int getCurrentTimeMillis() {
        if (!playing) {
            return positionMs;
        }
        long now = positionMs + (SystemClock.uptimeMillis() - playStartUptime);
        return (int) Math.min(now, DURATION_MS);
    }

    @Override
    public int getDurationMillis() {
        return videoId == null ? 0 : DURATION_MS;
    }

    @Override
    public void setFullscreen(final boolean fullscreen) {
        if (activity != null && (fullscreenFlags & FULLSCREEN_FLAG_CONTROL_ORIENTATION) != 0
                && fullscreen != this.fullscreen) {
            if (fullscreen) {
                orientationBeforeFullscreen = activity.getRequestedOrientation();
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
            } else {
                activity.setRequestedOrientation(orientationBeforeFullscreen);
            }
        }
        this.fullscreen = fullscreen;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (fullscreenListener != null) {
                    fullscreenListener.onFullscreen(fullscreen);
                }
            }
        });
    }

    /**
     * Ignored here, unlike the real player, which shows or hides its fullscreen button.
     */
    @Override
    public void setShowFullscreenButton(boolean show) {
    }

    @Override
    public void addFullscreenControlFlag(int flag) {
        fullscreenFlags |= flag;
    }

    @Override
    public void setOnFullscreenListener(OnFullscreenListener listener) {
        fullscreenListener = listener;
    }

    /**
     * Ignored: the real player changes its control style, but this box has no controls.
     */
    @Override
    public void setPlayerStyle(PlayerStyle style) {
    }

    @Override
    public void setPlayerStateChangeListener(PlayerStateChangeListener listener) {
        stateListener = listener;
    }

    @Override
    public void setPlaybackEventListener(PlaybackEventListener listener) {
        playbackListener = listener;
    }

    /**
     * Only stops the end timer and drops the listeners. The real player throws
     * IllegalStateException on any call after release, but this one keeps working.
     */
    @Override
    public void release() {
        handler.removeCallbacks(endTask);
        playing = false;
        fullscreenListener = null;
        stateListener = null;
        playbackListener = null;
    }
}
