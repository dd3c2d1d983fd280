/*
 * Runs the home screen: a drawer with a left menu, a toolbar with a search view, and a content
 * area that shows one list fragment at a time. When AppStartup succeeds, the screen makes sure a
 * language is chosen, asking once in a dialog, and then opens the home list. If the activity is
 * paused at that point, the check waits for onResume. selectMenuItem turns a menu type number into
 * a fragment and a title, and keeps that fragment in contentFragment so the search view can pass
 * queries to it. Choosing a language restarts the screen under the new locale.
 */
package english.karaoke.ui.home;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.MenuItemCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Menu;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.funny.karaoke.R;

import english.karaoke.database.SongDao;
import english.karaoke.model.MediaItem;
import english.karaoke.ui.home.listSong.FgListSong;
import english.karaoke.ui.leftMenu.FgLeftMenu;

import generalUtils.ads.nativeads.DialogConfirmExit;
import generalUtils.ads.nativeads.NativeAdsManager;
import generalUtils.ads.promo.PromoManager;
import generalUtils.ui.dialogs.DialogBuilder;
import generalUtils.ui.GeneralMenuActionbar;
import generalUtils.ui.MyApplication;
import generalUtils.util.AppUtils;
import generalUtils.util.Logger;
import generalUtils.util.Prefs;
import generalUtils.util.ResultCallback;

import java.util.Locale;

public class ActivityHome extends GeneralMenuActionbar {

    /**
     * The drawer's menu fragment, found by id in the layout; selectMenuItem moves its selection.
     */
    private FgLeftMenu leftMenu;
    /**
     * Fragment currently shown in layoutContent; it is null until the first selectMenuItem call
     * that shows a list, so the search handlers check it first.
     */
    private ContentFragment contentFragment;

    @InjectView(R.id.toolbar) Toolbar toolbar;
    @InjectView(R.id.tvTuto) TextView tvTuto;
    @InjectView(R.id.layoutTutoSearch) LinearLayout layoutTutoSearch;
    @InjectView(R.id.drawerLayout) DrawerLayout drawerLayout;
    @InjectView(R.id.layoutContent) FrameLayout layoutContent;
    @InjectView(R.id.layoutRate5) LinearLayout layoutRate5;

    /**
     * Trimmed text of the current search, set on each new query and reset to null when the search
     * view collapses.
     */
    public String searchText;
    /**
     * Type of the last selected item, so a repeat of the same type is ignored. It starts at 0,
     * which no case in selectMenuItem handles, so the first real selection always goes through.
     */
    private int lastMenuType;
    /**
     * Lets onStart skip the DialogBuilder dialog on the first start.
     */
    private boolean firstStart = true;
    /**
     * Set when startup finishes while the activity is paused; onResume then runs the language
     * check in place of the controller resume.
     */
    private boolean languageCheckPending = false;
    /**
     * False between onPause and the next onResume. It starts true, so a startup that completes
     * before the first onResume runs the language check at once.
     */
    private boolean resumed = true;
    /**
     * Set when changeLanguage starts the home screen that replaces this one.
     */
    private boolean replaced;

    /**
     * Order matters here: the layout must be set before ButterKnife.inject, and the toolbar must
     * be injected before it becomes the action bar. The search tutorial starts hidden until the
     * search view expands.
     */
    @Override
    protected void initActivity(Bundle savedInstanceState) {
        setContentView(R.layout.activity_home);
        ButterKnife.inject(this);
        setSupportActionBar(toolbar);
        leftMenu = (FgLeftMenu) getSupportFragmentManager().findFragmentById(R.id.fgLeftMenu);
        lastMenuType = 0;
        layoutTutoSearch.setVisibility(View.GONE);
        tvTuto.setText(Html.fromHtml(getString(R.string.tim_kiem_tuto)));
        MyApplication.getController().attach(this, savedInstanceState);
        AppStartup.runStartupInit(this, new ResultCallback<String>() {
            @Override
            public void onSuccess(String result) {
                ensureLanguageSelected();
                // The controller starts 7000 ms after startup succeeds, once the language check
                // has run or been deferred.
                MyApplication.getHandler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        MyApplication.getController().start();
                    }
                }, 7000);
            }
        });
    }

    /**
     * Runs the check only while resumed, because it may show a dialog or commit a fragment;
     * otherwise it marks the check pending for onResume. With no saved LANGUAGE it asks for one,
     * with nothing preselected and no way to cancel. Otherwise it opens the home list.
     */
    private void ensureLanguageSelected() {
        if(resumed) {
            NativeAdsManager.preloadAds();

            languageCheckPending = false;
            if (Prefs.getStringOrNull("LANGUAGE") == null) {
                showLanguageDialog(-1, false);
            } else {
                openHomeScreen();
            }
        } else {
            languageCheckPending = true;
        }
    }

    /**
     * Type 16 is the home song list case in selectMenuItem.
     */
    private void openHomeScreen(){
      selectMenuItem(new MediaItem(16));
    }


    /**
     * Single-choice dialog with Vietnamese at index 0 and English at index 1. which preselects an
     * entry, and -1 preselects none. isChangeLanguage makes the dialog cancelable, so the
     * first-run prompt can only be closed by choosing.
     */
    public void showLanguageDialog(int which, boolean isChangeLanguage) {
        DialogBuilder.create(this).title(R.string.select_language).cancelable(isChangeLanguage)
                .content(R.string.select_language_msg)
                .items(new CharSequence[]{
                                getString(R.string.TiengViet),
                                getString(R.string.English)
                        }

                ).itemsCallbackSingleChoice(which, new MaterialDialog.ListCallbackSingleChoice() {
            @Override
            public boolean onSelection(MaterialDialog materialDialog, View view, int which, CharSequence text) {

                String language;
                // For Vietnamese the locale code is "vi" but the stored value is "vn", the same
                // code that type 36 passes to the Vietnamese song list.
                if(which == 0){
                    language = "vi";
                    Prefs.saveString("LANGUAGE", "vn");
                    changeLanguage(language);
                }else {
                    language = "en";
                    Prefs.saveString("LANGUAGE", "en");

                    changeLanguage(language);
                }

                return true;
            }
        }).positiveText(R.string.Choose)
                .show();
    }

    /**
     * Sets the locale as the default and on the application resources, then starts a new home
     * screen and finishes this one, so every view reloads under the new locale. replaced is set
     * before finish so onDestroy leaves SongDao open for the new screen. Any exception is printed
     * and the current screen stays.
     */
    private void changeLanguage(String lang) {
        try {
            Locale locale = new Locale(lang);
            Locale.setDefault(locale);
            Configuration config = new Configuration();
            config.locale = locale;
            getApplicationContext().getResources().updateConfiguration(config, getApplicationContext().getResources().getDisplayMetrics());
            startActivity(new Intent(this, ActivityHome.class));
            replaced = true;
            finish();

        }catch (Exception e){
            e.printStackTrace();
        }
    }


    @Override
    public DrawerLayout getDrawerLayout() {
        return drawerLayout;
    }

    /**
     * A deferred language check runs on this pass in place of the controller resume; otherwise the
     * controller resumes.
     */
    @Override
    protected void onResume() {
        super.onResume();
        resumed = true;
        if(languageCheckPending) {
            ensureLanguageSelected();
        } else {
            MyApplication.getController().resume();
        }
    }

    @Override
    protected void onPause() {
        // Cleared before super.onPause, so a startup callback that arrives while paused defers the
        // language check.
        resumed = false;
        super.onPause();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // showExitPromo is called on every start, the first one included, because it is the left
        // operand. If it shows nothing and this is not the first start, the DialogBuilder dialog
        // appears.
        if (!PromoManager.showExitPromo(this) && !firstStart) DialogBuilder.showDialog(this);
        firstStart = false;
    }

    /**
     * Back first closes an open drawer. From the singer list it returns to the home list.
     * Otherwise the screen is left only when DialogConfirmExit shows no dialog.
     */
    @Override
    public void onBackPressed() {
        if (drawerLayout.isDrawerOpen(Gravity.LEFT)) {
            drawerLayout.closeDrawers();
        } else {
            if (contentFragment != null && contentFragment instanceof FgSigner) {
                // If in singer fragment, go to main screen
                selectMenuItem(new MediaItem(16));
            } else {
                // Show exit confirm
                if (!DialogConfirmExit.showIfNeeded(this)) {
                    super.onBackPressed();
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        // The shared SongDao instance is closed together with this activity, unless a new home
        // screen replaced it and is already reading from it.
        if (!replaced) SongDao.getInstance().close();
        super.onDestroy();
    }

    @Override
    public void setTitle(CharSequence title) {
        // Titles go to the support action bar, which is the toolbar set in initActivity.
        getSupportActionBar().setTitle(title);
    }

    /**
     * Reselecting the current type does nothing. For a new type, the type is saved as LAST_TYPE,
     * the drawer selection is updated and the drawer closed, and then the switch picks the
     * content. A type that no case handles still updates lastMenuType, LAST_TYPE and the drawer,
     * but leaves the content and title as they were.
     */
    public void selectMenuItem(MediaItem mn) {
        if (mn.type == lastMenuType) return;
        Logger.log("menuItemClick: " + mn.type);
        lastMenuType = mn.type;
        Prefs.saveInt("LAST_TYPE", lastMenuType);
        leftMenu.updateSelection(mn);
        getDrawerLayout().closeDrawers();

        // Every replace uses commitAllowingStateLoss, so a selection made after the state is saved
        // still commits instead of throwing.
        switch (mn.type) {
            case 16:
                contentFragment = FgListSong.newInstance();
                getSupportActionBar().setTitle(R.string.Trang_chu);
                getSupportFragmentManager().beginTransaction().replace(R.id.layoutContent, (Fragment) contentFragment).commitAllowingStateLoss();
                break;

            // Types 1 to 12 read index type - 1 from both array_ids_category and
            // array_categorys_name; type 3, for example, uses element 2. Both arrays need at least
            // 12 entries.
            case 1:
                showCategory(getResources().getStringArray(R.array.array_ids_category)[0], getResources().getStringArray(R.array.array_categorys_name)[0]);
                break;

            case 2:
                showCategory(getResources().getStringArray(R.array.array_ids_category)[1], getResources().getStringArray(R.array.array_categorys_name)[1]);
                break;

            case 3:
                showCategory(getResources().getStringArray(R.array.array_ids_category)[2], getResources().getStringArray(R.array.array_categorys_name)[2]);
                break;

            case 4:
                showCategory(getResources().getStringArray(R.array.array_ids_category)[3], getResources().getStringArray(R.array.array_categorys_name)[3]);
                break;

            case 5:
                showCategory(getResources().getStringArray(R.array.array_ids_category)[4], getResources().getStringArray(R.array.array_categorys_name)[4]);
                break;


            case 6:
                showCategory(getResources().getStringArray(R.array.array_ids_category)[5], getResources().getStringArray(R.array.array_categorys_name)[5]);
                break;

            case 7:
                showCategory(getResources().getStringArray(R.array.array_ids_category)[6], getResources().getStringArray(R.array.array_categorys_name)[6]);
                break;

            case 8:
                showCategory(getResources().getStringArray(R.array.array_ids_category)[7], getResources().getStringArray(R.array.array_categorys_name)[7]);
                break;

            case 9:
                showCategory(getResources().getStringArray(R.array.array_ids_category)[8], getResources().getStringArray(R.array.array_categorys_name)[8]);
                break;

            case 10:
                showCategory(getResources().getStringArray(R.array.array_ids_category)[9], getResources().getStringArray(R.array.array_categorys_name)[9]);
                break;

            case 11:
                showCategory(getResources().getStringArray(R.array.array_ids_category)[10], getResources().getStringArray(R.array.array_categorys_name)[10]);
                break;

            case 12:
                showCategory(getResources().getStringArray(R.array.array_ids_category)[11], getResources().getStringArray(R.array.array_categorys_name)[11]);
                break;



            // Types 18 and 36 show the song list filtered by language code, "en" or "vn".
            case 18:
                contentFragment = FgListSong.newLanguageInstance("en");
                getSupportActionBar().setTitle(R.string.NhacAuMy);
                getSupportFragmentManager().beginTransaction().replace(R.id.layoutContent, (Fragment) contentFragment).commitAllowingStateLoss();
                break;

            case 36:
                contentFragment = FgListSong.newLanguageInstance("vn");
                getSupportActionBar().setTitle(R.string.NhacVietNam);
                getSupportFragmentManager().beginTransaction().replace(R.id.layoutContent, (Fragment) contentFragment).commitAllowingStateLoss();
                break;

            // Types 26 to 35 read index type - 26 from the _en arrays; type 29, for example, uses
            // element 3. Both arrays need at least 10 entries.
            case 26:
              showCategory(getResources().getStringArray(R.array.array_ids_category_en)[0], getResources().getStringArray(R.array.array_categorys_name_en)[0]);
              break;

            case 27:
              showCategory(getResources().getStringArray(R.array.array_ids_category_en)[1], getResources().getStringArray(R.array.array_categorys_name_en)[1]);
              break;

            case 28:
              showCategory(getResources().getStringArray(R.array.array_ids_category_en)[2], getResources().getStringArray(R.array.array_categorys_name_en)[2]);
              break;

            case 29:
              showCategory(getResources().getStringArray(R.array.array_ids_category_en)[3], getResources().getStringArray(R.array.array_categorys_name_en)[3]);
              break;

            case 30:
              showCategory(getResources().getStringArray(R.array.array_ids_category_en)[4], getResources().getStringArray(R.array.array_categorys_name_en)[4]);
              break;

            case 31:
              showCategory(getResources().getStringArray(R.array.array_ids_category_en)[5], getResources().getStringArray(R.array.array_categorys_name_en)[5]);
              break;

            case 32:
              showCategory(getResources().getStringArray(R.array.array_ids_category_en)[6], getResources().getStringArray(R.array.array_categorys_name_en)[6]);
              break;

            case 33:
              showCategory(getResources().getStringArray(R.array.array_ids_category_en)[7], getResources().getStringArray(R.array.array_categorys_name_en)[7]);
              break;

            case 34:
              showCategory(getResources().getStringArray(R.array.array_ids_category_en)[8], getResources().getStringArray(R.array.array_categorys_name_en)[8]);
              break;

            case 35:
              showCategory(getResources().getStringArray(R.array.array_ids_category_en)[9], getResources().getStringArray(R.array.array_categorys_name_en)[9]);
              break;

            // Favorites (23) and recent songs (22) use the same factory, with true and false.
            case 23:
                contentFragment = FgListSong.newBolInstance(true);
                getSupportFragmentManager().beginTransaction().replace(R.id.layoutContent, (Fragment) contentFragment).commitAllowingStateLoss();
                getSupportActionBar().setTitle(R.string.MyFavorites);
                break;

            case 22:

              contentFragment = FgListSong.newBolInstance(false);
              getSupportFragmentManager().beginTransaction().replace(R.id.layoutContent, (Fragment) contentFragment).commitAllowingStateLoss();
              getSupportActionBar().setTitle(R.string.RecentSongs);
              break;


            // The singer list is the one content type that onBackPressed treats specially.
            case 25:
                contentFragment = FgSigner.newInstance();
                getSupportFragmentManager().beginTransaction().replace(R.id.layoutContent, (Fragment) contentFragment).commitAllowingStateLoss();
                getSupportActionBar().setTitle(R.string.singer);
                break;
        }
    }


    /**
     * Shows a song list filtered by category id, under the given title.
     */
    private void showCategory(String categoryId, String name) {
        contentFragment = FgListSong.newIdInstance(categoryId);
        getSupportFragmentManager().beginTransaction().replace(R.id.layoutContent, (Fragment) contentFragment).commitAllowingStateLoss();
        getSupportActionBar().setTitle(name);
    }


    /**
     * Lets the search view drive whichever fragment is in the content area. setQuery receives each
     * new trimmed query, and clearSearch is called when the search view collapses. Implementers
     * are cast to Fragment when committed, so they must also be Fragments.
     */
    public interface ContentFragment {
        void setQuery(String query);

        void clearSearch();
    }

    /**
     * While the search is expanded with no text, the content is hidden and the tutorial shows.
     * Typing shows the content again and passes the query on. Collapsing restores the content and
     * clears the search.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.home, menu);
        SearchView searchView = (SearchView) MenuItemCompat.getActionView(menu.findItem(R.id.action_search));

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {

            // Lives as long as this menu's listener, so a query that differs only in surrounding
            // spaces, such as "abc " after "abc", starts no new search.
            String lastQuery = "";

            @Override
            public boolean onQueryTextSubmit(String query) {
                // Submit is left to the SearchView, since searching already happens as the text
                // changes.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String query) {
                if (TextUtils.isEmpty(query)) {
                    layoutContent.setVisibility(View.GONE);
                    updateRateBanner();
                } else {
                    layoutContent.setVisibility(View.VISIBLE);
                    layoutTutoSearch.setVisibility(View.GONE);

                    // Trigger new search only if not same as last query
                    String cleanQuery = query.trim();
                    if (!cleanQuery.equals(lastQuery)) {
                        lastQuery = cleanQuery;
                        searchText = cleanQuery;
                        // No list is shown yet while the language is being chosen.
                        if (contentFragment != null) contentFragment.setQuery(cleanQuery);
                    }
                }
                return true;
            }
        });

        // Expand and collapse are detected by watching the edit frame's visibility on each global
        // layout. Because that callback fires often, only changes are acted on.
        final View searchFrame = searchView.findViewById(R.id.search_edit_frame);
        searchFrame.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            // -1 matches no visibility constant, so the first layout always counts as a change.
            int lastVisibility = -1;

            @Override
            public void onGlobalLayout() {
                int visibility = searchFrame.getVisibility();
                if (visibility != lastVisibility) {
                    if (visibility == View.VISIBLE) {
                        Logger.log("EXPANDED");
                        layoutContent.setVisibility(View.GONE);
                        updateRateBanner();
                    } else {
                        Logger.log("COLLAPSED");
                        layoutContent.setVisibility(View.VISIBLE);
                        layoutTutoSearch.setVisibility(View.GONE);
                        if (contentFragment != null) contentFragment.clearSearch();
                        searchText = null;
                    }
                    lastVisibility = visibility;
                }
            }
        });
        return true;
    }

    /**
     * Only ever hides the rating banner, never shows it. It hides the banner if the user voted; if
     * the user declined and the open count is 0 or not a multiple of 3; or if the count is 2 or
     * less. For example, a user who declined with a count of 6 hits none of these, so the banner
     * keeps its current state. The tutorial is then shown in every case.
     */
    private void updateRateBanner() {
        int numOpen = Prefs.getIntOrZero("NUM_OPEN_APP");
        if (Prefs.getBoolean("HAS_VOTE_APP", false)) {
            layoutRate5.setVisibility(View.GONE);
        } else if (Prefs.getBoolean("KHONG_HAI_LONG", false)
                && (numOpen == 0 || numOpen % 3 != 0)) {
            layoutRate5.setVisibility(View.GONE);
        }
        if (numOpen <= 2) {
            layoutRate5.setVisibility(View.GONE);
        }
        layoutTutoSearch.setVisibility(View.VISIBLE);
    }

    /**
     * btnRate5 opens the store page for this package, records the vote and hides the banner.
     * btnKhongHaiLong records the decline and hides the banner. updateRateBanner reads both flags.
     */
    @OnClick({R.id.btnRate5, R.id.btnKhongHaiLong})
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.btnRate5:
                AppUtils.openPlayStore(this, MyApplication.getInstance().getPackageName());
                Prefs.saveBooleanAsync("HAS_VOTE_APP", true);
                layoutRate5.setVisibility(View.GONE);
                break;


            case R.id.btnKhongHaiLong:
                Prefs.saveBooleanAsync("KHONG_HAI_LONG", true);
                layoutRate5.setVisibility(View.GONE);
                break;
        }
    }
}
