// Stand-in for Google Analytics v4's HitBuilders.ItemBuilder (Play services), under the obfuscated
// name AnalyticsHelper calls.
package com.google.android.gms.analytics;

public final class k_2 extends HitBuilder<k_2> {
    public k_2() {
        super("item");
    }
}
