/*
 * Looks up the expand row's single name text view, failing with the field name when the layout
 * lacks it; reset sets that reference back to null.
 */
package english.karaoke.ui.leftMenu;

import butterknife.ButterKnife;

import com.funny.karaoke.R;

public class RowMenuExpand$ViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, english.karaoke.ui.leftMenu.RowMenuExpand.ViewHolder target, Object source) {
    target.tvName = (android.widget.TextView) finder.findRequiredView(source, R.id.tvName, "field 'tvName'");
  }

  public static void reset(english.karaoke.ui.leftMenu.RowMenuExpand.ViewHolder target) {
    target.tvName = null;
  }
}
