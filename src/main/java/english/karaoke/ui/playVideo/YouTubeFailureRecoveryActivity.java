/*
 * Base activity for screens that host the YouTube player; it handles player initialization
 * failures. A recoverable failure shows the library's error dialog with request code 1. When a
 * result with that code comes back, initialization is retried through the subclass's provider. Any
 * other failure is shown in a long toast.
 */
package english.karaoke.ui.playVideo;

import android.content.Intent;
import android.widget.Toast;

import com.funny.karaoke.R;
import com.google.android.youtube.player.YouTubeBaseActivity;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;

public abstract class YouTubeFailureRecoveryActivity extends YouTubeBaseActivity implements YouTubePlayer.OnInitializedListener
{
	@Override
	public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult errorReason)
	{
		if (errorReason.isUserRecoverableError())
		{
			// Let the user recover through the error dialog
			errorReason.getErrorDialog(this, 1).show();
		} else
		{
			// Inserts the error reason's text into the localized error_player format.
			String errorMessage = String.format(getString(R.string.error_player), errorReason.toString());
			Toast.makeText(this, errorMessage, Toast.LENGTH_LONG).show();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		// Any result code for request 1 triggers the retry, not only success.
		if (requestCode == 1)
		{
			getYouTubePlayerProvider().initialize(getString(R.string.youtube_key), this);
		}
	}

	protected abstract YouTubePlayer.Provider getYouTubePlayerProvider();
}
