/*
 * Hosts two tabs: a code search page and a favorites list. On first use it downloads, unzips and
 * copies the code database in the background. onCreate wires the pager to the tab strip, restores
 * the last tab from preferences and saves each newly selected tab. The static SongIdStore is
 * handed out through getDatabase to the list fragment and the row binder; it is created lazily and
 * dropped in onDestroy. The INIT_DB_MASO flag stops the download from running again after a copy
 * succeeds, and a failure shows a dialog that closes the activity.
 */
package english.karaoke.ui.maSo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.crittercism.app.Crittercism;
import com.funny.karaoke.R;

import english.karaoke.song.SongIdStore;
import english.karaoke.ui.home.AppStartup;
import english.karaoke.views.ViewTabTextWithIcon;

import generalUtils.settings.ServerSettings;
import generalUtils.task.BackgroundTask;
import generalUtils.task.BackgroundTask2;
import generalUtils.task.TaskCallback;
import generalUtils.ui.GeneralActivity;
import generalUtils.ui.MyApplication;
import generalUtils.ui.dialogs.DialogBuilder;
import generalUtils.util.Downloader;
import generalUtils.util.FileUtils;
import generalUtils.util.Logger;
import generalUtils.util.Prefs;

public class ActivityMaSo extends GeneralActivity {
    @InjectView(R.id.viewPager)
    ViewPager viewPager;

    @InjectView(R.id.tabs)
    TabLayout tabs;

    /**
     * Favorites store shared by every caller of getDatabase. It is static, so it lives beyond one
     * view, but onDestroy clears it.
     */
    private static SongIdStore database;

    public static void launch(Activity activity){
        activity.startActivity(new Intent(activity, ActivityMaSo.class));
    }

    /**
     * Returns the same store until onDestroy sets it to null; the next call after that builds a
     * fresh one under the "maso" prefix.
     */
    public static SongIdStore getDatabase(){
        if(database == null){
            database = SongIdStore.forPrefix("maso");
        }

        return database;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ma_so);
        ButterKnife.inject(this);

        MaSoPagerAdapter adapter = new MaSoPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(adapter);

        tabs.setTabMode(TabLayout.MODE_FIXED);
        // setupWithViewPager builds the tabs from the adapter, so the custom tab views must be set
        // after it. Tabs 0 and 1 exist because getCount returns 2.
        tabs.setupWithViewPager(viewPager);

        ViewTabTextWithIcon searchTab = new ViewTabTextWithIcon(this);
        searchTab.setData(R.drawable.ic_search_white_48dp, R.string.action_search);
        tabs.getTabAt(0).setCustomView(searchTab);

        ViewTabTextWithIcon favTab = new ViewTabTextWithIcon(this);
        favTab.setData(R.drawable.star_white, R.string.favorite);
        tabs.getTabAt(1).setCustomView(favTab);

        // A missing value reads as 0, the search tab. A stored index past the end is clamped to
        // the last page, so a saved 5 with two pages becomes 1.
        int lastPos = Prefs.getIntOrZero("MASO_POSITION");
        if(lastPos >= adapter.getCount()){
            lastPos = adapter.getCount() -1;
        }
        viewPager.setCurrentItem(lastPos);

        // Only page selection is handled; the chosen index is saved so the next launch reopens the
        // same tab.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                Prefs.saveInt("MASO_POSITION", position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        initMaSoDatabase();
    }

    /**
     * Does nothing once INIT_DB_MASO is true. Otherwise it downloads in a background task. A true
     * result marks the database ready. A null download path or any exception returns false, which
     * leads to an error dialog.
     */
    private void initMaSoDatabase() {
        if(!Prefs.getBoolean("INIT_DB_MASO",false)) {
            BackgroundTask2 task = new BackgroundTask2(this, new TaskCallback() {
                @Override
                public boolean doInBackground(final BackgroundTask2 task) throws Exception {
                    try {
                        final String filePathToDownload = downloadDatabase(task);
                        if (filePathToDownload != null) {
                            AppStartup.copyDatabase("maso.db", filePathToDownload);
                            Logger.log("Copy data base ma so complete");
                            Prefs.saveBooleanAsync("INIT_DB_MASO", true);
                            return true;
                        } else {
                            return false;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        // Sets the flag back to false so a failed copy is tried again on the next
                        // launch, and reports the exception as handled.
                        Prefs.saveBooleanAsync("INIT_DB_MASO", false);
                        Crittercism.logHandledException(e);
                    }
                    return false;
                }

                @Override
                public void onPostExecute(boolean result, BackgroundTask backgroundTask) throws Exception {
                    // The dialog cannot be cancelled, so OK is the only way out, and OK finishes
                    // the activity.
                    if (!result) {
                        DialogBuilder.create(ActivityMaSo.this).content(R.string.has_error).positiveText(R.string.OK)
                                .cancelable(false).onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(MaterialDialog dialog, DialogAction which) {
                                finish();
                            }
                        }).build().show();
                    }
                }

            }, true);

            task.setMessageRes(R.string.dang_tai_maso);
            task.executeOnExecutor(BackgroundTask.THREAD_POOL_EXECUTOR);
        }

    }

    /**
     * Downloads the zip into the cache directory and reports progress 0 before and 100 after the
     * blocking call. It then unzips the file and returns the path of the extracted file, for
     * example the cache path plus "maso.db". It returns null when the downloader gives no path.
     * DOWNLOADED_SMALL_DB is passed to the downloader and set to true after a successful download.
     */
    private static String downloadDatabase(BackgroundTask2 task) {
        Logger.log("Download database");
        String targetPath = MyApplication.getInstance().getCacheDir().getAbsolutePath() + "/";
        task.publishProgress(0);
        String filePathToDownload = Downloader.downloadFileSync(
                ServerSettings.dataServer + "/data/resource/karaoke/maso.db.zip",
                targetPath,
                "maso.db.zip", Prefs.getBoolean("DOWNLOADED_SMALL_DB", false),task);
        task.publishProgress(100);
        if (filePathToDownload != null) {
            Prefs.saveBooleanAsync("DOWNLOADED_SMALL_DB", true);
            FileUtils.unzipFile(targetPath, "maso.db.zip", true);
            return targetPath + "maso.db";
        }
        return null;
    }

    /**
     * Position 0 is the search page and every other position is the favorites list. A
     * FragmentStatePagerAdapter may destroy and rebuild these fragments as pages scroll out of
     * view.
     */
    private static class MaSoPagerAdapter extends FragmentStatePagerAdapter{
        public MaSoPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            if(position == 0){
                return FgMaSoSearch.newInstance();
            }else{
                return FgListSongMaSo.newFavoritesInstance();
            }
        }

        @Override
        public int getCount() {
            return 2;
        }
    }

    @Override
    protected void onDestroy() {
        // Once the static store is dropped here, any later caller of getDatabase gets a new store.
        database = null;
        super.onDestroy();
    }
}
