/*
 * Binds the activity's view pager and tab strip to their views in the layout, so inject must run
 * after the content view is set. findRequiredView fails with the field name in its message when an
 * id is missing.
 */
package english.karaoke.ui.maSo;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;

import com.funny.karaoke.R;

public class ActivityMaSo$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final english.karaoke.ui.maSo.ActivityMaSo target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.viewPager, "field 'viewPager'");
    target.viewPager = (ViewPager) view;
    view = finder.findRequiredView(source, R.id.tabs, "field 'tabs'");
    target.tabs = (TabLayout) view;
  }

  /**
   * Nulls both fields so the activity no longer holds its views.
   */
  public static void reset(english.karaoke.ui.maSo.ActivityMaSo target) {
    target.viewPager = null;
    target.tabs = null;
  }
}
