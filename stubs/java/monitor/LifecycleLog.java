// Stand-in for the maps engine's lifecycle log: while started, events are logged with their time.
package monitor;

import android.util.Log;

import stats.Timestamp;

public final class LifecycleLog {
    private static boolean started;

    private LifecycleLog() {
    }

    public static synchronized void init() {
        started = true;
    }

    public static synchronized void log(LifecycleEvent event, Timestamp time) {
        if (started) {
            Log.i("LifecycleLog", event + " at " + time.millis);
        }
    }

    public static synchronized void stop() {
        started = false;
    }
}
