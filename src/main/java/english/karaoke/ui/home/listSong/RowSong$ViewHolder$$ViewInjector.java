/*
 * Connects each view field of RowSong's row holder to its child in the row layout, and clears them
 * again. inject looks up every id with findRequiredView, which fails with the quoted field name in
 * its message when the layout lacks that id. reset sets all six fields to null so the holder no
 * longer refers to the views.
 */
package english.karaoke.ui.home.listSong;

import butterknife.ButterKnife;

import com.funny.karaoke.R;

public class RowSong$ViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, english.karaoke.ui.home.listSong.RowSong.ViewHolder target, Object source) {
    target.imvIcon = (android.widget.ImageView) finder.findRequiredView(source, R.id.imvIcon, "field 'imvIcon'");
    target.tvStatus = (android.widget.TextView) finder.findRequiredView(source, R.id.tvStatus, "field 'tvStatus'");
    target.tvTitle = (android.widget.TextView) finder.findRequiredView(source, R.id.tvTitle, "field 'tvTitle'");
    target.tvSinger = (android.widget.TextView) finder.findRequiredView(source, R.id.tvSinger, "field 'tvSinger'");
    target.btnSubMenu = (android.widget.ImageView) finder.findRequiredView(source, R.id.btnSubMenu, "field 'btnSubMenu'");
    target.tvLyric = (android.widget.TextView) finder.findRequiredView(source, R.id.tvLyric, "field 'tvLyric'");
  }

  public static void reset(english.karaoke.ui.home.listSong.RowSong.ViewHolder target) {
    target.imvIcon = null;
    target.tvStatus = null;
    target.tvTitle = null;
    target.tvSinger = null;
    target.btnSubMenu = null;
    target.tvLyric = null;
  }
}
