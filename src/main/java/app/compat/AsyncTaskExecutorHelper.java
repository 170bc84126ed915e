/*
 * Runs an AsyncTask on AsyncTask.THREAD_POOL_EXECUTOR and passes the given arguments through
 * unchanged.
 */
package app.compat;

import android.os.AsyncTask;

final class AsyncTaskExecutorHelper {
    static void executeOnPool(final AsyncTask asyncTask, final Object... array) {
        asyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, array);
    }
}
