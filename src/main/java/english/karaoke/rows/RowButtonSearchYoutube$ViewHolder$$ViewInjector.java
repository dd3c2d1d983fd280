/*
 * Looks up btnSearchYoutube in the row view and stores it in RowButtonSearchYoutube.ViewHolder;
 * findRequiredView fails when the id is absent, and reset sets the field back to null.
 */
package english.karaoke.rows;

import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;

import com.funny.karaoke.R;

public class RowButtonSearchYoutube$ViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final RowButtonSearchYoutube.ViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.btnSearchYoutube, "field 'btnSearchYoutube'");
    target.btnSearchYoutube = (Button) view;
  }

  public static void reset(RowButtonSearchYoutube.ViewHolder target) {
    target.btnSearchYoutube = null;
  }
}
