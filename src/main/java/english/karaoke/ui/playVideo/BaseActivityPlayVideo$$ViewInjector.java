/*
 * Binds the play screen's views for Butter Knife. inject looks up the player container, the two
 * tab views and the content area in source, assigns them to the target's fields, and routes clicks
 * on the two tabs to the target's click methods. reset clears the same four fields. The view ids
 * here must match the @InjectView and @OnClick annotations in BaseActivityPlayVideo.
 */
package english.karaoke.ui.playVideo;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.funny.karaoke.R;

// Generated code from Butter Knife. Do not modify!
public class BaseActivityPlayVideo$$ViewInjector {
  /**
   * Each findRequiredView call fails with the given field description if the id is absent from the
   * layout. The casts then require the matching widget types.
   */
  public static void inject(ButterKnife.Finder finder, final BaseActivityPlayVideo target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.layoutPlayer, "field 'layoutPlayer'");
    target.layoutPlayer = (FrameLayout) view;
    // The singer tab is bound twice: as a field and as the click source for clickvPlayVideo.
    view = finder.findRequiredView(source, R.id.vPlayVideo, "field 'vPlayVideo' and method 'clickvPlayVideo'");
    target.vPlayVideo = (LinearLayout) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.clickvPlayVideo(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.vPlayVideoKaraoke, "field 'vPlayVideoKaraoke' and method 'clickvPlayVideoKaraoke'");
    target.vPlayVideoKaraoke = (LinearLayout) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.clickvPlayVideoKaraoke(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.layoutContent, "field 'layoutContent'");
    target.layoutContent = view;
  }

  /**
   * Nulls every injected field so the views are no longer referenced after the layout is gone.
   */
  public static void reset(BaseActivityPlayVideo target) {
    target.layoutPlayer = null;
    target.vPlayVideo = null;
    target.vPlayVideoKaraoke = null;
    target.layoutContent = null;
  }
}
