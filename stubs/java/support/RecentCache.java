// Stand-in for the maps engine's bounded cache: least recently used entries go first.
package support;

import java.util.LinkedHashMap;
import java.util.Map;

public final class RecentCache {
    private final Map<Object, Object> map;

    public RecentCache(final int capacity) {
        this.map = new LinkedHashMap<Object, Object>(16, 0.75f, true) {
            @Override
            protected boolean removeEldestEntry(Map.Entry<Object, Object> eldest) {
                return size() > capacity;
            }
        };
    }

    public Object get(Object key) {
        return map.get(key);
    }

    public Object put(Object key, Object value) {
        return map.put(key, value);
    }

    public Object remove(Object key) {
        return map.remove(key);
    }

    public void clear() {
        map.clear();
    }
}
