/*
 * Shows a splash screen that closes itself five seconds after creation, or earlier when
 * finishSplash is called. A static reference to the live instance lets other code test whether it
 * is showing and end it.
 */
package generalUtils.ads;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.funny.karaoke.R;

import generalUtils.ui.GeneralActivity;
import generalUtils.ui.MyApplication;

public class SplashActivity extends GeneralActivity {

    /**
     * Set in onCreate and cleared when the splash is finished or destroyed; isShowing reports
     * whether it is set.
     */
    private static SplashActivity current;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        current = this;
        // This delayed call is removed in onDestroy, so it does not run after the activity is
        // destroyed.
        MyApplication.getHandler().postDelayed(hideRunnable, 5000L);
    }

    private Runnable hideRunnable = new Runnable() {
        @Override
        public void run() {
            finishSplash();
        }
    };

    public static void finishSplash() {
        try {
            if (current != null) {
                current.finish();
                current = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        current = null;
    }

    public static boolean isShowing() {
        return current != null;
    }

    /**
     * Left empty, so the back key does not close the splash.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    protected void onDestroy() {
        current = null;
        try {
            MyApplication.getHandler().removeCallbacks(hideRunnable);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    public static void launch(Activity activity) {
        activity.startActivity(new Intent(activity, SplashActivity.class));
    }
}
