/*
 * Binds the eleven views of ActivityPlayVideoWithRecordFile's layout to its fields by resource id
 * and attaches click listeners that forward four buttons to that activity's handler methods. The
 * activity triggers this through ButterKnife.inject(this) in onCreate, after setContentView, so
 * the ids can be found. Every lookup is required: an id missing from the layout makes inject fail
 * with an error built from the quoted description. reset is the counterpart that drops the field
 * references.
 */
package english.karaoke.ui.records;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.funny.karaoke.R;
import com.google.android.youtube.player.YouTubePlayerView;

import english.karaoke.views.VPlayAudio;

public class ActivityPlayVideoWithRecordFile$$ViewInjector {
  /**
   * The finder resolves each id against source, which is the activity itself when it is injected
   * with ButterKnife.inject(this).
   */
  public static void inject(ButterKnife.Finder finder, final english.karaoke.ui.records.ActivityPlayVideoWithRecordFile target, Object source) {
    target.youtubeView = (YouTubePlayerView) finder.findRequiredView(source, R.id.youtube_view, "field 'youtubeView'");
    target.tvTitle = (TextView) finder.findRequiredView(source, R.id.tvTitle, "field 'tvTitle'");
    target.tvSinger = (TextView) finder.findRequiredView(source, R.id.tvSinger, "field 'tvSinger'");
    target.seekBarVolumeSinger = (SeekBar) finder.findRequiredView(source, R.id.seekBarVolumeSinger, "field 'seekBarVolumeSinger'");
    target.seekBarVolumeBg = (SeekBar) finder.findRequiredView(source, R.id.seekBarVolumeBg, "field 'seekBarVolumeBg'");
    // One local is reused for the four views that need both a field and a listener.
    View view;
    view = finder.findRequiredView(source, R.id.btnSave, "field 'btnSave' and method 'clickbtnSave'");
    target.btnSave = (Button) view;
    // The listener captures the final target and ignores the clicked view, so it always calls
    // clickbtnSave on the activity that was injected.
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View v
        ) {
          target.clickbtnSave();
        }
      });
    // Same pattern: btnChange toggles between audio-only and video playback through
    // btnChangeClick.
    view = finder.findRequiredView(source, R.id.btnChange, "field 'btnChange' and method 'btnChangeClick'");
    target.btnChange = (Button) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View v
        ) {
          target.btnChangeClick();
        }
      });
    target.vPlayAudio = (VPlayAudio) finder.findRequiredView(source, R.id.vPlayAudio, "field 'vPlayAudio'");
    target.layoutControlHasVideo = (LinearLayout) finder.findRequiredView(source, R.id.layoutControlHasVideo, "field 'layoutControlHasVideo'");
    // btnShare forwards to btnShareClick, which branches on the current mode.
    view = finder.findRequiredView(source, R.id.btnShare, "field 'btnShare' and method 'btnShareClick'");
    target.btnShare = (Button) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View v
        ) {
          target.btnShareClick();
        }
      });
    // btnSing forwards to clickbtnSing, which opens the singing screen and finishes the activity.
    view = finder.findRequiredView(source, R.id.btnSing, "field 'btnSing' and method 'clickbtnSing'");
    target.btnSing = (Button) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View v
        ) {
          target.clickbtnSing();
        }
      });
  }

  /**
   * Nulls all eleven fields; the click listeners that inject set stay on the views themselves.
   */
  public static void reset(english.karaoke.ui.records.ActivityPlayVideoWithRecordFile target) {
    target.youtubeView = null;
    target.tvTitle = null;
    target.tvSinger = null;
    target.seekBarVolumeSinger = null;
    target.seekBarVolumeBg = null;
    target.btnSave = null;
    target.btnChange = null;
    target.vPlayAudio = null;
    target.layoutControlHasVideo = null;
    target.btnShare = null;
    target.btnSing = null;
  }
}
