package english.karaoke.ui.records;

import android.content.Intent;
import android.widget.Toast;

import com.funny.karaoke.R;
import com.google.android.youtube.player.YouTubeBaseActivity;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;

/**
 * Abstract base activity to handle recovery if the YouTubePlayer fails to initialize
 */
public abstract class YouTubeFailureRecoveryBaseActivity extends YouTubeBaseActivity implements
        YouTubePlayer.OnInitializedListener {
    /**
     * Recoverable errors show the library's dialog with request code 1, which onActivityResult
     * answers. Other errors only show a toast with the reason.
     */
    @Override
    public void onInitializationFailure(YouTubePlayer.Provider provider,
                                        YouTubeInitializationResult errorReason) {
        if (errorReason.isUserRecoverableError()) {
            // Recover
            errorReason.getErrorDialog(this, 1).show();
        } else {
            // Warn user that the player has failed to initialize
            String errorMessage = String.format(
                    getString(R.string.error_player), errorReason.toString());
            Toast.makeText(this, errorMessage, Toast.LENGTH_LONG).show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Initialization is retried for request code 1 whatever the result code, including a
        // cancel.
        if (requestCode == 1) {
            // Retry initialization if user performed a recovery action
            getPlayerView().initialize(getString(R.string.youtube_key), this);
        }
    }

    /**
     * Subclasses return the view that the retry initializes again.
     */
    protected abstract YouTubePlayer.Provider getPlayerView();


}
