/*
 * A PurchaseCallback whose drawing hooks do nothing and whose compareTo reports every object as
 * equal. Its only content is getBuildings, which returns the owning IndoorOverlay's
 * visibleBuildings set itself and not a copy.
 */
package app.render;

import java.util.Set;

import camera.CameraState;
import graphics.GlContext;
import indoor.levels.FixedVec;

final class SetAccessor
  implements PurchaseCallback
{
  private IndoorOverlay owner;
  
  SetAccessor(IndoorOverlay parent)
  {
    owner = parent;
  }
  
  @Override
  public final void prepare(GlContext gl, RenderItem item) {}
  
  @Override
  public final void apply(GlContext glContext, CameraState camera, RenderItem item, FixedVec densityLevel) {}
  
  @Override
  public final int compareTo(Object o)
  {
    return 0;
  }
  
  @Override
  public final Set getBuildings()
  {
    return owner.visibleBuildings;
  }
}
