package generalUtils.ads.promo;

import android.app.Activity;
import android.text.format.DateUtils;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.funny.karaoke.R;

import org.json.JSONArray;
import org.json.JSONObject;

import de.greenrobot.event.EventBus;
import generalUtils.event.AppEvent;
import generalUtils.settings.ServerSettings;
import generalUtils.task.BackgroundTask;
import generalUtils.ui.MyApplication;
import generalUtils.ui.dialogs.DialogBuilder;
import generalUtils.util.AppUtils;
import generalUtils.util.Downloader;
import generalUtils.util.FileUtils;
import generalUtils.util.Prefs;

/**
 * Promotion of the maker's other apps: the promo lists (MY_ADS, TIENG_ANH) that the left menu shows,
 * and the promo dialog.
 */
public class PromoManager {
    private static final String[] LISTS = {"MY_ADS", "my_ads.json", "TIENG_ANH", "tieng_anh.json"};

    /**
     * Fetches both lists from the data server on a worker thread, saves each one that arrived and
     * then posts AppEvent 5 on the main thread.
     */
    public static void loadPromoLists() {
        BackgroundTask.THREAD_POOL_EXECUTOR.execute(() -> {
            String dir = MyApplication.getInstance().getCacheDir().getAbsolutePath();
            for (int i = 0; i < LISTS.length; i += 2) {
                String path = Downloader.downloadFileSync(ServerSettings.dataServer + "/data/resource/karaoke/promo/" + LISTS[i + 1],
                        dir, LISTS[i + 1], false, null);
                String json = path == null ? null : FileUtils.readFile(path);
                if (json != null) Prefs.saveString(LISTS[i], json);
            }
            MyApplication.getHandler().post(() -> EventBus.getDefault().post(new AppEvent(5, null)));
        });
    }

    /**
     * Recommends, at most once a day, the first app of MY_ADS that is neither installed nor
     * recommended before; its button opens the store page. Returns whether the dialog showed.
     */
    public static boolean showExitPromo(final Activity activity) {
        long today = System.currentTimeMillis() / DateUtils.DAY_IN_MILLIS;
        String list = Prefs.getString("MY_ADS", null);
        if (list == null || Prefs.getLong("LAST_PROMO_DAY", -1) == today) {
            return false;
        }
        try {
            JSONArray apps = new JSONArray(list);
            for (int i = 0; i < apps.length(); i++) {
                JSONObject app = apps.getJSONObject(i);
                final String packageName = app.getString("id");
                if (Prefs.getBoolean("PROMO_" + packageName, false) || AppUtils.isAppInstalled(packageName)) {
                    continue;
                }
                Prefs.saveBooleanAsync("PROMO_" + packageName, true);
                Prefs.saveLong("LAST_PROMO_DAY", today);
                DialogBuilder.create(activity).title(R.string.ungdung_decu).content(app.getString("title"))
                        .positiveText(R.string.OK).negativeText(R.string.later)
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(MaterialDialog dialog, DialogAction which) {
                                AppUtils.openPlayStore(activity, packageName);
                            }
                        }).show();
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
}
