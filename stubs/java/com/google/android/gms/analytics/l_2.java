// Stand-in for a Google Analytics v4 class (Play services) that AnalyticsHelper only constructs.
package com.google.android.gms.analytics;

public final class l_2 {
}
