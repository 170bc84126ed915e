// Stand-in for the maps engine's immutable-set helper.
package util;

import java.util.Collections;
import java.util.Set;

public final class VarintReader {
    private VarintReader() {
    }

    public static <T> Set<T> empty() {
        return Collections.emptySet();
    }

    public static <T> Set<T> copyOf(Set<? extends T> set) {
        return Collections.unmodifiableSet(new java.util.HashSet<T>(set));
    }
}
