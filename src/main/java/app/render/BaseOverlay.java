/*
 * Abstract base for map overlays that gives every lifecycle, touch and state hook a do-nothing or
 * fixed default, so a subclass overrides only the hooks it uses; getType and draw are the two it
 * must supply. Touch hooks return false by default, which reports the event as not handled. The
 * node helpers build OverlayNode instances owned by this overlay, and ensureNode uses getNodeType
 * to seed an empty node list.
 */
package app.render;

import java.util.Collection;
import java.util.List;

import camera.CameraState;
import graphics.GlContext;
import indoor.levels.FixedVec;
import render.Renderable;

public abstract class BaseOverlay
  implements Renderable
{
  public abstract OverlayType getType();
  
  public void setTimestamp(long l) {}
  
  public void onAttach(GlContext gl) {}
  
  public void setVisible(boolean visible) {}
  
  public boolean isModal()
  {
    return false;
  }
  
  public boolean onTouchUp(float currentMouseX, float currentMouseY, FixedVec downWorldPos, CameraState camera)
  {
    return false;
  }
  
  @Override
  public void setup(GlContext gl) {}
  
  public boolean onTouchMove(float currentMouseX, float currentMouseY, CameraState camera)
  {
    return false;
  }
  
  public boolean isReady()
  {
    return true;
  }
  
  public void setPriority(int priority) {}
  
  /**
   * A null result means the overlay offers no hit information.
   */
  public HitInfo getHitInfo()
  {
    return null;
  }
  
  public void onDetach() {}
  
  public boolean onTouchDown(float currentMouseX, float currentMouseY, CameraState camera)
  {
    return false;
  }
  
  protected boolean isSelectable()
  {
    return false;
  }
  
  public void setCallback(GlContext gl, MoreProjectsClickListener callback) {}
  
  public boolean prepareTile(CameraState camera, GlContext gl)
  {
    return true;
  }
  
  public void onPause() {}
  
  public boolean onTouchStart(float currentMouseX, float currentMouseY, FixedVec downWorldPos, CameraState camera)
  {
    return false;
  }
  
  public boolean onLongPress(float currentMouseX, float currentMouseY, CameraState camera)
  {
    return false;
  }
  
  protected NodeType getNodeType()
  {
    return NodeType.DEFAULT;
  }
  
  /**
   * Each node factory passes this overlay as the node's owner; subclasses pick the variant that
   * matches the extra data the node carries.
   */
  protected final OverlayNode createNode(NodeType id)
  {
    return new OverlayNode(this, id);
  }
  
  public boolean isPressed()
  {
    return false;
  }
  
  /**
   * Adds exactly one node, of the subclass's getNodeType, and only when the list is empty; it
   * returns true when it added one. A non-empty list is left as it is, so repeated calls never add
   * a second node.
   */
  public boolean ensureNode(List nodes)
  {
    if (nodes.isEmpty())
    {
      nodes.add(createNode(getNodeType()));
      return true;
    }
    return false;
  }
  
  public boolean onDoubleTap(float x, float y, CameraState camera)
  {
    return false;
  }
  
  /**
   * Delegates to setup, so a subclass whose setup releases GPU buffers, as GeometryOverlay's does,
   * gets that same release on teardown.
   */
  @Override
  public void teardown(GlContext gl)
  {
    setup(gl);
  }
  
  protected final OverlayNode createNodeWithParts(NodeType id, PurchaseCallback... parts)
  {
    return new OverlayNode(this, id, parts);
  }
  
  @Override
  public abstract void draw(GlContext glContext, CameraState camera, RenderItem item);
  
  protected final OverlayNode createNodeWithLists(NodeType id, Collection visibleBuildings, Collection pendingRecheckIds)
  {
    return new OverlayNode(this, id, visibleBuildings, pendingRecheckIds);
  }
}
