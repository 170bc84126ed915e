// Stand-in for the maps engine's view transform: takes the current matrices from a GLMatrixWrapper and
// projects model points to pixel coordinates of the view (GL orientation, y up).
package com.google.android.m4b.maps.bj;

import android.opengl.Matrix;

import javax.microedition.khronos.opengles.GL10;

public final class ViewTransform {
  private final int width;
  private final int height;
  private final float[] modelView = new float[16];
  private final float[] projection = new float[16];

  public ViewTransform(int width, int height) {
    this.width = width;
    this.height = height;
    Matrix.setIdentityM(modelView, 0);
    Matrix.setIdentityM(projection, 0);
  }

  public void updateModelView(GL10 gl) {
    ((GLMatrixWrapper) gl).getMatrix(GL10.GL_MODELVIEW, modelView);
  }

  public void updateProjection(GL10 gl) {
    ((GLMatrixWrapper) gl).getMatrix(GL10.GL_PROJECTION, projection);
  }

  /** Projects the point in[0..3]; writes its pixel x and y to out[4] and out[5]. */
  public void project(float[] in, float[] out) {
    float[] m = projection.clone();
    GLMatrixWrapper.multiply(m, modelView);
    float[] v = new float[4];
    for (int row = 0; row < 4; row++) {
      for (int k = 0; k < 4; k++) {
        v[row] += m[k * 4 + row] * in[k];
      }
    }
    out[4] = (v[0] / v[3] + 1) / 2 * width;
    out[5] = (v[1] / v[3] + 1) / 2 * height;
  }
}
