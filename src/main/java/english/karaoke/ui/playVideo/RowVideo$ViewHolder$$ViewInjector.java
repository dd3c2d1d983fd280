/*
 * Binds the video row's views for Butter Knife. inject finds the thumbnail, title and root view in
 * the row and assigns them to the holder. reset nulls the three fields again. The ids must match
 * RowVideo.ViewHolder's @InjectView annotations.
 */
package english.karaoke.ui.playVideo;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.funny.karaoke.R;

// Generated code from Butter Knife. Do not modify!
public class RowVideo$ViewHolder$$ViewInjector {
  /**
   * Each lookup is required, so row_video must define imvIcon, tvTitle and root.
   */
  public static void inject(ButterKnife.Finder finder, final RowVideo.ViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.imvIcon, "field 'imvIcon'");
    target.imvIcon = (ImageView) view;
    view = finder.findRequiredView(source, R.id.tvTitle, "field 'tvTitle'");
    target.tvTitle = (TextView) view;
    view = finder.findRequiredView(source, R.id.root, "field 'root'");
    target.root = view;
  }

  public static void reset(RowVideo.ViewHolder target) {
    target.imvIcon = null;
    target.tvTitle = null;
    target.root = null;
  }
}
