/*
 * Looks up the search fragment's four views in the inflated layout, assigns them to its fields and
 * sends clicks on the category button to btnSelectDauKaraClick. reset sets every field back to
 * null.
 */
package english.karaoke.ui.maSo;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.funny.karaoke.R;

public class FgMaSoSearch$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final english.karaoke.ui.maSo.FgMaSoSearch target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.btnSelectDauKara, "field 'btnSelectDauKara' and method 'btnSelectDauKaraClick'");
    target.btnSelectDauKara = (TextView) view;
    // The listener holds the final target, so each click calls that fragment's method.
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View clickedView
        ) {
          target.btnSelectDauKaraClick();
        }
      });
    // Each lookup goes through findRequiredView, which fails with the field name if the id is
    // missing from the layout.
    view = finder.findRequiredView(source, R.id.tvTuto, "field 'tvTuto'");
    target.tvTuto = (TextView) view;
    view = finder.findRequiredView(source, R.id.layoutContentChild, "field 'layoutContentChild'");
    target.layoutContentChild = (FrameLayout) view;
    view = finder.findRequiredView(source, R.id.edtSearch, "field 'edtSearch'");
    target.edtSearch = (EditText) view;
  }

  public static void reset(english.karaoke.ui.maSo.FgMaSoSearch target) {
    target.btnSelectDauKara = null;
    target.tvTuto = null;
    target.layoutContentChild = null;
    target.edtSearch = null;
  }
}
