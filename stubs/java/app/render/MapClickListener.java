// Stand-in for the maps engine's listener of taps on the map that no overlay took (world positions).
package app.render;

import indoor.levels.FixedVec;

public interface MapClickListener {
    void onClick(FixedVec position);

    void onLongClick(FixedVec position);
}
