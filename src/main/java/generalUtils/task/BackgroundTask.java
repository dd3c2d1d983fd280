package generalUtils.task;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import generalUtils.ui.MyApplication;

/**
 * Runs runTask on an executor and hands progress and the result to the main thread. An exception
 * from runTask counts as a false result.
 */
public abstract class BackgroundTask {
    public static final Executor THREAD_POOL_EXECUTOR = Executors.newCachedThreadPool(r -> {
        Thread thread = new Thread(r, "BackgroundTask");
        thread.setDaemon(true);
        return thread;
    });

    public void executeOnExecutor(Executor executor, Void... params) {
        onPreExecute();
        executor.execute(() -> {
            boolean result;
            try {
                result = runTask();
            } catch (Exception e) {
                e.printStackTrace();
                result = false;
            }
            final boolean finalResult = result;
            MyApplication.getHandler().post(() -> onPostExecute(finalResult));
        });
    }

    /**
     * Callable from the worker; onProgressUpdate gets the values on the main thread.
     */
    public void publishProgress(Integer... values) {
        MyApplication.getHandler().post(() -> onProgressUpdate(values));
    }

    protected void onPreExecute() {
    }

    protected abstract boolean runTask() throws Exception;

    protected void onProgressUpdate(Integer... values) {
    }

    protected void onPostExecute(boolean result) {
    }
}
