// Stand-in for the maps engine's collection factory (new maps for lookups).
package collect;

import java.util.HashMap;
import java.util.Map;

public final class WeakRegistry {
    private WeakRegistry() {
    }

    public static <K, V> Map<K, V> newMap() {
        return new HashMap<>();
    }
}
