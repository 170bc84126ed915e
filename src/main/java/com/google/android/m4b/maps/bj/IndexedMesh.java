/*
 * Holds a triangle-fan mesh in direct, native-order buffers for GL ES, with one index per vertex.
 * draw renders it in the current color with texturing off. computeBounds projects every vertex
 * through a ViewTransform and reports the screen bounding box when any vertex is on screen.
 */
package com.google.android.m4b.maps.bj;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import javax.microedition.khronos.opengles.GL10;

final class IndexedMesh {

  private final FloatBuffer vertices;
  private final ByteBuffer indices;
  private final int indexCount;
  private final int outlineIndexCount;

  public IndexedMesh(float[] vertices) {
    // Indices run 0 to n-1 with n = length / 3; for example, 18 floats give 6 vertices.
    this(vertices, sequentialIndices(vertices.length / 3));
  }

  private IndexedMesh(float[] vertices, byte[] indices) {
    this(vertices, indices, indices);
  }

  private IndexedMesh(float[] vertices, byte[] indices, byte[] outline) {
    this.vertices =
        ByteBuffer.allocateDirect(vertices.length * 4).order(ByteOrder.nativeOrder())
            .asFloatBuffer();
    // Rewind so GL reads from the first float.
    this.vertices.put(vertices, 0, vertices.length);
    ((Buffer) this.vertices).position(0);
    this.indexCount = indices.length;
    this.outlineIndexCount = outline.length;
    // Indices are sent as GL_UNSIGNED_BYTE, so at most 256 can be addressed.
    if (indexCount > 256 || outlineIndexCount > 256) {
      throw new IllegalArgumentException("Only up to 256 points");
    }
    this.indices = toDirectBuffer(indices);
    toDirectBuffer(outline);
  }

  private static ByteBuffer toDirectBuffer(byte[] from) {
    final int length = from.length;
    ByteBuffer dest = ByteBuffer.allocateDirect(length).order(ByteOrder.nativeOrder());
    dest.put(from, 0, length);
    ((Buffer) dest).position(0);
    return dest;
  }

  private static byte[] sequentialIndices(int size) {
    byte[] indices = new byte[size];
    for (int i = 0; i < indices.length; i++) {
      indices[i] = (byte) i;
    }
    return indices;
  }

  final void draw(GL10 gl) {
    gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
    gl.glVertexPointer(3, GL10.GL_FLOAT, 0, vertices);
    gl.glDisableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
    // Texturing is turned off so the mesh takes only the current color.
    gl.glDisable(GL10.GL_TEXTURE_2D);
    gl.glDrawElements(GL10.GL_TRIANGLE_FAN, indexCount, GL10.GL_UNSIGNED_BYTE, indices);
  }

  /**
   * Compute a bounding rectangle that covers the transformed triangle mesh.
   *
   * @param transform Current transformation.
   * @param out Output rectangle, in the form <code>[minx, miny, maxx, maxy]</code>.
   * @param offset Initial offset for writing rectangle elements.
   * @param scratch Scratch courier for transformation calculations.
   */
  public boolean computeBounds(
      ViewTransform transform, int[] out, int offset,
      float[] scratch, int viewWidth, int viewHeight) {
    // The limit of the float buffer divided by 3 is the vertex count.
    int vertCount = vertices.limit() / 3;
    boolean visible = false;
    int minx = Integer.MAX_VALUE;
    int maxx = Integer.MIN_VALUE;
    int miny = Integer.MAX_VALUE;
    int maxy = Integer.MIN_VALUE;
    for (int i = 0; i < vertCount; i++) {
      int index = i * 3;
      // Raw (x, y, z) model coordinates.
      scratch[0] = vertices.get(index + 0);
      scratch[1] = vertices.get(index + 1);
      scratch[2] = vertices.get(index + 2);
      scratch[3] = 1;

      // Transformed (x, y, z, w) viewport coordinates.
      transform.project(scratch, scratch);

      // Truncated (x, y) viewport coordinates.
      int vertx = (int) scratch[4];
      int verty = (int) scratch[5];
      // Any single vertex inside the viewport makes the mesh visible, but the bounds still include
      // off-screen vertices.
      visible |=
          (vertx >= 0) && (verty >= 0) && (vertx < viewWidth) && (verty < viewHeight);
      minx = Math.min(minx, vertx);
      maxx = Math.max(maxx, vertx);
      miny = Math.min(miny, verty);
      maxy = Math.max(maxy, verty);
    }
    // out is left untouched when no vertex is on screen.
    if (visible) {
      out[offset] = minx;
      out[offset + 1] = miny;
      out[offset + 2] = maxx;
      out[offset + 3] = maxy;
    }
    return visible;
  }
}
