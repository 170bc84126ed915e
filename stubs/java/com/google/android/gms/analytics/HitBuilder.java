// Stand-in for Google Analytics v4's HitBuilders.HitBuilder (Play services): collects the
// parameters of one hit.
package com.google.android.gms.analytics;

import java.util.HashMap;
import java.util.Map;

public class HitBuilder<T extends HitBuilder<T>> {
    private final Map<String, String> params = new HashMap<String, String>();

    HitBuilder(String hitType) {
        params.put("&t", hitType);
    }

    /** set */
    @SuppressWarnings("unchecked")
    public T a(String name, String value) {
        if (name != null) {
            params.put(name, value);
        }
        return (T) this;
    }

    /** setCustomDimension */
    public T a(int index, String dimension) {
        return a("&cd" + index, dimension);
    }

    /** build */
    public Map<String, String> a() {
        return new HashMap<String, String>(params);
    }
}
