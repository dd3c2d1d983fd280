package generalUtils.task;

/**
 * Work for a BackgroundTask2: doInBackground runs on a worker thread, onPostExecute on the main
 * thread with its result.
 */
public abstract class TaskCallback {
    public abstract boolean doInBackground(BackgroundTask2 task) throws Exception;

    public void onPostExecute(boolean result, BackgroundTask task) throws Exception {
    }
}
