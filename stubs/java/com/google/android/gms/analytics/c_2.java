// Stand-in for Google Analytics v4's GoogleAnalytics (Play services), under the obfuscated name
// AnalyticsHelper calls: keeps its settings and makes the tracker.
package com.google.android.gms.analytics;

import android.content.Context;

public final class c_2 {
    private static c_2 instance;
    private final Logger logger = new Logger();
    boolean dryRun;
    int dispatchPeriod;

    /** getInstance */
    public static synchronized c_2 a(Context context) {
        if (instance == null) {
            instance = new c_2();
        }
        return instance;
    }

    /** setDryRun */
    public void a(boolean dryRun) {
        this.dryRun = dryRun;
    }

    /** setLocalDispatchPeriod */
    public void a(int seconds) {
        dispatchPeriod = seconds;
    }

    /** getLogger */
    public Logger f() {
        return logger;
    }

    /** newTracker */
    public p_2 d() {
        return new p_2();
    }
}
