/*
 * Binds the home screen's views to an ActivityHome. inject looks up six required views by id in
 * the source and stores them in the activity's fields. It then sends clicks on the two rating
 * buttons to the activity's onClick. reset sets the same six fields back to null. Each lookup is
 * given a label that names the field or method it serves.
 */
package english.karaoke.ui.home;

import android.view.View;

import butterknife.ButterKnife;

import com.funny.karaoke.R;

public class ActivityHome$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final english.karaoke.ui.home.ActivityHome target, Object source) {
    target.drawerLayout = (android.support.v4.widget.DrawerLayout) finder.findRequiredView(source, R.id.drawerLayout, "field 'drawerLayout'");
    target.toolbar = (android.support.v7.widget.Toolbar) finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.tvTuto = (android.widget.TextView) finder.findRequiredView(source, R.id.tvTuto, "field 'tvTuto'");
    target.layoutTutoSearch = (android.widget.LinearLayout) finder.findRequiredView(source, R.id.layoutTutoSearch, "field 'layoutTutoSearch'");
    target.layoutContent = (android.widget.FrameLayout) finder.findRequiredView(source, R.id.layoutContent, "field 'layoutContent'");
    target.layoutRate5 = (android.widget.LinearLayout) finder.findRequiredView(source, R.id.layoutRate5, "field 'layoutRate5'");
    View view;
    // Both buttons get their own listener, but the listeners share one handler, and the activity's
    // onClick tells the buttons apart by view id.
    view = finder.findRequiredView(source, R.id.btnRate5, "method 'onClick'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View v
        ) {
          target.onClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.btnKhongHaiLong, "method 'onClick'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View v
        ) {
          target.onClick(v);
        }
      });
  }

  /**
   * Only the six fields are cleared; the click listeners set on the two buttons stay on their
   * views.
   */
  public static void reset(english.karaoke.ui.home.ActivityHome target) {
    target.drawerLayout = null;
    target.toolbar = null;
    target.tvTuto = null;
    target.layoutTutoSearch = null;
    target.layoutContent = null;
    target.layoutRate5 = null;
  }
}
