// Stand-in for the maps engine's area type: an axis-aligned world rectangle.
package geo;

import indoor.levels.FixedVec;

public interface Area {
    FixedVec getMin();

    FixedVec getMax();
}
