package english.karaoke.ui.home;

import android.app.Activity;
import android.content.res.Configuration;
import android.content.res.Resources;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Locale;

import generalUtils.StoragePaths;
import generalUtils.task.BackgroundTask;
import generalUtils.task.BackgroundTask2;
import generalUtils.task.TaskCallback;
import generalUtils.ui.MyApplication;
import generalUtils.util.FileUtils;
import generalUtils.util.Logger;
import generalUtils.util.Prefs;
import generalUtils.util.ResultCallback;

/**
 * What the app does when it starts, and the databases it keeps in its database directory.
 */
public class AppStartup {

    /**
     * Counts the open (NUM_OPEN_APP), applies the chosen language, makes the storage directories
     * and, on the first start, copies the song database out of the assets; then callback gets
     * onSuccess on the main thread (onFailure if the copy failed).
     */
    public static void runStartupInit(Activity activity, final ResultCallback<String> callback) {
        Prefs.saveInt("NUM_OPEN_APP", Prefs.getIntOrZero("NUM_OPEN_APP") + 1);
        setAppLocale();
        new BackgroundTask2(activity, new TaskCallback() {
            @Override
            public boolean doInBackground(BackgroundTask2 task) throws Exception {
                StoragePaths.ensureDirectories();
                if (!Prefs.getBoolean("INIT_DB", false)) {
                    InputStream input = MyApplication.getInstance().getAssets().open("allsong.db");
                    copy(input, MyApplication.getInstance().getDatabasePath("allsong.db"));
                    Prefs.saveBoolean("INIT_DB", true);
                    Logger.log("Copied allsong.db");
                }
                return true;
            }

            @Override
            public void onPostExecute(boolean result, BackgroundTask task) throws Exception {
                if (result) callback.onSuccess(null);
                else callback.onFailure(null);
            }
        }, false).executeOnExecutor(BackgroundTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Copies the file at sourcePath into the database directory as dbName, replacing it.
     */
    public static void copyDatabase(String dbName, String sourcePath) throws Exception {
        File target = MyApplication.getInstance().getDatabasePath(dbName);
        FileUtils.ensureDirectory(target.getParent());
        if (!FileUtils.copyFiles(new File(sourcePath), target.getParentFile(), dbName)) {
            throw new Exception("Can't copy " + sourcePath);
        }
    }

    private static void copy(InputStream input, File target) throws Exception {
        FileUtils.ensureDirectory(target.getParent());
        OutputStream output = new FileOutputStream(target);
        byte[] buffer = new byte[8192];
        int count;
        while ((count = input.read(buffer)) != -1) output.write(buffer, 0, count);
        output.close();
        input.close();
    }

    /**
     * Applies the saved LANGUAGE (vn or en) to the application's resources; nothing before a
     * language was chosen.
     */
    public static void setAppLocale() {
        String language = Prefs.getStringOrNull("LANGUAGE");
        if (language == null) return;
        Locale locale = new Locale("vn".equals(language) ? "vi" : "en");
        Locale.setDefault(locale);
        Resources resources = MyApplication.getInstance().getResources();
        Configuration config = new Configuration(resources.getConfiguration());
        config.locale = locale;
        resources.updateConfiguration(config, resources.getDisplayMetrics());
    }
}
