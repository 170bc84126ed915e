// Stand-in for the maps engine's registry of indoor level bounds.
package indoor.levels;

import java.util.ArrayList;
import java.util.List;

public final class Registry {
    private static final List<FixedRect> BOUNDS = new ArrayList<>();

    private Registry() {
    }

    public static synchronized void register(FixedRect bounds) {
        BOUNDS.add(bounds);
    }
}
