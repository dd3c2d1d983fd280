// Stand-in for the YouTube Android Player API (not served here): a plain player that keeps the video id, position and state and calls the listeners.
package com.google.android.youtube.player;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Usable from a layout's fragment tag; its view is a plain dark box showing the video id.
 */
public class YouTubePlayerFragment extends Fragment implements YouTubePlayer.Provider {
    private final StandInPlayer player = new StandInPlayer();

    public YouTubePlayerFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TextView box = StandInPlayer.createBox(inflater.getContext());
        player.setLabel(box);
        return box;
    }

    @Override
    public void onDestroyView() {
        player.setLabel(null);
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        player.release();
        super.onDestroy();
    }

    @Override
    public void initialize(String developerKey, YouTubePlayer.OnInitializedListener listener) {
        player.setActivity(getActivity());
        player.answerInitialize(this, developerKey, listener);
    }
}
