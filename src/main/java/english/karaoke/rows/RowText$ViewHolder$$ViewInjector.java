/*
 * Looks up tvName in the row view and stores it in RowText.ViewHolder; reset sets the field back
 * to null.
 */
package english.karaoke.rows;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.funny.karaoke.R;

public class RowText$ViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final RowText.ViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tvName, "field 'tvName'");
    target.tvName = (TextView) view;
  }

  public static void reset(RowText.ViewHolder target) {
    target.tvName = null;
  }
}
