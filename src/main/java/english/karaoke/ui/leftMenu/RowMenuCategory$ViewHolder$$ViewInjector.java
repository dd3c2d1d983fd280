/*
 * Fills the category row holder's name text and separator view from the inflated row, failing with
 * the field name if either id is missing; reset sets both references back to null.
 */
package english.karaoke.ui.leftMenu;

import butterknife.ButterKnife;

import com.funny.karaoke.R;

public class RowMenuCategory$ViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, english.karaoke.ui.leftMenu.RowMenuCategory.ViewHolder target, Object source) {
    target.tvName = (android.widget.TextView) finder.findRequiredView(source, R.id.tvName, "field 'tvName'");
    target.vSeparate = finder.findRequiredView(source, R.id.vSeparate, "field 'vSeparate'");
  }

  public static void reset(english.karaoke.ui.leftMenu.RowMenuCategory.ViewHolder target) {
    target.tvName = null;
    target.vSeparate = null;
  }
}
