// Stand-in for Google Analytics v4's HitBuilders.EventBuilder (Play services), under the obfuscated
// name AnalyticsHelper calls.
package com.google.android.gms.analytics;

public final class h_2 extends HitBuilder<h_2> {
    public h_2() {
        super("event");
    }
}
