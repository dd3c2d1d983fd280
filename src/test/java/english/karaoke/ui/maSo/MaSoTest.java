/*
 * Robolectric tests of ActivityMaSo against the stub server. Its first open downloads the code
 * database behind a progress dialog and sets INIT_DB_MASO in Prefs, so later opens skip the
 * download. The list then filters by code prefix within the chosen brand or by song name, and a
 * row's star adds the song to, or removes it from, ActivityMaSo's database. type() sets the search
 * box text and lets the filter run, star() climbs from a text to its list row's star, and icon()
 * gives the resource the star's drawable came from.
 */
package english.karaoke.ui.maSo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.funny.karaoke.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import english.karaoke.AppDriver;
import english.karaoke.ui.home.ActivityHome;
import generalUtils.settings.ServerSettings;
import generalUtils.util.Prefs;

@RunWith(RobolectricTestRunner.class)
public class MaSoTest {
    AppDriver app = new AppDriver();

    @Before
    public void setUp() throws Exception {
        AppDriver.useStubServer();
    }

    private void type(String text) {
        ((EditText) app.current.findViewById(R.id.edtSearch)).setText(text);
        app.settle();
    }

    /** The star of the list row showing text. */
    private static ImageView star(String text) {
        View row = AppDriver.find(text);
        while (!(row.getParent() instanceof RecyclerView)) row = (View) row.getParent();
        return row.findViewById(R.id.btnFavorite);
    }

    private static int icon(ImageView view) {
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void downloadsCodesThenSearchesByCodeInBrandAndStarsFavourites() {
        app.start(ActivityHome.class, new Intent());
        app.waitFor(5000);
        app.tap("Tiếng Việt");
        app.tap("Choose");
        app.waitFor(8000); // the menu shows the Vietnamese items once the promo lists are in
        ((ActivityHome) app.current).getDrawerLayout().openDrawer(Gravity.LEFT, false);
        // Opening the drawer without animation, then settling, leaves its items ready to tap.
        app.settle();
        app.tap("Mã số bài hát");

        assertTrue(app.current instanceof ActivityMaSo);
        ProgressDialog progress = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertEquals("Đang tải dữ liệu mã số...", shadowOf(progress).getMessage().toString());
        // The dialog was shown for the download and is dismissed by now.
        assertFalse(progress.isShowing());
        assertTrue(Prefs.getBoolean("INIT_DB_MASO", false));
        assertTrue(app.current.getDatabasePath("maso.db").exists());
        assertNotNull(AppDriver.find("Arirang"));

        type("46");
        assertNotNull(AppDriver.find("46378"));
        assertNotNull(AppDriver.find("Con Đường Đất Đỏ Quê Ngoại"));
        assertNotNull(AppDriver.find("Vol 27"));
        // Codes starting with 46 are listed only for the brand currently chosen.
        assertNull("brand 4's code", AppDriver.find("46454"));

        ImageView star = star("Con Đường Đất Đỏ Quê Ngoại");
        assertEquals(R.drawable.star_gray, icon(star));
        app.tap(star);
        assertEquals(R.drawable.star_fill_red, icon(star));
        // Starring turns the icon red and stores the row's id in the screen's database.
        assertTrue(ActivityMaSo.getDatabase().containsSong("1"));

        app.tap("Yêu thích"); // the favourites tab, remembered as the last one
        app.back();
        ((ActivityHome) app.current).getDrawerLayout().openDrawer(Gravity.LEFT, false);
        app.settle();
        app.tap("Mã số bài hát");
        // Both opens together show one progress dialog: the set INIT_DB_MASO flag skips a second
        // download.
        assertEquals("downloaded once", 1, ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof ProgressDialog).count());
        // Page 1 of the pager is the favourites tab chosen before leaving.
        assertEquals(1, ((android.support.v4.view.ViewPager) app.current.findViewById(R.id.viewPager)).getCurrentItem());
        assertNotNull(AppDriver.find("Con Đường Đất Đỏ Quê Ngoại"));
        star = star("Con Đường Đất Đỏ Quê Ngoại");
        assertEquals(R.drawable.star_fill_red, icon(star));
        app.tap(star);
        assertFalse(ActivityMaSo.getDatabase().containsSong("1"));
    }

    @Test
    public void brandChoiceIsRememberedAndSearchesNamesWithoutAccentsAndCodesByPrefix() {
        app.start(ActivityMaSo.class, new Intent());
        type("gió đầu");
        // The accented lower-case query finds nothing under the brand shown at first.
        assertNull("only in brand 4", AppDriver.find("Gió Đầu Mùa Qua Ngõ"));
        app.tap("Arirang");
        app.tap("Sơn Ca");
        // Picking Sơn Ca from the list opened by tapping the current brand stores 3 under
        // LAST_DAU_KARA.
        assertEquals(3, Prefs.getIntOrZero("LAST_DAU_KARA"));
        assertNotNull(AppDriver.find("Gió Đầu Mùa Qua Ngõ"));
        assertNotNull(AppDriver.find("64175"));
        type("4175");
        // 4175 sits inside 64175 but not at its start, so that code drops out.
        assertNull("codes match from their start", AppDriver.find("64175"));

        app.back();
        app.start(ActivityMaSo.class, new Intent());
        // A new start shows the remembered brand and searches within it.
        assertNotNull(AppDriver.find("Sơn Ca"));
        type("641");
        assertNotNull(AppDriver.find("Gió Đầu Mùa Qua Ngõ"));
    }

    @Test
    public void failedDownloadShowsErrorThatClosesTheScreenAndIsRetried() {
        String server = ServerSettings.dataServer;
        ServerSettings.dataServer = "http://127.0.0.1:1";
        app.start(ActivityMaSo.class, new Intent());
        assertNotNull(AppDriver.find("An error occurred, please try again"));
        app.tap("OK");
        // OK on the error finishes the screen, leaving the driver with no current activity.
        assertTrue(app.current == null);
        // The flag stays unset after the failure, so the next open downloads again.
        assertFalse(Prefs.getBoolean("INIT_DB_MASO", false));

        ServerSettings.dataServer = server;
        app.start(ActivityMaSo.class, new Intent());
        assertNull(AppDriver.find("An error occurred, please try again"));
        assertTrue(Prefs.getBoolean("INIT_DB_MASO", false));
    }
}
