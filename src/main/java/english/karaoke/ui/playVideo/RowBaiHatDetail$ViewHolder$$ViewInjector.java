/*
 * Binds the song detail row's views for Butter Knife. inject finds the title, singer, favorite
 * star, lyric button, record button and lyric text in the row, casts each to its widget type, and
 * assigns it to the holder. reset nulls the same six fields. The ids must match the @InjectView
 * annotations on RowBaiHatDetail.ViewHolder.
 */
package english.karaoke.ui.playVideo;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.funny.karaoke.R;

// Generated code from Butter Knife. Do not modify!
public class RowBaiHatDetail$ViewHolder$$ViewInjector {
  /**
   * Every lookup is required, so row_baihat_detail must contain all six ids, each of the cast
   * widget type.
   */
  public static void inject(ButterKnife.Finder finder, final RowBaiHatDetail.ViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tvTitle, "field 'tvTitle'");
    target.tvTitle = (TextView) view;
    view = finder.findRequiredView(source, R.id.tvSinger, "field 'tvSinger'");
    target.tvSinger = (TextView) view;
    view = finder.findRequiredView(source, R.id.btnFavorite, "field 'btnFavorite'");
    target.btnFavorite = (ImageView) view;
    view = finder.findRequiredView(source, R.id.btnViewLyric, "field 'btnViewLyric'");
    target.btnViewLyric = (Button) view;
    view = finder.findRequiredView(source, R.id.btnRecord, "field 'btnRecord'");
    target.btnRecord = (Button) view;
    view = finder.findRequiredView(source, R.id.tvLyric, "field 'tvLyric'");
    target.tvLyric = (TextView) view;
  }

  /**
   * Releases the holder's references to the row's views.
   */
  public static void reset(RowBaiHatDetail.ViewHolder target) {
    target.tvTitle = null;
    target.tvSinger = null;
    target.btnFavorite = null;
    target.btnViewLyric = null;
    target.btnRecord = null;
    target.tvLyric = null;
  }
}
