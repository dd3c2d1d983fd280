// Stand-in for the YouTube Android Player API (not served here): a plain player that keeps the video id, position and state and calls the listeners.
package com.google.android.youtube.player;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * A plain dark box showing the video id, and the provider of its stand-in player.
 */
public class YouTubePlayerView extends FrameLayout implements YouTubePlayer.Provider {
    private final StandInPlayer player = new StandInPlayer();

    public YouTubePlayerView(Context context) {
        this(context, null);
    }

    public YouTubePlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TextView box = StandInPlayer.createBox(context);
        addView(box, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        player.setLabel(box);
    }

    @Override
    public void initialize(String developerKey, YouTubePlayer.OnInitializedListener listener) {
        player.answerInitialize(this, developerKey, listener);
    }
}
