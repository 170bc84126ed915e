/*
 * Background task that triangulates GeometryOverlay's pending parts and hands the result back. It
 * snapshots the list under lock, so rebuild may replace it meanwhile. Once the result is
 * published, the next draw turns it into buffers.
 */
package app.render;

import java.util.List;

import meshing.MeshException;
import meshing.MeshMode;
import meshing.MeshUtils;
import meshing.VertexBuffer;
import util.CollectionUtils;
import indoor.levels.Geometry;

final class MeshBuilder
  implements Runnable
{
  private GeometryOverlay owner;
  
  MeshBuilder(GeometryOverlay geometryOverlay)
  {
    owner = geometryOverlay;
  }
  
  @Override
  public final void run()
  {
    List snapshot;
    synchronized (owner.lock)
    {
      snapshot = CollectionUtils.copyOf(owner.pendingParts);
    }
    VertexBuffer result;
    try
    {
      // If meshing fails, the unscaled source parts are retried in fallback mode, but only when
      // their combined point count is below 2000. Otherwise, or if the retry also fails, an empty
      // mesh is used.
      result = MeshUtils.build(snapshot, MeshMode.PRIMARY);
    }
    catch (MeshException e)
    {
      try
      {
        List fallback = CollectionUtils.copyOf(owner.sourceParts);
        int triangles = 0;
        for (Geometry g : (List<Geometry>) fallback) {
          triangles += g.getPointCount();
        }
        result = triangles < 2000 ? MeshUtils.build(fallback, MeshMode.FALLBACK) : VertexBuffer.empty();
      }
      catch (MeshException e2)
      {
        result = VertexBuffer.empty();
      }
    }
    synchronized (owner.lock)
    {
      // The new mesh, forceRebuild, building and the callback refresh are all handled in one lock
      // block, so the overlay never sees a new mesh with building still set.
      owner.mesh = result;
      owner.forceRebuild = true;
      owner.building = false;
      if (owner.callback != null) {
        owner.callback.refreshNow(true, false);
      }
    }
  }
}
