/*
 * Drives the YouTube player for a BaseActivityPlayVideo and runs the sing-along recording flow on
 * top of it. onPlayerInitialized registers the listeners and loads any video requested before the
 * player was ready. play starts a take: fullscreen chromeless playback from zero with recording
 * flagged, while onPlaying starts the actual capture. stopRecording ends the take, either when the
 * video ends or on a second back press. It shows a VPlayComplete panel whose buttons come back
 * here as PlayCompleteListener callbacks to replay, retake, save or discard the temp file.
 */
package english.karaoke.ui.playVideo;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.os.Handler;
import android.view.View;
import android.widget.FrameLayout;

import com.funny.karaoke.R;
import com.google.android.youtube.player.YouTubePlayer;

import english.karaoke.song.SongDialogs;
import english.karaoke.ui.home.AppStartup;
import english.karaoke.ui.records.ActivityPlayVideoWithRecordFile;

import generalUtils.audio.HeadphoneUtils;
import generalUtils.ui.MyApplication;
import generalUtils.util.AppUtils;
import generalUtils.util.Logger;
import generalUtils.util.Prefs;

public class YouTubePlayerManager implements YouTubePlayer.OnFullscreenListener, VPlayComplete.PlayCompleteListener
{
	private final BaseActivityPlayVideo	activity;
	private FrameLayout		playerFrame;
	public YouTubePlayer	youTubePlayer;
	private SongRecordController	recordController;

	/**
	 * Music volume saved by play when it lowered the volume; 0 means there is nothing to restore.
	 */
	private int				savedVolume;
	public VPlayComplete	completeView;
	private boolean			fullscreen;
	/**
	 * True once a take has been stopped, until the next loadVideo, play or hideCompleteView;
	 * onListenAgain checks it.
	 */
	public boolean			hasRecording;
	/**
	 * True from play until stopRecording; it gates the capture start in onPlaying and the
	 * back-press handling.
	 */
	public boolean			recording;

	public String			videoId;
	/**
	 * Set only on a non-restored initialization; loadVideo cues the video only after that.
	 */
	private boolean			playerReady;
	/**
	 * Set by onLoading and cleared by loadVideo or onError, so only the first error during a load
	 * can advance the list.
	 */
	private boolean			loading;
	private final AudioManager	audioManager;
	private final int			maxVolume;
	/**
	 * Set to true by loadVideo, play and onCancel, and nowhere set false in this class.
	 */
	private boolean			videoEnded;

	public YouTubePlayerManager(BaseActivityPlayVideo activity)
	{
		this.activity = activity;
		playerFrame = activity.layoutPlayer;
		recordController = new SongRecordController(activity.song);

		audioManager = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
		maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
	}

	public void onPlayerInitialized(YouTubePlayer player, boolean wasRestored)
	{
		Logger.log("ManagerPlayerUtils: setPlayer");
		youTubePlayer = player;

		player.addFullscreenControlFlag(YouTubePlayer.FULLSCREEN_FLAG_CUSTOM_LAYOUT);
		player.addFullscreenControlFlag(YouTubePlayer.FULLSCREEN_FLAG_CONTROL_ORIENTATION);
		player.setOnFullscreenListener(this);
		player.setShowFullscreenButton(true);
		player.setPlayerStateChangeListener(new YouTubePlayer.PlayerStateChangeListener()
		{
			@Override
			public void onLoading()
			{
				loading = true;
				Logger.log("Player onLoading");
			}

			@Override
			public void onLoaded(String loadedVideoId)
			{
				Logger.log("Player onLoaded");
			}

			@Override
			public void onAdStarted()
			{
			}

			@Override
			public void onVideoStarted()
			{
				Logger.log("Player onVideoStarted");
			}

			@Override
			public void onVideoEnded()
			{

				// Handling applies only after loadVideo, play or onCancel has set videoEnded.
				if (videoEnded)
				{
					// A finished take goes to stopRecording. Otherwise completeOnEnd chooses
					// between pausing with the panel shown and looping from the start.
					if (recording)
					{
						stopRecording();
					} else
					{
						player.setFullscreen(false);
						if (activity.completeOnEnd)
						{
							player.pause();
							showCompleteView(true);
						} else
						{
							player.seekToMillis(0);
							player.play();
						}
					}
					Logger.log("Player onVideoEnded");
				}
			}

			@Override
			public void onError(YouTubePlayer.ErrorReason error)
			{
				try
				{
					Logger.log("Player onError: " + error);
					if (loading)
					{
						loading = false;
						// Compares the enum name, so NETWORK_ERROR keeps the current video while
						// any other load error advances the list.
						if (!"NETWORK_ERROR".equals(error.name()))
							activity.linkFragment.selectNextVideo();
					}
				} catch (Exception e)
				{
					e.printStackTrace();
				}

			}
		});
		player.setPlaybackEventListener(new YouTubePlayer.PlaybackEventListener()
		{
			@Override
			public void onPlaying()
			{
				Logger.log("Player onPlaying: " + player.getCurrentTimeMillis());
				if (recording)
				{
					// Capture starts on the first onPlaying of a take. The video pauses while a
					// worker thread starts the recorder, then resumes from that thread.
					if (!recordController.isRecording())
					{
						player.pause();
						new Thread()
						{
							@Override
							public void run()
							{
								super.run();
								recordController.startRecord(videoId);
								player.play();
							}
						}.start();
					}
				}
			}

			@Override
			public void onPaused()
			{
				Logger.log("Player onPaused");
			}

			@Override
			public void onStopped()
			{
				Logger.log("Player onStopped");
			}

			@Override
			public void onBuffering(boolean isBuffering)
			{
				Logger.log("Player onBuffering: " + isBuffering);
			}

			@Override
			public void onSeekTo(int newPositionMillis)
			{
				Logger.log("Player onSeekTo");
			}
		});
		// For a restored player, playerReady is not set here and no video is cued.
		if (!wasRestored)
		{
			playerReady = true;
			if (videoId != null)
			{
				loadVideo(videoId);
			}
		}
	}

	public void loadVideo(String videoId)
	{
		loading = false;
		if (completeView != null)
		{
			completeView.setVisibility(View.GONE);
		}
		videoEnded = true;
		hasRecording = false;
		this.videoId = videoId;
		// Before the player is ready, only videoId is stored; onPlayerInitialized cues it later.
		if (playerReady && youTubePlayer != null)
		{
			youTubePlayer.cueVideo(videoId);
		}
	}

	@Override
	public void onFullscreen(boolean fullScreen)
	{
		fullscreen = fullScreen;
		activity.setFullscreen(fullscreen, recording);

		// After leaving fullscreen, the app locale is reapplied 600 ms later.
		if (!fullscreen)
		{
			MyApplication.getHandler().postDelayed(new Runnable()
			{
				@Override
				public void run()
				{
					AppStartup.setAppLocale();
				}
			}, 600);
		}
	}

	public void play()
	{
		if (youTubePlayer == null)
		{
			AppUtils.showToastRes(R.string.has_error_youtube);
			return;
		}

		if (completeView != null)
		{
			completeView.setVisibility(View.GONE);
		}
		videoEnded = true;
		hasRecording = false;
		recording = true;
		youTubePlayer.setPlayerStyle(YouTubePlayer.PlayerStyle.CHROMELESS);
		youTubePlayer.setFullscreen(true);
		youTubePlayer.seekToMillis(0);
		youTubePlayer.play();
		activity.getActionBar().show();
		hideControlsIfRecording();

		int currentVol = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
		// Without headphones, volume above 70% is capped at 70%. Example: with maxVolume 15 and
		// current 13, 1300/15 gives 86, so the volume is set to (int) 10.5 = 10 and 13 is saved
		// for stopRecording. A current volume of 10 gives 66 and is left alone.
		if (!HeadphoneUtils.isHeadphoneOn() && currentVol * 100 / maxVolume > 70)
		{
			savedVolume = currentVol;
			audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, (int) (maxVolume * 0.7f), 0);
		}
	}

	public boolean stopRecording()
	{
		// The volume that play lowered is restored once, even when no take is running.
		if (savedVolume > 0)
		{
			audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, savedVolume, 0);
			savedVolume = 0;
		}
		if (recording)
		{
			hasRecording = true;
			recordController.stopRecord();

			showCompleteView(false);

			recording = false;
			youTubePlayer.setPlayerStyle(YouTubePlayer.PlayerStyle.DEFAULT);
			youTubePlayer.setFullscreen(false);
			youTubePlayer.pause();
			hideControlsIfRecording();
		}

		// Always false, so a back press that stops a take still lets onBackPressed go on to the
		// fullscreen check.
		return false;
	}

	public boolean onBackPressed(Activity activity, boolean justExit)
	{
		if (youTubePlayer != null)
		{
			// justExit skips the recording-aware handling and goes straight to the fullscreen
			// check.
			if (!justExit && handleBackPress())
				return true;

			int orientation = activity.getResources().getConfiguration().orientation;
			// In landscape fullscreen, back leaves fullscreen and requests portrait instead of
			// letting the activity close.
			if (fullscreen && orientation == Configuration.ORIENTATION_LANDSCAPE)
			{
				youTubePlayer.setFullscreen(false);
				activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
				return true;
			}

		}
		return false;
	}

	public void showCompleteView(boolean playingRecord)
	{
		if (activity.fullscreen)
		{
			AppStartup.setAppLocale();
		}
		if (completeView == null)
		{
			completeView = new VPlayComplete(activity, this);
			// The panel size comes from Prefs. On first use it is measured from the player frame
			// and stored, so later panels reuse that size.
			int width = Prefs.getInt("WIDTH_PLAYER", 0);
			int height = Prefs.getInt("HEIGHT_PLAYER", 0);
			if (width == 0)
			{
				width = playerFrame.getWidth();
				height = playerFrame.getHeight();
				Prefs.saveInt("WIDTH_PLAYER", width);
				Prefs.saveInt("HEIGHT_PLAYER", height);
			}
			playerFrame.addView(completeView, new FrameLayout.LayoutParams(width, height));
		} else
		{
			completeView.setVisibility(View.VISIBLE);
		}

		// true gives the post-song prompt from onVideoEnded; false gives the post-recording
		// choices from stopRecording.
		completeView.setRecordMode(playingRecord);
	}

	public void hideCompleteView()
	{
		hasRecording = false;
		if (completeView != null)
		{
			completeView.setVisibility(View.GONE);
		}
	}

	@Override
	public void onListenAgain()
	{
		// Without a finished take, listen-again behaves like cancel.
		if (hasRecording)
			ActivityPlayVideoWithRecordFile.launch(activity, recordController.getSongRecorder(), false);
		else
			onCancel();
	}

	@Override
	public void onSingAgain()
	{
		hideCompleteView();
		play();
	}

	@Override
	public void onCancel()
	{
		videoEnded = true;

		hideCompleteView();

		youTubePlayer.seekToMillis(0);
		youTubePlayer.play();
		// The temp recording is deleted after the video restarts, so a cancelled take cannot be
		// saved afterwards.
		recordController.deleteTempFile();
	}

	@Override
	public void onSave()
	{
		// Saves from the same temp path that the recorder writes to.
		SongDialogs.saveRecording(activity, recordController.getSongRecorder(), SongRecordController.getTempFilePath());
	}

	private void hideControlsIfRecording()
	{
		if (recording && completeView != null)
		{
			completeView.setVisibility(View.GONE);
		}
	}

	private int backPressCount = 0;

	/**
	 * The first back press during a take only warns and returns true; a second press within 4
	 * seconds stops the take. Example: presses at 0 s and 2 s stop it. With presses at 0 s and 5
	 * s, the counter has already reset, so the second press only warns again.
	 */
	private boolean handleBackPress()
	{
		if (!recording)
			return false;
		if (backPressCount > 0)
			return stopRecording();

		backPressCount++;
		AppUtils.showToastRes(R.string.back_stop_record);
		// new Handler() binds to the calling thread's looper, where the counter reset later runs.
		new Handler().postDelayed(new Runnable()
		{
			@Override
			public void run()
			{
				backPressCount = 0;
			}
		}, 4000);
		return true;
	}
}
