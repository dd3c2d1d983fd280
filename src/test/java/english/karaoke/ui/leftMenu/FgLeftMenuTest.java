/*
 * Robolectric tests of the drawer menu against the stub server. They cover its item order, the
 * blue highlight that follows the open category, the category filter, the See all categories
 * expansion, the header items, the language change and the recommended apps from the promo lists.
 * color() reads the text color of the menu item that shows a given text, so highlight checks
 * compare it with R.color.blue_header.
 */
package english.karaoke.ui.leftMenu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.funny.karaoke.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import english.karaoke.AppDriver;
import english.karaoke.ui.home.ActivityHome;
import english.karaoke.ui.home.HomeSteps;
import english.karaoke.ui.maSo.ActivityMaSo;
import generalUtils.ui.containers.ActivityContainerBackActionbar;
import generalUtils.util.Prefs;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1500dp")
public class FgLeftMenuTest {
    AppDriver app = new AppDriver();

    @Before
    public void setUp() throws Exception {
        AppDriver.useStubServer();
    }

    int color(View menu, String item) {
        return AppDriver.find(menu, item).getCurrentTextColor();
    }

    @Test
    public void drawerOpensCategoryHighlightsItAndSeeAllExpands() {
        ActivityHome home = HomeSteps.startIn(app, R.string.English);
        View menu = HomeSteps.openDrawer(app);
        int blue = home.getResources().getColor(R.color.blue_header);
        // The English drawer's items in order, up to See all categories of the collapsed list.
        assertTrue(AppDriver.text(menu).startsWith("Categories\nHome\nMy favorites\nRecent songs\nMy recordings\nChange language\n"
                + "English songs\nPop\nRock\nCountry\nR&B\nBallad\nDance\nLove songs\nOldies\nHip hop\nChristmas\n"
                + "Vietnamese songs\nAll\nSee all categories\n"));
        // At the start Home is the highlighted item.
        assertEquals(blue, color(menu, "Home"));

        // A song of another category whose id holds Rock's (202).
        SQLiteDatabase.openDatabase(home.getDatabasePath("allsong.db").getPath(), null, SQLiteDatabase.OPEN_READWRITE)
                .execSQL("INSERT INTO Songs (songName, languge, categoryIds, luotThu) VALUES ('Off Category', 'en', ',2021,', 99999)");
        app.tap(AppDriver.find(menu, "Rock"));
        app.animate(400);
        assertEquals("Rock", home.getSupportActionBar().getTitle());
        RecyclerView songs = app.findView(RecyclerView.class);
        // Only three songs show: the inserted row, listed under 2021 between commas, must not
        // count as Rock's 202, so this count holds only if whole ids between commas are matched.
        assertEquals(3, songs.getAdapter().getItemCount());
        assertTrue(AppDriver.text(songs).matches("Thunder in a Teacup\n.*\n.*\nBorrowed Umbrella\n.*\n.*\nNeon Rain on Fifth Street\n(.|\n)*"));

        HomeSteps.openDrawer(app);
        assertEquals(blue, color(menu, "Rock"));
        // Opening a category moves the highlight from Home to it.
        assertFalse(blue == color(menu, "Home"));
        app.tap(AppDriver.find(menu, "See all categories"));
        assertTrue(AppDriver.text(menu).contains("Vietnamese songs\nAll\nSong codes (ma so)\nSinger\nYouth pop\n"));
        // Expanding shows the remaining categories after All and removes the See all item itself.
        assertNull(AppDriver.find(menu, "See all categories"));
    }

    @Test
    public void headerItemsOpenTheirScreensAndChangeLanguageReopensHome() {
        HomeSteps.startIn(app, R.string.English);
        HomeSteps.tapMenu(app, R.string.MyRecording);
        // My recordings opens in the generic container screen with a back action bar.
        assertTrue(app.current instanceof ActivityContainerBackActionbar);
        assertEquals("My recordings", app.current.getTitle());
        app.back();

        HomeSteps.tapMenu(app, R.string.change_languge);
        app.tap("Tiếng Việt");
        app.tap("Choose");
        assertEquals("vn", Prefs.getStringOrNull("LANGUAGE"));
        ActivityHome home = (ActivityHome) app.current;
        RecyclerView songs = app.findView(RecyclerView.class);
        // The replaced home screen closes nothing under the new one's list.
        assertTrue(app.until(() -> songs.getAdapter() != null && songs.getAdapter().getItemCount() == 21));
        // The new home screen's title and menu are in Vietnamese.
        assertEquals("Trang chủ", home.getSupportActionBar().getTitle());
        View menu = HomeSteps.openDrawer(app);
        assertTrue(AppDriver.text(menu).contains("Nhạc Việt Nam\nMã số bài hát\nCa sĩ\n"));

        app.tap(AppDriver.find(menu, "Mã số bài hát"));
        assertTrue(app.current instanceof ActivityMaSo);
    }

    @Test
    public void recommendedAppsFromPromoListsOpenStorePageOnce() {
        HomeSteps.startIn(app, R.string.TiengViet);
        app.waitFor(7500); // the promo lists load after the start
        View menu = HomeSteps.openDrawer(app);
        assertTrue(AppDriver.text(menu).endsWith("Ứng dụng đề cử\nSing Along Lite\nPiano Pal\nWord Garden\n"
                + "Học tiếng Anh\nEnglish Daily Talk\nPhrase Book Trainer\n"));
        View row = (View) AppDriver.find(menu, "Piano Pal").getParent();
        // The icons arrive after the names, so the test waits for Piano Pal's icon.
        assertTrue(app.until(() -> ((ImageView) row.findViewById(R.id.imvIcon)).getDrawable() != null));

        app.tap(AppDriver.find(menu, "Piano Pal"));
        // Tapping a recommended app sends its store link to another app and shows the
        // need_extend_module toast.
        assertEquals("market://details?id=com.example.pianopal", app.otherApps.get(0).getDataString());
        assertEquals(app.current.getString(R.string.need_extend_module), ShadowToast.getTextOfLatestToast());

        app.start(ActivityHome.class, new Intent());
        menu = HomeSteps.openDrawer(app);
        // After a new start Piano Pal is gone and its neighbours sit next to each other: a tapped
        // app stops being listed.
        assertTrue(AppDriver.text(menu).contains("Sing Along Lite\nWord Garden\n"));
    }
}
