package com.google.android.m4b.maps.bj;

import javax.microedition.khronos.opengles.GL10;

/**
 * Rectangle-based hittesting buffer.
 */
final class HitTestBuffer {
  /** Hit rectangles in GL pixel coordinates, four entries per rectangle. */
  private final int[] hitRects = new int[100 * 4];

  /** Ids for each rectangle. */
  private final int[] hitIds = new int[100];

  /** {@link Marker} label indexes for each rectangle. */
  private final int[] hitLabels = new int[100];

  private int hitWidth;
  private int hitHeight;
  private int count;

  public HitTestBuffer() {
  }

  /** Start a new batch of hit-tested items. */
  public void reset(int hitWidth, int hitHeight) {
    this.count = 0;
    this.hitWidth = hitWidth;
    this.hitHeight = hitHeight;
  }

  /** Index positioning for rect. */
  private static final int RECT_MINX = 0;
  /**
   * Capacity is fixed at 100 entries per batch.
   */
  private static final int RECT_MINY = 1;
  private static final int RECT_MAXX = 2;
  private static final int RECT_MAXY = 3;

  /** Minimum height of a hit rectangle. */
  private static final int ENTRY_HEIGHT = 64;

  /**
   * Retrieve the id stored at <code>x, y</code>, which should be in GL coordinates.
   * @param x
   * @param y
   * @return The id that was added to {@link #hitIds} (see
   * {@link #add(ViewTransform, GL10, float[], IndexedMesh, int, int)}), or <code>-1</code> if none.
   */
  public int findAt(int x, int y) {
    int[] hitRects = this.hitRects;
    // Searches newest first, so on overlap the last-added rectangle wins.
    for (int j = count - 1; j >= 0; --j) {
      int index = j * 4;
      // Min edges are inclusive and max edges exclusive.
      if (hitRects[index + RECT_MINX] <= x && hitRects[index + RECT_MINY] <= y
          && x < hitRects[index + RECT_MAXX] && y < hitRects[index + RECT_MAXY]) {
        return hitIds[j];
      }
    }
    return -1;
  }

  /**
   * Add a bounding rectangle around a given mesh, centered in the mesh but with a minimum
   * height.
   *
   * @param transform Current transformation.
   * @param gl GL interface.
   * @param id An integer identifier which is returned by {@link #findAt(int, int)}.
   * @param marker Label id for the added id.
   * @param scratch Scratch courier for transformation calculations.
   * @param mesh Mesh whose bounding rectangle is to be added to the hit buffer.
   */
  public void add(ViewTransform transform, GL10 gl, float[] scratch, IndexedMesh mesh,
      int id, int marker) {
    transform.updateModelView(gl);
    int rectIndex = count * 4;
    // computeBounds writes straight into the next free slot. When the mesh is off screen, count
    // does not advance, so that slot is reused.
    if (mesh.computeBounds(transform, hitRects, rectIndex, scratch, hitWidth, hitHeight)) {
      int minX = hitRects[rectIndex + RECT_MINX];
      int minY = hitRects[rectIndex + RECT_MINY];
      int maxX = hitRects[rectIndex + RECT_MAXX];
      int maxY = hitRects[rectIndex + RECT_MAXY];
      int width = Math.max(0, maxX - minX);
      // Height is at least 64 and re-centred; width is kept. For y from 100 to 120: height 64,
      // midY 110, new y from 78 to 142.
      int height = Math.max(ENTRY_HEIGHT, maxY - minY);
      int midX = (minX + maxX) >> 1;
      int midY = (minY + maxY) >> 1;
      int newX = midX - (width >> 1);
      int newY = midY - (height >> 1);

      rectIndex = count * 4;
      hitRects[rectIndex + RECT_MINX] = newX;
      hitRects[rectIndex + RECT_MINY] = newY;
      hitRects[rectIndex + RECT_MAXX] = newX + width;
      hitRects[rectIndex + RECT_MAXY] = newY + height;

      hitLabels[count] = marker;
      hitIds[count++] = id;
    }
  }

  /**
   * Returns the hit rectangles.
   * @see #RECT_MINX
   */
  public int[] getRects() {
    return hitRects;
  }

  /**
   * Returns the set of identifiers for each rectangle.
   */
  public int[] getIds() {
    return hitIds;
  }

  /** Returns the label stored for the given entry. */
  public int getLabel(int index) {
    return hitLabels[index];
  }

  /** Retrieve the number of entries in hit rectangles. */
  public int size() {
    return count;
  }

}
