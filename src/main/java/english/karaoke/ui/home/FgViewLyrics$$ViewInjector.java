/*
 * Binds the view with id tv into FgViewLyrics.tv from the given source as a required view, and
 * reset sets that field back to null.
 */
package english.karaoke.ui.home;

import butterknife.ButterKnife;

import com.funny.karaoke.R;

public class FgViewLyrics$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final english.karaoke.ui.home.FgViewLyrics target, Object source) {
    target.tv = (android.widget.TextView) finder.findRequiredView(source, R.id.tv, "field 'tv'");
  }

  public static void reset(english.karaoke.ui.home.FgViewLyrics target) {
    target.tv = null;
  }
}
