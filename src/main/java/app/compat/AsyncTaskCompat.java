package app.compat;

import android.os.AsyncTask;
import android.os.Build;

public final class AsyncTaskCompat {
    // From API 11 on, tasks run on the thread pool instead of the serial default executor.
    public static AsyncTask executeTask(final AsyncTask asyncTask, final Object... array) {
        if (Build.VERSION.SDK_INT >= 11) {
            // executeOnExecutor exists only from API 11, so older devices only ever reach it
            // through this branch.
            AsyncTaskExecutorHelper.executeOnPool(asyncTask, array);
        } else {
            asyncTask.execute((Object[])array);
        }
        // The same task is returned so callers can chain on it.
        return asyncTask;
    }
}
