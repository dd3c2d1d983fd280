package generalUtils.ads.nativeads;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.ViewGroup;

import com.funny.karaoke.R;
import com.google.android.gms.ads.AdView;

/**
 * Asks before the app is left with the back key, showing the preloaded ad if there is one.
 */
public class DialogConfirmExit {
    /**
     * Returns true when it took over the back key (the dialog shows; yes finishes the activity,
     * no stays), false when the activity is already finishing.
     */
    public static boolean showIfNeeded(final Activity activity) {
        if (activity.isFinishing()) {
            return false;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(activity).setMessage(R.string.confirm_exit)
                .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        activity.finish();
                    }
                })
                .setNegativeButton(R.string.no, null);
        AdView ad = NativeAdsManager.takeLoadedAd();
        if (ad != null) {
            if (ad.getParent() != null) ((ViewGroup) ad.getParent()).removeView(ad);
            builder.setView(ad);
        }
        builder.show();
        return true;
    }
}
