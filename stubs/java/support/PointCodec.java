// Stand-in for the maps engine's point decoder: a point message (1 latitude, 2 longitude, in
// micro-degrees) to a fixed-point world position.
package support;

import indoor.levels.FixedVec;
import proto.E6PointBuilder;

public final class PointCodec {
    private PointCodec() {
    }

    public static FixedVec decode(E6PointBuilder point) {
        return FixedVec.fromLatLng(point.getInt(1) / 1e6, point.getInt(2) / 1e6);
    }
}
