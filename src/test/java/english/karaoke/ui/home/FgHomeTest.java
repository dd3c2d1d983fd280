/*
 * Checks that FgHome, added to a bare FragmentActivity, builds its pager with no pages and stays
 * on item 0 even when page 2 was saved under "CURRENT_PAGE" beforehand.
 */
package english.karaoke.ui.home;

import static org.junit.Assert.assertEquals;

import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import english.karaoke.AppDriver;
import generalUtils.util.Prefs;

@RunWith(RobolectricTestRunner.class)
public class FgHomeTest {
    @Test
    public void pagerBuildsWithNoPagesEvenWithASavedPage() {
        AppDriver app = new AppDriver();
        // Saved before the fragment is added, so any read of it while the view is built sees 2.
        Prefs.saveInt("CURRENT_PAGE", 2);
        FragmentActivity activity = app.start(FragmentActivity.class, null);
        FgHome home = new FgHome();
        // commitNow attaches the fragment synchronously, so getView is available once the app
        // settles.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, home).commitNow();
        app.settle();
        ViewPager pager = (ViewPager) home.getView().findViewById(com.funny.karaoke.R.id.pager);
        assertEquals(0, pager.getAdapter().getCount());
        assertEquals(0, pager.getCurrentItem());
    }
}
