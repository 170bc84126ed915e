/*
 * Fills one colour over a base geometry plus extra parts and keeps a triangle mesh for it that is
 * rebuilt on a background thread when the view or zoom moves far enough. draw and prepareTile call
 * rebuild, which refreshes pendingParts, rescales them for the current zoom and starts a
 * MeshBuilder. The builder publishes mesh and raises forceRebuild. On the next draw, needsUpdate
 * sees that flag and copies the mesh into vertex and index buffers, once for each of up to three
 * horizontal offsets that the view contains. lock guards the fields shared with the builder
 * thread, and stateLock guards the colour. Each OverlayPart child is prepared and drawn after the
 * fill.
 */
package app.render;

import android.graphics.Color;

import java.util.ArrayList;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

import common.Logger;
import app.gl.buffer.FixedVertexBuffer;
import app.gl.buffer.IndexBuffer;
import meshing.MeshUtils;
import meshing.VertexBuffer;
import camera.CameraState;
import util.CollectionUtils;
import graphics.GlContext;
import graphics.GlState;
import indoor.levels.FixedRect;
import indoor.levels.FixedVec;
import indoor.levels.Geometry;

public final class GeometryOverlay
  extends BaseOverlay
{
  /**
   * The shift used to test and draw the copies of the geometry to the left and right of the view.
   */
  private static final FixedVec LEFT_OFFSET = new FixedVec(-1073741824, 0);
  private static final FixedVec RIGHT_OFFSET = new FixedVec(1073741824, 0);
  
  /**
   * Bounds of the first source part, the base geometry; every visibility mask tests this
   * rectangle.
   */
  private final FixedRect baseBounds;
  

  /**
   * The base and the extras, all taken at the base's level of detail and not rescaled; MeshBuilder
   * falls back to these.
   */
  final List sourceParts;
  

  /**
   * The rescaled parts that the next MeshBuilder run meshes; it is empty when the base lies in
   * none of the three shifted views; guarded by lock.
   */
  final List pendingParts;
  

  /**
   * The world rectangle the current buffers were built against; draw uses its min and width as the
   * transform origin and scale.
   */
  private FixedRect builtBounds;
  

  /**
   * The padded view rectangle from the last part-list rebuild; it stays null until the first
   * rebuild, and draw treats null as a reason to rebuild.
   */
  private FixedRect bounds;
  

  /**
   * The latest MeshBuilder output; it is written by the builder thread and read by draw, always
   * under lock.
   */
  VertexBuffer mesh;
  

  private FixedVertexBuffer meshBuffer;
  

  private IndexBuffer indexBuffer;
  

  /**
   * True from the moment a build thread is started until the builder publishes its mesh; isReady
   * reports false meanwhile.
   */
  boolean building;
  
  /**
   * Pixel scale when the buffers were last built; needsUpdate compares against it with a 1.25x
   * band.
   */
  private float builtZoom;
  
  /**
   * Pixel scale at the last rescale; rebuild compares against it with a 2x band.
   */
  private float lastZoom;
  
  /**
   * Set by the builder when a new mesh is ready and by setColor; needsUpdate consumes it once.
   */
  boolean forceRebuild;
  
  /**
   * The visibility mask the current buffers were built for; a different mask forces new buffers.
   */
  private byte cullMask;
  
  private int colorArgb;
  
  private final Object stateLock = new Object();
  
  final Object lock = new Object();
  
  private boolean disabled = false;
  
  private boolean useLargeScale = false;
  
  /**
   * Set by setColor and consumed by draw or prepareTile, which then pass force to rebuild.
   */
  private boolean needsRebuild;
  
  private int tileWidth;
  
  private int tileHeight;
  
  private final List subOverlays;
  
  MoreProjectsClickListener callback;
  
  public GeometryOverlay(Geometry base, List extras, int initialSize, int maxSize, int color)
  {
    sourceParts = new ArrayList();
    pendingParts = new ArrayList();
    
    building = false;
    
    forceRebuild = false;
    mesh = VertexBuffer.empty();
    

    // Every part is taken at the base's level of detail so that all parts mesh together
    // consistently.
    int targetLod = base.getLod();
    sourceParts.add(base.atLod(targetLod));
    for (Geometry extra : (List<Geometry>) extras) {
      sourceParts.add(extra.atLod(targetLod));
    }
    baseBounds = ((Geometry)sourceParts.get(0)).getBounds();
    

    tileWidth = initialSize;
    tileHeight = maxSize;
    
    subOverlays = new ArrayList();
    for (Geometry part : (List<Geometry>) sourceParts) {
      // One child overlay per source part, created with the same tile width and height and kept in
      // sync by the tile setters.
      subOverlays.add(new OverlayPart(part, tileWidth, tileHeight, true));
    }
    colorArgb = color;
    // This selects the halving formula in zoomScale for every rebuild.
    useLargeScale = true;
    

    mesh = VertexBuffer.empty();
    Logger.log(120, "t", (isTransparent(color) ? 0 : 1) + "");
  }
  
  // Bit 1: the view contains the part; bit 4 and bit 2: the view moved forward or back by RIGHT_OFFSET contains it.
  private static byte computeMask(FixedRect part, FixedRect worldView)
  {
    byte indexMask = 0;
    if (worldView.contains(part)) {
      indexMask = 1;
    }
    FixedVec rightOffset = RIGHT_OFFSET;
    FixedRect rightView = new FixedRect(worldView.getMin().plus(rightOffset), worldView.getMax().plus(rightOffset));
    if (rightView.contains(part)) {
      indexMask = (byte) (indexMask | 0x4);
    }
    // Subtracting RIGHT_OFFSET shifts the view by the same amount as adding LEFT_OFFSET.
    FixedVec leftOffset = RIGHT_OFFSET;
    FixedRect leftView = new FixedRect(worldView.getMin().minus(leftOffset), worldView.getMax().minus(leftOffset));
    if (leftView.contains(part)) {
      indexMask = (byte) (indexMask | 0x2);
    }
    return indexMask;
  }
  
  /**
   * The subtraction binds tighter than the shift, so the shift is by (30 - zoomLevel). For
   * example, zoomLevel 20 gives 1024/256/2 = 2 with largeScale and 2048/256 = 8 without it.
   * Integer division makes the large-scale result 0 for zoomLevel 22 through 30.
   */
  static int zoomScale(int zoomLevel, boolean largeScale)
  {
    if (largeScale)
    {
      return (1 << 30 - zoomLevel) / 256 / 2;
    }
    return (2 << 30 - zoomLevel) / 256;
  }
  
  /**
   * Works in two stages. First, the part list is reset to all source parts or to none when forced,
   * when there are no bounds yet, when the base changes between visible and not visible in the
   * padded view, or when the scale falls below half of lastZoom. Second, it rescales and starts a
   * build when the list was reset or the scale moved more than 2x either way. For example, with
   * lastZoom 4, a scale of 9 or of 1.9 triggers it.
   */
  private void rebuild(CameraState camera, boolean force)
  {
    boolean rebuildPartList = force;
    if (!rebuildPartList)
    {
      if ((bounds == null) || ((computeMask(baseBounds, bounds) != 0) != (computeMask(baseBounds, computeBounds(camera)) != 0))) {
        rebuildPartList = true;
      }
      if (camera.getPixelScale() < lastZoom / 2.0F) {
        rebuildPartList = true;
      }
    }
    if (rebuildPartList)
    {
      FixedRect worldBounds = computeBounds(camera);
      synchronized (lock)
      {
        pendingParts.clear();
        byte mask = computeMask(baseBounds, worldBounds);
        if (mask != 0) {
          pendingParts.addAll(sourceParts);
        }
        bounds = worldBounds;
      }
    }
    boolean rescale = (rebuildPartList) || (camera.getPixelScale() > lastZoom * 2.0F) || (camera.getPixelScale() < lastZoom / 2.0F);
    if (!rescale) {
      return;
    }
    List parts;
    synchronized (lock)
    {
      // The parts are copied under lock and scaled outside it, so the builder thread is not held
      // up by the scaling.
      parts = CollectionUtils.copyOf(pendingParts);
    }
    // The zoom is truncated and then increased by one. For example, zoom 14.7 becomes 15, which
    // gives a scale of 32768/256/2 = 64.
    int zoom = (int)camera.getZoom() + 1;
    int targetScale = zoomScale(zoom, useLargeScale);
    int size = parts.size();
    for (int i = 0; i < size; i++)
    {
      parts.set(i, ((Geometry)parts.get(i)).withScale((float)targetScale));
    }
    synchronized (lock)
    {
      pendingParts.clear();
      pendingParts.addAll(parts);
    }
    lastZoom = camera.getPixelScale();
    synchronized (lock)
    {
      // building is raised before the thread starts, so isReady cannot report true in the gap
      // before the builder runs.
      building = true;
    }
    Thread thread = new Thread(new MeshBuilder(this));
    thread.start();
  }
  
  /**
   * Returns true once after forceRebuild, clearing it. Otherwise it returns true when the mask
   * differs from cullMask or the pixel scale leaves the band around builtZoom. For example, with
   * builtZoom 8, that is above 10 or below 6.4.
   */
  private boolean needsUpdate(CameraState camera)
  {
    synchronized (lock)
    {
      if (forceRebuild)
      {
        forceRebuild = false;
        return true;
      }
    }
    boolean rebuild = false;
    float zoom = camera.getPixelScale();
    byte newMask = computeMask(baseBounds, computeBounds(camera));
    if ((cullMask != newMask) || (zoom > builtZoom * 1.25F) || (zoom < builtZoom / 1.25F)) {
      rebuild = true;
    }
    return rebuild;
  }
  
  // Pads the view by four times its size; very large views span half the world around their center instead.
  private static FixedRect computeBounds(CameraState camera)
  {
    FixedRect worldRect = camera.getViewRegion().getRect();
    int range = worldRect.getWidth();
    int lineWidth = worldRect.getHeight();
    FixedVec min;
    FixedVec max;
    if ((range > 119304647) || (lineWidth > 119304647))
    {
      // The y range is fixed no matter where the view is; only x follows the view's center.
      min = new FixedVec(worldRect.getCenter().getX() + -536870912, -536870912);
      max = new FixedVec(worldRect.getCenter().getX() + 536870912 - 1, 536870911);
    }
    else
    {
      // For example, a 1000 by 500 view is padded by 4000 and 2000 on each side, giving a
      // rectangle nine times the size of the view in each direction.
      FixedVec padding = new FixedVec(range * 4, lineWidth * 4);
      min = worldRect.getMin().minus(padding);
      max = worldRect.getMax().plus(padding);
    }
    return new FixedRect(min, max);
  }
  
  private boolean isVisibleColor()
  {
    // The colour is read under stateLock because setColor can change it from another thread.
    synchronized (stateLock)
    {
      return !isTransparent(colorArgb);
    }
  }
  
  private static boolean isTransparent(int color)
  {
    return Color.alpha(color) == 0;
  }
  
  @Override
  public final void onAttach(GlContext glContext)
  {
    setup(glContext);
  }
  
  @Override
  public final void setCallback(GlContext gl, MoreProjectsClickListener newCallback)
  {
    synchronized (lock)
    {
      // Written under lock because MeshBuilder reads callback under the same lock when it
      // publishes a mesh.
      callback = newCallback;
    }
  }
  
  public final void setTileHeight(int t) {
    tileHeight = t;
    // The children are updated while holding the subOverlays monitor, which draw and prepareTile
    // also hold while iterating.
    synchronized (subOverlays)
    {
      for (OverlayPart subOverlay : (List<OverlayPart>) subOverlays) {
        subOverlay.setTileHeight(t);
      }
    }
  }
  
  @Override
  public final void setup(GlContext glContext)
  {
    // Both buffers are assigned together in draw, so a non-null meshBuffer means indexBuffer is
    // set as well.
    if (meshBuffer != null)
    {
      meshBuffer.dispose(glContext);
      indexBuffer.dispose(glContext);
    }
  }
  
  @Override
  public final void draw(GlContext glContext, CameraState camera, RenderItem renderItem)
  {
    // Only level 0 passes draw anything, the children included.
    if (renderItem.getLevel() != 0) {
      return;
    }
    boolean partRebuild = false;
    // A fully transparent colour skips all mesh work, but the children below are still drawn.
    if (isVisibleColor())
    {
      synchronized (stateLock)
      {
        partRebuild = needsRebuild;
        needsRebuild = false;
      }
      // Here, rebuild is started only on the first draw or after setColor; view and zoom changes
      // otherwise start a rebuild through prepareTile.
      if ((bounds == null) || (partRebuild)) {
        rebuild(camera, partRebuild);
      }
      if (needsUpdate(camera))
      {
        FixedRect worldBounds = computeBounds(camera);
        

        VertexBuffer source;
        synchronized (lock)
        {
          source = mesh;
        }
        byte indexMask = computeMask(baseBounds, worldBounds);
        boolean useOriginal = (indexMask & 0x1) != 0;
        boolean useLeft = (indexMask & 0x2) != 0;
        boolean useRight = (indexMask & 0x4) != 0;
        // Between 0 and 3 copies; both buffers are sized for that many copies of the mesh.
        int offsetCount = (useOriginal ? 1 : 0) + (useLeft ? 1 : 0) + (useRight ? 1 : 0);
        int sourceVertexCount = source.getVertexCount();
        FixedVertexBuffer vbuf = new FixedVertexBuffer(sourceVertexCount * offsetCount);
        IndexBuffer ibuf = new IndexBuffer(offsetCount * (source.getTriangleCount() * 3));
        int index = 0;
        // Vertices are stored relative to worldBounds, which becomes builtBounds below, so the
        // transform applied at draw time matches the data.
        FixedVec origin = worldBounds.getMin();
        int intScale = worldBounds.getWidth();
        if (useOriginal)
        {
          MeshUtils.appendIndices(source, ibuf, index);
          MeshUtils.appendVertices(source, vbuf, origin, intScale);
          index++;
        }
        if (useLeft)
        {
          // Each copy's indices are shifted by the vertices already appended. For example, with a
          // 100-vertex mesh drawn as original plus left, the left copy's indices start at 100.
          MeshUtils.appendIndices(source, ibuf, sourceVertexCount * index);
          MeshUtils.appendVertices(source, vbuf, origin.plus(LEFT_OFFSET), intScale);
          index++;
        }
        if (useRight)
        {
          // With all three copies present, index is 2 here, so the right copy's indices start at
          // twice the vertex count.
          MeshUtils.appendIndices(source, ibuf, index * sourceVertexCount);
          MeshUtils.appendVertices(source, vbuf, origin.plus(RIGHT_OFFSET), intScale);
        }
        meshBuffer = vbuf;
        indexBuffer = ibuf;
        builtBounds = new FixedRect(worldBounds.getMin(), worldBounds.getMax());
        builtZoom = camera.getPixelScale();
        cullMask = indexMask;
      }
      GL10 gl = glContext.getGl();
      gl.glPushMatrix();
      // The matrix push and pop wrap this block either way, so an empty buffer leaves the matrix
      // stack balanced.
      if ((meshBuffer != null) && (meshBuffer.getCount() > 0))
      {
        gl = glContext.getGl();
        RenderUtils.applyTransform(glContext, camera, builtBounds.getMin(), builtBounds.getWidth());
        
        // This blend expects colours with premultiplied alpha.
        gl.glBlendFunc(GL10.GL_ONE, GL10.GL_ONE_MINUS_SRC_ALPHA);
        meshBuffer.bindPointer(glContext);
        synchronized (stateLock)
        {
          GlState.setColor(gl, colorArgb);
        }
        indexBuffer.drawIndexed(glContext, 4);
      }
      gl.glPopMatrix();
    }
    glContext.restoreState();
    synchronized (subOverlays)
    {
      for (OverlayPart subOverlay : (List<OverlayPart>) subOverlays)
      {
        // Each child is bracketed by pushMarker and restoreState, so GL state changed by one child
        // is undone before the next child draws.
        glContext.pushMarker();
        subOverlay.draw(glContext, camera, renderItem);
        glContext.restoreState();
      }
    }
    glContext.pushMarker();
  }
  
  /**
   * Unlike draw, this calls rebuild on every pass, so this is where view and zoom changes start
   * new mesh builds. It always returns true.
   */
  @Override
  public final boolean prepareTile(CameraState camera, GlContext glContext)
  {
    boolean partRebuild = false;
    if (isVisibleColor())
    {
      synchronized (stateLock)
      {
        partRebuild = needsRebuild;
        needsRebuild = false;
      }
      rebuild(camera, partRebuild);
    }
    synchronized (subOverlays)
    {
      for (OverlayPart subOverlay : (List<OverlayPart>) subOverlays) {
        subOverlay.prepareTile(camera, glContext);
      }
    }
    return true;
  }
  
  public final void setTileWidth(int t) {
    tileWidth = t;
    synchronized (subOverlays)
    {
      for (OverlayPart subOverlay : (List<OverlayPart>) subOverlays) {
        subOverlay.setTileWidth((float)t);
      }
    }
  }
  
  /**
   * Not ready while any child is not ready, a build is running, or a finished mesh is still
   * waiting to be copied into buffers.
   */
  @Override
  public final boolean isReady()
  {
    for (OverlayPart subOverlay : (List<OverlayPart>) subOverlays) {
      if (!subOverlay.isReady()) {
        return false;
      }
    }
    synchronized (lock)
    {
      return (!building) && (!forceRebuild);
    }
  }
  
  @Override
  public final OverlayType getType()
  {
    return OverlayType.UNUSED;
  }
  
  /**
   * When the colour goes from transparent to visible, the mesh is dropped and both flags are
   * raised, because no rebuilds ran while it was transparent. The next draw then forces a
   * part-list rebuild and new buffers. The locks nest here as stateLock then lock.
   */
  public final void setColor(int newColor) {
    synchronized (stateLock)
    {
      if ((isTransparent(colorArgb)) && (!isTransparent(newColor)))
      {
        synchronized (lock)
        {
          mesh = VertexBuffer.empty();
          forceRebuild = true;
        }
        needsRebuild = true;
      }
      colorArgb = newColor;
    }
  }
}
