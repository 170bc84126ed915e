// Stand-in for Google Analytics v4's HitBuilders.TransactionBuilder (Play services), under the obfuscated
// name AnalyticsHelper calls.
package com.google.android.gms.analytics;

public final class m_2 extends HitBuilder<m_2> {
    public m_2() {
        super("transaction");
    }
}
