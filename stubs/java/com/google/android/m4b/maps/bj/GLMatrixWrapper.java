// Stand-in for the maps engine's matrix-tracking GL: forwards every GL10 call and keeps its own copy
// of the modelview and projection matrix stacks, so the current matrices can be read back.
package com.google.android.m4b.maps.bj;

import android.opengl.Matrix;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Proxy;
import java.util.ArrayDeque;
import java.util.Deque;
import java.util.HashMap;
import java.util.Map;

import javax.microedition.khronos.opengles.GL10;

public interface GLMatrixWrapper extends GL10 {
  void loadMatrix(float[] matrix);

  /** Copies the current matrix of GL_MODELVIEW or GL_PROJECTION into out. */
  void getMatrix(int mode, float[] out);

  static GLMatrixWrapper wrap(final GL10 gl) {
    final Map<Integer, Deque<float[]>> stacks = new HashMap<>();
    final int[] mode = {GL_MODELVIEW};
    return (GLMatrixWrapper) Proxy.newProxyInstance(GLMatrixWrapper.class.getClassLoader(),
        new Class<?>[] {GLMatrixWrapper.class}, (proxy, method, args) -> {
          Deque<float[]> stack = stacks.computeIfAbsent(mode[0], k -> {
            Deque<float[]> s = new ArrayDeque<>();
            float[] m = new float[16];
            Matrix.setIdentityM(m, 0);
            s.push(m);
            return s;
          });
          float[] top = stack.peek();
          float[] f = new float[16];
          switch (method.getName()) {
            case "loadMatrix":
              ((GL10) proxy).glLoadMatrixf((float[]) args[0], 0);
              return null;
            case "getMatrix":
              Deque<float[]> s = stacks.get(args[0]);
              if (s == null) Matrix.setIdentityM((float[]) args[1], 0);
              else System.arraycopy(s.peek(), 0, args[1], 0, 16);
              return null;
            case "glMatrixMode": mode[0] = (Integer) args[0]; break;
            case "glLoadIdentity": Matrix.setIdentityM(top, 0); break;
            case "glLoadMatrixf": System.arraycopy(args[0], (Integer) args[1], top, 0, 16); break;
            case "glPushMatrix": stack.push(top.clone()); break;
            case "glPopMatrix": stack.pop(); break;
            case "glTranslatef": Matrix.translateM(top, 0, (Float) args[0], (Float) args[1], (Float) args[2]); break;
            case "glScalef": Matrix.scaleM(top, 0, (Float) args[0], (Float) args[1], (Float) args[2]); break;
            case "glRotatef":
              Matrix.rotateM(top, 0, (Float) args[0], (Float) args[1], (Float) args[2], (Float) args[3]);
              break;
            case "glMultMatrixf":
              System.arraycopy(args[0], (Integer) args[1], f, 0, 16);
              multiply(top, f);
              break;
            case "glFrustumf":
              Matrix.frustumM(f, 0, (Float) args[0], (Float) args[1], (Float) args[2], (Float) args[3],
                  (Float) args[4], (Float) args[5]);
              multiply(top, f);
              break;
            default:
          }
          try {
            return method.invoke(gl, args);
          } catch (InvocationTargetException e) {
            throw e.getCause();
          }
        });
  }

  /** top = top x m, column-major as in GL. */
  static void multiply(float[] top, float[] m) {
    float[] r = new float[16];
    for (int c = 0; c < 4; c++) {
      for (int row = 0; row < 4; row++) {
        for (int k = 0; k < 4; k++) {
          r[c * 4 + row] += top[k * 4 + row] * m[c * 4 + k];
        }
      }
    }
    System.arraycopy(r, 0, top, 0, 16);
  }
}
