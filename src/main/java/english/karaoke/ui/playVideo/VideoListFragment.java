/*
 * Lists the current song as a header row followed by its karaoke or plain videos, and lets the
 * user pick which video plays. The host activity must be a BaseActivityPlayVideo: its song
 * supplies the items, and its changeVideo performs the switch. Selection lives in each Video's
 * selected flag. Clicks and selectNextVideo clear the old flag before marking the new video and
 * calling playVideo, which also records the choice against the song.
 */
package english.karaoke.ui.playVideo;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import english.karaoke.model.Song;
import english.karaoke.model.SongUserData;
import english.karaoke.model.Video;

import generalUtils.ui.BaseListFragment;
import generalUtils.ui.adapter.recycler.TypedRowSetter;

import java.util.ArrayList;

public class VideoListFragment extends BaseListFragment<Object>
{
	private int			selectedPosition	= 0;
	private boolean		playKaraoke;
	private String		videoId;

	public static VideoListFragment newInstance(boolean playKara, String videoId)
	{
		Bundle args = new Bundle();
		args.putBoolean("IS_PLAY_KARA", playKara);
		args.putString("VIDEO_ID", videoId);

		VideoListFragment fragment = new VideoListFragment();
		fragment.setArguments(args);
		return fragment;
	}

	public Song getSong()
	{
		return ((BaseActivityPlayVideo) getActivity()).song;
	}

	@Override
	protected void setupViews()
	{
		Bundle extras = getArguments();
		// A missing IS_PLAY_KARA argument reads as false, which selects the plain video list.
		playKaraoke = extras.getBoolean("IS_PLAY_KARA");
		videoId = extras.getString("VIDEO_ID");
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position, long rowId)
	{
		Object obj = adapter.getItem(position);
		// Clicks on the song header or on the already selected video do nothing.
		if (obj instanceof Video && !((Video) obj).selected)
		{
			for (Object item : adapter.getItems())
			{
				if (item instanceof Video)
				{
					((Video) item).selected = false;
				}
			}
			((Video) obj).selected = true;
			adapter.notifyDataSetChanged();
			playVideo((Video) obj);
		}
	}

	// Moves the selection to the first unselected video after the selected one
	public void selectNextVideo()
	{
		// currentVideo holds the latest selected video seen so far, and the first unselected video
		// after it becomes the new selection. Example: with flags [false, true, false], the third
		// video becomes selected. If the selected video is last, or none is selected, nothing
		// changes.
		Video currentVideo = null;
		for (Object item : adapter.getItems())
		{
			if (item instanceof Video)
			{
				Video video = (Video) item;
				if (!video.selected)
				{
					if (currentVideo != null)
					{
						currentVideo.selected = false;
						video.selected = true;
						adapter.notifyDataSetChanged();
						playVideo(video);
						return;
					}
				} else
				{
					currentVideo = video;
				}
			}
		}
	}

	private void playVideo(Video v)
	{
		((BaseActivityPlayVideo) getActivity()).changeVideo(v.videoId);
		// With songId 0, the choice is written onto the in-memory song and header row 0 is
		// redrawn. Otherwise it goes to SongUserData, keyed by song id and the karaoke flag.
		if (getSong().songId == 0)
		{
			getSong().songName = v.title;
			getSong().videoId = v.videoId;
			adapter.notifyItemChanged(0);
		} else
		{
			SongUserData.setVideoId(getSong().songId, v.videoId, playKaraoke);
		}
	}

	@Override
	public ArrayList<Object> loadItems()
	{
		ArrayList<Object> songs = new ArrayList<>();
		songs.add(getSong());
		ArrayList<Video> videos = playKaraoke ? getSong().listKaraoke : getSong().listVideo;
		int position = 0;
		for (Video video : videos)
		{
			// position counts videos only, not the header, so selectedPosition is one less than
			// the adapter index. Example: the third video, position 2, sits at adapter index 3.
			if (video.videoId.equals(videoId))
			{
				video.selected = true;
				selectedPosition = position;
			}
			songs.add(video);
			position++;
		}
		return songs;
	}

	@Override
	protected void onDataLoaded()
	{
		super.onDataLoaded();

		// Scrolling happens only when the selection is the fifth video or later. The target is two
		// rows above the selected row: selectedPosition 5 means adapter row 6, so it scrolls to
		// row 4.
		if (selectedPosition > 3)
			recyclerView.scrollToPosition(selectedPosition - 1);
	}

	@Override
	protected int getRowType(Object object)
	{
		// Type 1 is the song header and every video uses type 0, matching the RowBaiHatDetail and
		// RowVideo setters below.
		if(object instanceof  Song)
			return 1;
		return 0;
	}

	@Override
	protected TypedRowSetter<?, ?>[] createRowSetters()
	{
		return new TypedRowSetter<?, ?>[] {new RowVideo(getActivity(), 0),
				new RowBaiHatDetail(getActivity(), 1, playKaraoke)};
	}
}
