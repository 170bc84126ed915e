// Stand-in for the maps engine's label texture atlas: keeps the labels added to it in rows of one GL
// texture and draws each as a textured quad. Nothing is rasterised: the renderer stand-in has no
// screen to show it on.
package com.google.android.m4b.maps.bj;

import android.graphics.Paint;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.util.ArrayList;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

final class TextureAtlas {
  private final int width;
  private final int height;
  /** Per label: x, y, width, height in the atlas. */
  private final List<int[]> slots = new ArrayList<>();
  private final int[] texture = new int[1];
  private int rowX;
  private int rowY;
  private int rowHeight;

  TextureAtlas(int width, int height, boolean mipmaps) {
    this.width = width;
    this.height = height;
  }

  void initialize(GL10 gl) {
    gl.glGenTextures(1, texture, 0);
  }

  /** Places a label; returns its id, or -1 when the atlas is full. */
  int addText(String text, Paint fill, Paint stroke) {
    int w = (int) Math.ceil(stroke.measureText(text)) + 2;
    int h = (int) Math.ceil(fill.getFontSpacing()) + 2;
    if (rowX + w > width) {
      rowX = 0;
      rowY += rowHeight;
      rowHeight = 0;
    }
    if (w > width || rowY + h > height) {
      return -1;
    }
    slots.add(new int[] {rowX, rowY, w, h});
    rowX += w;
    rowHeight = Math.max(rowHeight, h);
    return slots.size() - 1;
  }

  void clear() {
    slots.clear();
    rowX = rowY = rowHeight = 0;
  }

  void upload(GL10 gl) {
    gl.glBindTexture(GL10.GL_TEXTURE_2D, texture[0]);
    gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_LINEAR);
  }

  void beginDraw(GL10 gl, int viewWidth, int viewHeight) {
    gl.glEnable(GL10.GL_TEXTURE_2D);
    gl.glBindTexture(GL10.GL_TEXTURE_2D, texture[0]);
    gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
  }

  void draw(GL10 gl, int id) {
    int[] s = slots.get(id);
    float u0 = (float) s[0] / width, v0 = (float) s[1] / height;
    float u1 = (float) (s[0] + s[2]) / width, v1 = (float) (s[1] + s[3]) / height;
    gl.glVertexPointer(2, GL10.GL_FLOAT, 0, buffer(0, 0, s[2], 0, 0, s[3], s[2], s[3]));
    gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, buffer(u0, v1, u1, v1, u0, v0, u1, v0));
    gl.glDrawArrays(GL10.GL_TRIANGLE_STRIP, 0, 4);
  }

  void endDraw(GL10 gl) {
    gl.glDisableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
    gl.glDisable(GL10.GL_TEXTURE_2D);
  }

  void release(GL10 gl) {
    gl.glDeleteTextures(1, texture, 0);
  }

  private static FloatBuffer buffer(float... values) {
    FloatBuffer b = ByteBuffer.allocateDirect(values.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
    b.put(values).position(0);
    return b;
  }
}
