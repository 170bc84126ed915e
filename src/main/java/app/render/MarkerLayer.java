/*
 * Keeps a set of map markers, works out which are visible in the current view, draws them in two
 * passes and lets one of them be pressed and dragged. items keeps insertion order and itemSet
 * guards against duplicates. visibleItems is a cache that refreshVisible rebuilds when dirty is
 * set or the view changes, and draw also sorts it. Touch down, move and up report the pressed
 * marker to a MarkerListener. The mutators synchronize on this layer, and removeItem and onAttach
 * first lock the inherited context, in that order.
 */
package app.render;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

import model.Animator2;
import reporting.ErrorReporter;
import app.buildings.IdLookup;
import app.buildings.TextureCache;
import camera.CameraState;
import graphics.GlContext;
import indoor.levels.FixedVec;
import indoor.levels.RegionTest;
import indoor.levels.ViewRegion;
import render.MapMarker;

public final class MarkerLayer
  extends LabelPlacer
{
  private final OverlayType host;
  private final LinkedList items = new LinkedList();
  /**
   * Membership map keyed by the marker itself; addItem and the removers use it to detect
   * duplicates and absent markers.
   */
  private final HashMap itemSet = new HashMap();
  /**
   * Keyed by each marker's first and second key; an entry is dropped when the matching reference
   * count reaches zero. getIndexMap hands out this live map.
   */
  private final HashMap indexMap = new HashMap();
  private MarkerListener listener;
  private List visibleItems = new ArrayList();
  private boolean dirty;
  private ViewRegion lastView;
  /**
   * A running number included in each diagnostic built when refreshing fails.
   */
  private int errorCount = 0;
  
  private boolean pressed = false;
  private MapMarker pressedItem;
  
  public MarkerLayer(OverlayType host, Layout context)
  {
    super(context);
    this.host = host;
  }
  
  /**
   * A marker is kept when it is enabled, has a first key, and its point lies inside both the
   * region test and the view, or lies inside the view expanded by the camera radius and the marker
   * reports itself in view.
   */
  private void refreshVisible(CameraState camera)
  {
    ViewRegion view = camera.getViewRegion();
    if (dirty || !view.equals(lastView))
    {
      if (visibleItems == null) {
        visibleItems = new ArrayList();
      } else {
        visibleItems.clear();
      }
      RegionTest test = view.getRegionTest();
      ViewRegion extended = ViewRegion.expand(view, camera.getRadius());
      Iterator markerIter = items.iterator();
      // A runtime failure stops the scan with only the markers found so far. lastView and dirty
      // are still updated below, so that partial list stays until the next change.
      try
      {
        while (markerIter.hasNext())
        {
          MapMarker marker = (MapMarker)markerIter.next();
          if ((marker.isEnabled()) && (marker.getKeyA() != null))
          {
            FixedVec point = new FixedVec();
            marker.getBounds().copyTo(point);
            if (((test.contains(point)) && (view.contains(point))) || ((extended.contains(point)) && (marker.isInView(camera)))) {
              visibleItems.add(marker);
            }
          }
        }
      }
      catch (RuntimeException e)
      {
        int size = visibleItems.size();
        
        StringBuilder builder = new StringBuilder(512);
        builder.append("#:").append(errorCount++).append(" T:").append(Thread.currentThread().getName()).append(" E:").append(e.toString()).append(" C:").append(markerIter.getClass().getName()).append(" numM:").append(size);
        
        ErrorReporter.report();
      }
      lastView = view;
      dirty = false;
    }
  }
  
  private void removeFromIndex(MapMarker marker)
  {
    // Each key is removed from the index only when its own count is zero; the two keys are handled
    // independently.
    if (marker.getRefCountA() == 0) {
      indexMap.remove(marker.getKeyA());
    }
    if (marker.getRefCountB() == 0) {
      indexMap.remove(marker.getKeyB());
    }
  }
  
  // Moves the dragged marker to a point 70 pixels above the touch.
  private void dispatchTouch(float screenX, float screenY, CameraState camera)
  {
    FixedVec worldPos = camera.screenToWorld(screenX, screenY - 70.0F);
    pressedItem.setPosition(worldPos);
  }
  

  private void markDirty()
  {
    // Emptying the list at once means hit tests and getLabels see no markers until the next
    // refresh.
    visibleItems.clear();
    dirty = true;
  }
  

  private synchronized void clearIndex()
  {
    Iterator markerIter = items.iterator();
    while (markerIter.hasNext())
    {
      MapMarker marker = (MapMarker)markerIter.next();
      marker.getRefCountA();
      marker.getRefCountB();
    }
    indexMap.clear();
  }
  
  public final void setListener(MarkerListener markerListener)
  {
    listener = markerListener;
  }
  
  @Override
  public final void onAttach(GlContext context)
  {
    // The locks are taken in the same order as in removeItem: context first, then this layer.
    synchronized (this.context)
    {
      synchronized (this)
      {
        clearIndex();
      }
    }
  }
  
  @Override
  public final void draw(GlContext context, CameraState camera, RenderItem item)
  {
    // Only level 0 passes draw, and an empty layer returns before any GL state changes.
    if ((item.getLevel() != 0) || (items.size() <= 0)) {
      return;
    }
    synchronized (this)
    {
      refreshVisible(camera);
      
      TextureCache textureCache = TextureCache.getInstance();
      for (MapMarker marker : (List<MapMarker>) visibleItems)
      {
        Animator2 animator = marker.getPosition();
        if (animator != null)
        {
          IdLookup handle = textureCache.get(animator.getBuildingId(), false, false);
          if (handle != null) {
            // Holds the marker's lock so the position is read, lifted to the level's height and
            // written back as one step.
            synchronized (marker)
            {
              FixedVec position = marker.getBounds();
              float scale = handle.resolve(camera, position);
              position.setZ((int)scale);
              marker.setPosition(position);
            }
          }
        }
      }
      // Every visible marker is updated before the sort, so the ordering uses this frame's state.
      for (MapMarker marker : (List<MapMarker>) visibleItems) {
        marker.update(camera);
      }
      if (visibleItems.size() > 1) {
        Collections.sort(visibleItems);
      }
      // With nothing visible, this returns before touching GL state.
      if (visibleItems.size() == 0) {
        return;
      }
      GL10 gl = context.getGl();
      

      context.enableTextureCoords();
      gl.glBlendFunc(GL10.GL_ONE, GL10.GL_ONE_MINUS_SRC_ALPHA);
      gl.glTexEnvx(8960, 8704, 7681);
      context.quadPositionsB.bindPointer(context);
      
      // A copy of the item is used so its level can be changed without affecting the caller's.
      // Level 0 draws only markers that have a second key, and level 1 then draws the others in
      // sorted order.
      RenderItem level0Pass = new RenderItem(item);
      level0Pass.setLevel(0);
      for (MapMarker marker : (List<MapMarker>) visibleItems) {
        if (marker.getKeyB() != null) {
          marker.draw(context, camera, level0Pass);
        }
      }
      level0Pass.setLevel(1);
      
      // The last deferred marker in sorted order is drawn after all the others, so it ends up on
      // top.
      MapMarker deferred = null;
      for (MapMarker marker : (List<MapMarker>) visibleItems)
      {
        if (marker.isDeferred()) {
          deferred = marker;
        } else {
          marker.draw(context, camera, level0Pass);
        }
      }
      if (deferred != null) {
        deferred.draw(context, camera, level0Pass);
      }
    }
  }
  
  public final synchronized void addItem(MapMarker marker)
  {
    // A marker already present is ignored; otherwise it is given this layer as owner and the
    // visible cache is invalidated.
    if (!itemSet.containsKey(marker))
    {
      marker.setOwner(this);
      items.add(marker);
      itemSet.put(marker, marker);
      markDirty();
    }
  }
  
  @Override
  public final synchronized void collectCandidates(List output, float screenX, float screenY, CameraState camera, int limit)
  {
    // Refreshed first so that candidates match the current view and not a stale cache.
    refreshVisible(camera);
    
    for (Placeable placeable : (List<Placeable>) visibleItems) {
      if (placeable.isPlaced())
      {
        int cost = placeable.computeCost(screenX, screenY, camera);
        // The limit is strict: a cost equal to it is not offered.
        if (cost < limit) {
          output.add(new Candidate(placeable, this, cost));
        }
      }
    }
  }
  
  @Override
  public final boolean prepareTile(CameraState camera, GlContext context)
  {
    return true;
  }
  
  public final void removeItem(MapMarker marker)
  {
    synchronized (context)
    {
      synchronized (this)
      {
        if (itemSet.containsKey(marker))
        {
          itemSet.remove(marker);
          items.remove(marker);
          // Only deferred markers get the removal notice and cause the context to be invalidated.
          if (marker.isDeferred())
          {
            marker.onRemoved();
            context.invalidate();
          }
          removeFromIndex(marker);
          markDirty();
        }
      }
    }
  }
  
  @Override
  public final boolean onTouchUp(float screenX, float screenY, FixedVec worldPos, CameraState camera)
  {
    // Applies the final position, reports the release and clears the press. It returns true only
    // when a drag was active.
    if (pressed)
    {
      dispatchTouch(screenX, screenY, camera);
      if (listener != null) {
        listener.onMarkerReleased(pressedItem);
      }
      pressedItem = null;
      pressed = false;
      return true;
    }
    return false;
  }
  
  @Override
  public final boolean onTouchDown(float screenX, float screenY, CameraState camera)
  {
    synchronized (this)
    {
      // The first clickable marker in the visible list's current order that passes the hit test
      // becomes the pressed one.
      for (MapMarker marker : (List<MapMarker>) visibleItems) {
        if ((marker.isClickable()) && 
        
          (marker.hitTest(screenX, screenY, camera)))
        {
          pressed = true;
          pressedItem = marker;
          dispatchTouch(screenX, screenY, camera);
          if (listener != null) {
            listener.onMarkerPressed(pressedItem);
          }
          return true;
        }
      }
    }
    return false;
  }
  
  public final synchronized void invalidate()
  {
    markDirty();
  }
  
  /**
   * Same as removeItem, but without the deferred-marker notice, the context invalidation or the
   * context lock.
   */
  public final synchronized void removeItemSilently(MapMarker marker)
  {
    if (itemSet.containsKey(marker))
    {
      itemSet.remove(marker);
      items.remove(marker);
      removeFromIndex(marker);
      markDirty();
    }
  }
  
  @Override
  public final OverlayType getType()
  {
    return host;
  }
  
  @Override
  public final boolean onTouchMove(float screenX, float screenY, CameraState camera)
  {
    // While a marker is pressed, every move drags it and reports the move, and the event is
    // consumed.
    if (pressed)
    {
      dispatchTouch(screenX, screenY, camera);
      if (listener != null) {
        listener.onMarkerMoved(pressedItem);
      }
      return true;
    }
    return false;
  }
  
  @Override
  public final boolean isPressed()
  {
    return pressed;
  }
  
  public final HashMap getIndexMap()
  {
    return indexMap;
  }
  
  public final synchronized List getLabels()
  {
    // Built from the cached visible list, so it is empty right after any change until the next
    // draw or refresh.
    List out = new ArrayList();
    for (MapMarker marker : (List<MapMarker>) visibleItems) {
      out.add(marker.getSummary());
    }
    return out;
  }
}
