/*
 * Holds a modelview and a projection matrix of 16 floats each, and loads either one into GL by
 * selecting the matching matrix mode first. Loading works only through a GLMatrixWrapper; any
 * other GL10 makes the load throw IllegalArgumentException.
 */
package com.google.android.m4b.maps.bj;

import javax.microedition.khronos.opengles.GL10;

/**
 * A modelView and projection matrix pair.
 */
final class MatrixPair {
  public final float[] modelView = new float[16];
  public final float[] projection = new float[16];

  private static void applyMatrix(GL10 gl, int matrixMode, float[] matrix) {
    if (!(gl instanceof GLMatrixWrapper)) {
      throw new IllegalArgumentException("gl must be GLMatrixWrapper");
    }
    GLMatrixWrapper mworks = (GLMatrixWrapper) gl;
    mworks.glMatrixMode(matrixMode);
    mworks.loadMatrix(matrix);
  }

  public void loadModelView(GL10 gl) {
    applyMatrix(gl, GL10.GL_MODELVIEW, modelView);
  }

  public void loadProjection(GL10 gl) {
    applyMatrix(gl, GL10.GL_PROJECTION, projection);
  }

}
