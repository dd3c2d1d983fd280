/*
 * Holds process-wide objects in static fields that are set in onCreate: the application itself, a
 * handler on the main looper and an AdManager. onCreate also initializes ActiveAndroid and the
 * shared image loader. The static getters return null if they are called before onCreate has run.
 */
package generalUtils.ui;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import com.activeandroid.ActiveAndroid;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import generalUtils.ads.interstitial.AdManager;

/**
 * The application: gives the rest of the app its context, a main-thread handler, the image
 * loader and the ad controller.
 */
public class MyApplication extends Application {
    private static MyApplication instance;
    private static Handler handler;
    private static AdManager controller;

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first, so that code run later in the process can reach the context through
        // getInstance or getContext.
        instance = this;
        // Bound to the main looper, so work posted here, such as BackgroundTask results, runs on
        // the UI thread whatever thread posts it.
        handler = new Handler(Looper.getMainLooper());
        controller = new AdManager();
        ActiveAndroid.initialize(this);
        // The image loader singleton gets its default configuration here; getImageLoader and
        // displayImage depend on this having run.
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
    }

    public static MyApplication getInstance() {
        return instance;
    }

    public static Context getContext() {
        return instance;
    }

    /**
     * Runs posted work on the main thread.
     */
    public static Handler getHandler() {
        return handler;
    }

    public static AdManager getController() {
        return controller;
    }

    public static ImageLoader getImageLoader() {
        return ImageLoader.getInstance();
    }

    public void displayImage(String url, ImageView imageView) {
        getImageLoader().displayImage(url, imageView);
    }
}
