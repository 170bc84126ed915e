// Stand-in for the maps engine's immutable-list helper.
package util;

import java.util.Collections;
import java.util.List;

public final class Lists {
    private Lists() {
    }

    public static <T> List<T> empty() {
        return Collections.emptyList();
    }
}
