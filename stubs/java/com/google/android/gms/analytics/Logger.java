// Stand-in for Google Analytics v4's Logger (Play services): keeps the log level.
package com.google.android.gms.analytics;

public final class Logger {
    int level;

    /** setLogLevel */
    public void a(int level) {
        this.level = level;
    }
}
