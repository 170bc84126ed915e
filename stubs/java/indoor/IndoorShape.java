// Stand-in for the maps engine's building shape: its bounds, and whether it meets a filter.
package indoor;

import indoor.levels.FixedRect;

public interface IndoorShape {
    FixedRect bounds();

    boolean matches(LevelFilter filter);
}
