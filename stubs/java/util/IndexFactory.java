// Stand-in for the maps engine's spatial-index factory.
package util;

import java.util.Collections;

public final class IndexFactory {
    private IndexFactory() {
    }

    public static SpatialIndex create() {
        return new SpatialIndex(Collections.emptyMap());
    }

    public static IndexBuilder builder() {
        return new IndexBuilder();
    }
}
