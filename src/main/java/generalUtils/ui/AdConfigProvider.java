package generalUtils.ui;

import com.google.gson.Gson;

import generalUtils.ads.AdConfig;
import generalUtils.settings.ServerSettings;
import generalUtils.util.Downloader;
import generalUtils.util.FileUtils;
import generalUtils.util.Prefs;

/**
 * Keeps the ad weights (AdConfig). load fetches them from the data server and saves the JSON, so
 * a later start has them before the next fetch.
 */
public class AdConfigProvider {
    private static AdConfigProvider instance;
    private AdConfig config;

    public static AdConfigProvider getInstance() {
        if (instance == null) instance = new AdConfigProvider();
        return instance;
    }

    /**
     * Null until a config was loaded or saved.
     */
    public AdConfig getConfig() {
        if (config == null) config = parse(Prefs.getStringOrNull("AD_CONFIG"));
        return config;
    }

    /**
     * Runs on a worker thread; a failed fetch keeps the config as it was.
     */
    public void load() {
        String path = Downloader.downloadFileSync(ServerSettings.dataServer + "/data/resource/karaoke/ads_config.json",
                MyApplication.getInstance().getCacheDir().getAbsolutePath(), "ads_config.json", false, null);
        String json = path == null ? null : FileUtils.readFile(path);
        AdConfig loaded = parse(json);
        if (loaded != null) {
            Prefs.saveString("AD_CONFIG", json);
            config = loaded;
        }
    }

    private static AdConfig parse(String json) {
        try {
            return json == null ? null : new Gson().fromJson(json, AdConfig.class);
        } catch (RuntimeException e) {
            e.printStackTrace();
            return null;
        }
    }
}
