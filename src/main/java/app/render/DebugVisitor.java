/*
 * Callback interface whose single method receives one camera.Viewport.
 */
package app.render;

public interface DebugVisitor {
  void visit(camera.Viewport viewport);
}
