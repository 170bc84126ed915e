// Stand-in for Google Analytics v4's HitBuilders.ScreenViewBuilder (Play services), under the obfuscated
// name AnalyticsHelper calls.
package com.google.android.gms.analytics;

public final class g_2 extends HitBuilder<g_2> {
    public g_2() {
        super("screenview");
    }
}
