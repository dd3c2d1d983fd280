/*
 * Finds the six views of a song row in the given source and stores them in the holder. Each lookup
 * fails with the field name if its id is absent. reset nulls all six again so the holder lets go
 * of the row's views.
 */
package english.karaoke.ui.maSo;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.funny.karaoke.R;

public class RowSongWithMaSo$ViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final english.karaoke.ui.maSo.RowSongWithMaSo.ViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tvMaSo, "field 'tvMaSo'");
    target.tvMaSo = (TextView) view;
    view = finder.findRequiredView(source, R.id.tvVol, "field 'tvVol'");
    target.tvVol = (TextView) view;
    view = finder.findRequiredView(source, R.id.tvTitle, "field 'tvTitle'");
    target.tvTitle = (TextView) view;
    view = finder.findRequiredView(source, R.id.tvSinger, "field 'tvSinger'");
    target.tvSinger = (TextView) view;
    view = finder.findRequiredView(source, R.id.tvLyric, "field 'tvLyric'");
    target.tvLyric = (TextView) view;
    // The favorite star is cast to ImageView; the five fields before it are TextViews.
    view = finder.findRequiredView(source, R.id.btnFavorite, "field 'btnFavorite'");
    target.btnFavorite = (ImageView) view;
  }

  public static void reset(english.karaoke.ui.maSo.RowSongWithMaSo.ViewHolder target) {
    target.tvMaSo = null;
    target.tvVol = null;
    target.tvTitle = null;
    target.tvSinger = null;
    target.tvLyric = null;
    target.btnFavorite = null;
  }
}
