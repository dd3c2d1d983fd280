// Stand-in for the YouTube Android Player API (not served here): a plain player that keeps the video id, position and state and calls the listeners.
package com.google.android.youtube.player;

import android.app.Activity;

public class YouTubeBaseActivity extends Activity {
}
