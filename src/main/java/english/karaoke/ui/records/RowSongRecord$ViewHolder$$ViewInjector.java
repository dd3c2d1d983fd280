/*
 * Binds the five views of a recording row to the fields of RowSongRecord.ViewHolder by id, which
 * its constructor triggers through ButterKnife.inject; an id missing from the layout makes inject
 * fail with an error naming the field.
 */
package english.karaoke.ui.records;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.funny.karaoke.R;

public class RowSongRecord$ViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final english.karaoke.ui.records.RowSongRecord.ViewHolder target, Object source) {
    target.imvIcon = (ImageView) finder.findRequiredView(source, R.id.imvIcon, "field 'imvIcon'");
    target.tvTitle = (TextView) finder.findRequiredView(source, R.id.tvTitle, "field 'tvTitle'");
    target.tvSinger = (TextView) finder.findRequiredView(source, R.id.tvSinger, "field 'tvSinger'");
    target.tvTime = (TextView) finder.findRequiredView(source, R.id.tvTime, "field 'tvTime'");
    target.btnSubMenu = (ImageView) finder.findRequiredView(source, R.id.btnSubMenu, "field 'btnSubMenu'");
  }

  /**
   * Drops all five view references held by the holder.
   */
  public static void reset(english.karaoke.ui.records.RowSongRecord.ViewHolder target) {
    target.imvIcon = null;
    target.tvTitle = null;
    target.tvSinger = null;
    target.tvTime = null;
    target.btnSubMenu = null;
  }
}
