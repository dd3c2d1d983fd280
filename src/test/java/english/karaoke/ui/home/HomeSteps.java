package english.karaoke.ui.home;

import android.content.Intent;
import android.support.v4.view.GravityCompat;
import android.support.v7.widget.SearchView;
import android.view.View;

import com.funny.karaoke.R;

import english.karaoke.AppDriver;

/**
 * What a user does on the home screen, for the tests of its jobs.
 */
public class HomeSteps {
    /**
     * From the app's first start: the splash closes, the language (R.string.English or
     * TiengViet) is chosen, and the home screen it reopens is returned.
     */
    public static ActivityHome startIn(AppDriver app, int language) {
        ActivityHome first = app.start(ActivityHome.class, new Intent());
        app.waitFor(5000);
        app.tap(first.getString(language));
        app.tap(first.getString(R.string.Choose));
        return (ActivityHome) app.current;
    }

    /**
     * The drawer's menu, opened with the toolbar's menu button.
     */
    public static View openDrawer(AppDriver app) {
        if (!((ActivityHome) app.current).getDrawerLayout().isDrawerOpen(GravityCompat.START)) {
            app.tapDescribed(app.current.getString(R.string.open_drawer));
            app.animate(400);
        }
        return app.current.findViewById(R.id.fgLeftMenu);
    }

    public static void tapMenu(AppDriver app, int text) {
        View menu = openDrawer(app);
        app.tap(AppDriver.find(menu, app.current.getString(text)));
        app.animate(400);
    }

    /**
     * Types text into the toolbar's search box, opening it first.
     */
    public static void search(AppDriver app, String text) {
        if (app.findView(SearchView.class) == null) app.tapDescribed(app.current.getString(R.string.action_search));
        app.findView(SearchView.class).setQuery(text, false);
        app.settle();
    }

    /**
     * Opens the menu of the song row that shows name.
     */
    public static void songMenu(AppDriver app, String name) {
        View row = AppDriver.find(name);
        while (row.findViewById(R.id.btnSubMenu) == null) row = (View) row.getParent();
        app.tap(row.findViewById(R.id.btnSubMenu));
    }
}
