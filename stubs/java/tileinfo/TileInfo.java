// Stand-in for the maps engine's point text form in building lists: "lat,lng" in degrees, read as
// the fixed-point world position.
package tileinfo;

import indoor.levels.FixedVec;

public final class TileInfo {
    private final FixedVec position;

    private TileInfo(FixedVec position) {
        this.position = position;
    }

    /** Null unless the string is two comma-separated numbers within latitude and longitude range. */
    public static TileInfo parse(String s) {
        String[] parts = s.split(",");
        if (parts.length != 2) {
            return null;
        }
        try {
            double lat = Double.parseDouble(parts[0]);
            double lng = Double.parseDouble(parts[1]);
            if (Math.abs(lat) > 90 || Math.abs(lng) > 180) {
                return null;
            }
            return new TileInfo(FixedVec.fromLatLng(lat, lng));
        } catch (NumberFormatException e) {
            return null;
        }
    }

    public int getX() {
        return position.getX();
    }

    public int getY() {
        return position.getY();
    }
}
