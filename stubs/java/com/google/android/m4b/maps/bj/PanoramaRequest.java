// Stand-in for the maps engine's request for the panorama at a point of a panorama: panorama id,
// x and y in the panorama, search radius and level.
package com.google.android.m4b.maps.bj;

import java.util.Arrays;

public final class PanoramaRequest {
  private final String panoId;
  private final int x;
  private final int y;
  private final int radius;
  private final int level;

  public PanoramaRequest(String panoId, int x, int y, int radius, int level) {
    this.panoId = panoId;
    this.x = x;
    this.y = y;
    this.radius = radius;
    this.level = level;
  }

  public String getPanoId() { return panoId; }
  public int getX() { return x; }
  public int getY() { return y; }
  public int getRadius() { return radius; }
  public int getLevel() { return level; }

  @Override
  public boolean equals(Object o) {
    if (!(o instanceof PanoramaRequest)) return false;
    PanoramaRequest r = (PanoramaRequest) o;
    return panoId.equals(r.panoId) && x == r.x && y == r.y && radius == r.radius && level == r.level;
  }

  @Override
  public int hashCode() {
    return Arrays.hashCode(new Object[] {panoId, x, y, radius, level});
  }
}
