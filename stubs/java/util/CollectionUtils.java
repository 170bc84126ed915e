// Stand-in for the maps engine's collection helpers.
package util;

import java.util.ArrayList;
import java.util.Collection;

public final class CollectionUtils {
    private CollectionUtils() {
    }

    public static <T> ArrayList<T> newList(int capacity) {
        return new ArrayList<>(capacity);
    }

    /** A new mutable list with the collection's elements. */
    public static <T> ArrayList<T> copyOf(Collection<? extends T> c) {
        return new ArrayList<>(c);
    }
}
