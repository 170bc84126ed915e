// Stand-in for Google Analytics v4's Tracker (Play services), under the obfuscated name
// AnalyticsHelper calls: logs each hit and keeps the last ones in memory instead of sending them.
package com.google.android.gms.analytics;

import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class p_2 {
    /** The last hits sent by any tracker, oldest first. */
    public static final List<Map<String, String>> hits = new ArrayList<Map<String, String>>();
    private String screenName;

    /** setScreenName */
    public void a(String screenName) {
        this.screenName = screenName;
    }

    /** send */
    public void a(Map<String, String> params) {
        Map<String, String> hit = new HashMap<String, String>(params);
        if (screenName != null) {
            hit.put("&cd", screenName);
        }
        Log.i("GAv4", "Hit: " + hit);
        synchronized (hits) {
            hits.add(hit);
            if (hits.size() > 100) {
                hits.remove(0);
            }
        }
    }
}
