// Stand-in for the maps engine's clock.
package core;

import android.os.SystemClock;

import stats.Timestamp;

public final class Timestamps {
    private Timestamps() {
    }

    public static Timestamp now() {
        return new Timestamp(SystemClock.uptimeMillis());
    }
}
