/*
 * Extends MediaPlayer so its playback state can be read back through getState and isPlaybackState.
 * The constructor registers its own completion, prepared and error callbacks on the base player.
 * Each callback first records the new state and then forwards to the listener stored by the
 * overridden setters, so clients receive callbacks through this class. Calling setDataSource again
 * with the loaded path rewinds instead of reloading, and prepareAsync is skipped once the player
 * is loaded. Both reset and release return the state to READY and forget the path.
 */
package english.karaoke.views;

import android.media.MediaPlayer;

import java.io.IOException;

/**
 * Wraps MediaPlayer to keep track of its playback state
 */
public class StatefulMediaPlayer extends MediaPlayer {
    /**
     * State codes held in state; isPlaybackState treats PREPARED, PLAYING, PAUSED and
     * PLAYBACK_COMPLETED as loaded, while READY means nothing has been prepared yet.
     */
    public static final int ERROR = 8;
    public static final int PAUSED = 4;
    public static final int PLAYING = 3;
    public static final int PREPARED = 2;
    public static final int READY = 0;
    public static final int PLAYBACK_COMPLETED = 5;
    private int state=READY;
    private OnCompletionListener completionListener;
    private OnPreparedListener preparedListener;
    private OnErrorListener errorListener;
    /**
     * Path last handed to the base player; setDataSource compares against it to detect a repeat
     * request.
     */
    private String dataSourcePath;

    public StatefulMediaPlayer() {
        super();
        // These are registered through super because the overridden setters below only store the
        // client listener and never reach the base player.
        super.setOnCompletionListener(new OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                state = PLAYBACK_COMPLETED;
                if (completionListener != null)
                    completionListener.onCompletion(mp);
            }
        });
        super.setOnPreparedListener(new OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                state = PREPARED;
                if (preparedListener != null) preparedListener.onPrepared(mp);
            }
        });
        super.setOnErrorListener(new OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                state = ERROR;
                // With no client listener this returns true, which tells MediaPlayer the error was
                // handled, so it does not also fire the completion callback.
                return errorListener != null ? errorListener.onError(mp, what, extra) : true;
            }
        });
    }

    public int getState() {
        return state;
    }

    @Override
    public void prepareAsync() throws IllegalStateException {
        // Skips the base call once loaded, for example after setDataSource rewound the current
        // source instead of reloading it.
        if (!isPlaybackState()) {
            super.prepareAsync();
        }
    }

    @Override
    public void reset() {
        super.reset();
        state = READY;
        dataSourcePath=null;
    }

    @Override
    public void release() {
        super.release();
        state = READY;
        dataSourcePath=null;
    }

    @Override
    public void start() throws IllegalStateException {
        super.start();
        // The state moves to PLAYING only from a loaded state, so a start attempted while still
        // READY leaves it READY.
        if (isPlaybackState()) {
            state = PLAYING;
        }
    }

    @Override
    public void setDataSource(String path) throws IOException, IllegalArgumentException, SecurityException, IllegalStateException {
        // For example, if "a.mp3" is loaded and playing, a second call with "a.mp3" only seeks to
        // 0 and keeps the current state; after reset or release the stored path is null, so the
        // same path loads again.
        if(state!=ERROR&&path.equals(dataSourcePath)){//same source and no error: just rewind
            seekTo(0);
        }
        else{
            dataSourcePath=path;
            super.setDataSource(path);
            state = READY;
        }
    }

    public boolean isPlaybackState() {
        return state == PAUSED || state == PLAYBACK_COMPLETED || state == PLAYING || state == PREPARED;
    }

    @Override
    public void setOnCompletionListener(OnCompletionListener listener) {
        // Only stored here; the constructor's callback forwards to it after updating the state.
        completionListener = listener;
    }

    @Override
    public void setOnErrorListener(OnErrorListener listener) {
        errorListener = listener;
    }

    @Override
    public void setOnPreparedListener(OnPreparedListener listener) {
        preparedListener = listener;
    }
}
