/*
 * Accumulates points into a latitude range and a longitude range that may cross the antimeridian,
 * then builds a LatLngBounds from the two corners. Latitude takes the plain min and max, while a
 * longitude outside the current range moves only one edge.
 */
package com.google.android.maps.model;

import com.google.common.base.Preconditions;

/**
 * A builder for {@link LatLngBounds}.
 * 
 */
public final class LatLngBoundsBuilder {
  /**
   * Infinite starting values let the first include set both latitudes to the point's latitude.
   */
  private double minLatitude = Double.POSITIVE_INFINITY;
  private double maxLatitude = Double.NEGATIVE_INFINITY;

  /**
   * NaN marks that no point has been included yet; build rejects that state with an
   * IllegalStateException.
   */
  private double westLongitude = Double.NaN;
  private double eastLongitude = Double.NaN;

  /**
   * Creates a {@link LatLngBounds} from this builder.
   */
  public LatLngBounds build() {
    Preconditions.checkState(!Double.isNaN(westLongitude), "no included points");
    return new LatLngBounds(
        new LatLng(minLatitude, westLongitude), new LatLng(maxLatitude, eastLongitude));
  }

  /**
   * Extends the bounds to contain the given point.
   */
  public LatLngBoundsBuilder include(LatLng point) {
    minLatitude = Math.min(minLatitude, point.latitude);
    maxLatitude = Math.max(maxLatitude, point.latitude);
    double longitude = point.longitude;
    if (Double.isNaN(westLongitude)) {
      westLongitude = longitude;
      eastLongitude = longitude;
    } else {
      // When west > east the longitude range crosses the antimeridian.
      boolean contains = (westLongitude <= eastLongitude)
          ? (westLongitude <= longitude && longitude <= eastLongitude)
          : (westLongitude <= longitude || longitude <= eastLongitude);
      if (!contains) {
        // West moves when the value from access$000 for the west edge is below the value from
        // access$100 for the east edge; otherwise east moves.
        if (LatLngBounds.access$000(westLongitude, longitude)
            < LatLngBounds.access$100(eastLongitude, longitude)) {
          westLongitude = longitude;
        } else {
          eastLongitude = longitude;
        }
      }
    }
    return this;
  }
}
