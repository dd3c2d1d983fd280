/*
 * Adapts BackgroundTask to a TaskCallback: work and result go to the callback, while this class
 * owns the optional progress dialog. The dialog opens before the work is handed to the executor
 * and closes before the callback's onPostExecute runs.
 */
package generalUtils.task;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;

/**
 * BackgroundTask driven by a TaskCallback. With showProgress and an Activity context, a progress
 * dialog (message from setMessageRes) shows while it runs.
 */
public class BackgroundTask2 extends BackgroundTask {
    private final Context context;
    private final TaskCallback callback;
    private final boolean showProgress;
    private int messageRes;
    private ProgressDialog dialog;

    public BackgroundTask2(Context context, TaskCallback callback, boolean showProgress) {
        this.context = context;
        this.callback = callback;
        this.showProgress = showProgress;
    }

    public void setMessageRes(int messageRes) {
        this.messageRes = messageRes;
    }

    @Override
    protected void onPreExecute() {
        // A ProgressDialog needs an Activity window; with any other context the task runs without
        // a dialog.
        if (showProgress && context instanceof Activity) {
            dialog = new ProgressDialog(context);
            // messageRes is read here, so setMessageRes must come before executeOnExecutor; 0
            // leaves the dialog without a message.
            if (messageRes != 0) dialog.setMessage(context.getString(messageRes));
            dialog.setCancelable(false);
            dialog.show();
        }
    }

    @Override
    protected boolean runTask() throws Exception {
        return callback.doInBackground(this);
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        // Only the first published value is used, as the dialog's progress.
        if (dialog != null && values.length > 0) dialog.setProgress(values[0]);
    }

    @Override
    protected void onPostExecute(boolean result) {
        // The dialog closes first, so the callback always runs with it gone; an exception from the
        // callback is logged, not rethrown on the main thread.
        if (dialog != null && dialog.isShowing()) dialog.dismiss();
        try {
            callback.onPostExecute(result, this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
