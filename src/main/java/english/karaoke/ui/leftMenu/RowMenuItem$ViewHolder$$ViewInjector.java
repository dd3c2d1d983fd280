/*
 * Fills the menu item holder's icon and name views from the inflated row, failing with the quoted
 * field name when either id is missing; reset sets both fields back to null.
 */
package english.karaoke.ui.leftMenu;

import butterknife.ButterKnife;

import com.funny.karaoke.R;

public class RowMenuItem$ViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, english.karaoke.ui.leftMenu.RowMenuItem.ViewHolder target, Object source) {
    target.imvIcon = (android.widget.ImageView) finder.findRequiredView(source, R.id.imvIcon, "field 'imvIcon'");
    target.tvName = (android.widget.TextView) finder.findRequiredView(source, R.id.tvName, "field 'tvName'");
  }

  public static void reset(english.karaoke.ui.leftMenu.RowMenuItem.ViewHolder target) {
    target.imvIcon = null;
    target.tvName = null;
  }
}
