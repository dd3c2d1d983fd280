/*
 * Wraps an AudioRecorder that captures audio into one fixed temporary raw file, and builds a
 * SongRecorder that describes the take for saving or replay. startRecord must run before
 * getSongRecorder. It stores the video id and headphone state, and it clears any earlier
 * SongRecorder so the next call builds a fresh one.
 */
package english.karaoke.ui.playVideo;

import english.karaoke.model.Song;
import english.karaoke.model.SongRecorder;

import generalUtils.StoragePaths;
import generalUtils.audio.AudioRecorder;
import generalUtils.audio.HeadphoneUtils;
import generalUtils.util.FileUtils;
import generalUtils.util.Logger;

public class SongRecordController
{
	private AudioRecorder	audioRecorder	= new AudioRecorder();
	private SongRecorder		recorder;
	private Song song;
	private String				videoId;
	private boolean				headphoneMode;

	public SongRecordController(Song song)
	{
		this.song = song;
	}

	public boolean startRecord(String videoId)
	{
		// Dropping the cached descriptor makes getSongRecorder rebuild it with this take's video
		// id and headphone state.
		recorder = null;
		headphoneMode = HeadphoneUtils.isHeadphoneOn();
		this.videoId = videoId;
		// If a recording is already running, this returns true without restarting it, but the
		// fields above have still been overwritten.
		if (audioRecorder.isRecording())
			return true;

		Logger.log("KaraRecordUtils: startRecord()");
		return audioRecorder.startRecord(getTempFilePath());
	}

	public void stopRecord()
	{
		Logger.log("KaraRecordUtils: stopRecord()");

		audioRecorder.stopRecord();
	}

	public void deleteTempFile()
	{
		FileUtils.deleteFile(getTempFilePath());
	}

	public boolean isRecording()
	{
		return audioRecorder.isRecording();
	}

	public static String getTempFilePath()
	{
		// Every take shares this one path, so a new recording writes over the previous temp file.
		return StoragePaths.getDocDirectory() + "record_temp.raw";
	}

	public SongRecorder getSongRecorder()
	{
		// The descriptor is built lazily once per take and then reused by later calls until the
		// next startRecord.
		if (recorder == null)
		{
			recorder = new SongRecorder();
			recorder.songId = song.songId;
			recorder.videoId = videoId;
			recorder.title = song.songName;
			recorder.isRecordedHeadphone = headphoneMode;
			recorder.song =  song;
		}
		return recorder;
	}
}
