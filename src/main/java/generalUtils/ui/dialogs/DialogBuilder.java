/*
 * Builds dialogs: a MaterialDialog builder, a two-button AlertDialog from resource ids, and the
 * rate-the-app prompt. The prompt's timing is kept in preferences: NUM_OPEN_APP, LAST_RATE_ASK and
 * HAS_VOTE_APP.
 */
package generalUtils.ui.dialogs;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.funny.karaoke.R;

import generalUtils.util.AppUtils;
import generalUtils.util.Prefs;

public class DialogBuilder {
    public static MaterialDialog.Builder create(Context context) {
        return new MaterialDialog.Builder(context);
    }

    /**
     * Shows the dialog at once and returns it; every text argument is a resource id.
     */
    public static AlertDialog showConfirm(Activity activity, int title, int message, int yes, int no,
                                          DialogInterface.OnClickListener onYes, DialogInterface.OnClickListener onNo) {
        return new AlertDialog.Builder(activity).setTitle(title).setMessage(message)
                .setPositiveButton(yes, onYes).setNegativeButton(no, onNo).show();
    }

    /**
     * Asks for a rating on every fifth app open, until the user rated (HAS_VOTE_APP), once per
     * open count. Returns whether it showed.
     */
    public static boolean showDialog(final Activity activity) {
        int numOpen = Prefs.getIntOrZero("NUM_OPEN_APP");
        // Skips the prompt when the user has rated, when the count is 0 or not a multiple of 5, or
        // when it was already asked at this count. With NUM_OPEN_APP at 10 and LAST_RATE_ASK at 5
        // it shows and saves 10; a second call while the count is still 10 returns false.
        if (Prefs.getBoolean("HAS_VOTE_APP", false) || numOpen == 0 || numOpen % 5 != 0
                || Prefs.getIntOrZero("LAST_RATE_ASK") == numOpen) {
            return false;
        }
        // Saved before showing, so the prompt appears at most once for each open count, whatever
        // button is pressed.
        Prefs.saveInt("LAST_RATE_ASK", numOpen);
        create(activity).title(R.string.rate_app_title).content(R.string.rate_app_msg)
                .positiveText(R.string.rate_now).negativeText(R.string.later)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        // Only the positive button sets HAS_VOTE_APP; "later" or dismissing leaves
                        // it unset, so the next multiple of 5 asks again.
                        Prefs.saveBooleanAsync("HAS_VOTE_APP", true);
                        AppUtils.openPlayStore(activity, activity.getPackageName());
                    }
                }).show();
        return true;
    }
}
