package generalUtils.ui;

import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.view.MenuItem;

import com.funny.karaoke.R;

/**
 * Screen with a left drawer opened from the action bar. Subclasses build their views in
 * initActivity, set the support action bar there, and return their drawer.
 */
public abstract class GeneralMenuActionbar extends GeneralActivity {
    private ActionBarDrawerToggle drawerToggle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initActivity(savedInstanceState);
        drawerToggle = new ActionBarDrawerToggle(this, getDrawerLayout(), R.string.open_drawer, R.string.close_drawer);
        getDrawerLayout().addDrawerListener(drawerToggle);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        drawerToggle.syncState();
    }

    protected abstract void initActivity(Bundle savedInstanceState);

    public abstract DrawerLayout getDrawerLayout();

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return drawerToggle.onOptionsItemSelected(item) || super.onOptionsItemSelected(item);
    }
}
