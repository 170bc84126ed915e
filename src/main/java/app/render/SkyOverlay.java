/*
 * Draws a six-vertex band near the horizon when the camera is tilted past a threshold, using night
 * or normal colours. The vertices are rebuilt only when the render mode changes or prepareTile
 * marks them stale; otherwise the previous strip is drawn again. The three vertex pairs go from
 * the origin, to a radius scaled by the tangent of 3 or 5 degrees, to a further scale by the pixel
 * scale. The first two colour rows have a zero low byte and the other four have it set to 0xFF.
 */
package app.render;

import javax.microedition.khronos.opengles.GL10;

import app.gl.buffer.ColorBuffer;
import app.gl.buffer.FixedVertexBuffer;
import camera.CameraState;
import graphics.GlContext;
import indoor.levels.CelestialSample;
import indoor.levels.FixedVec;

public final class SkyOverlay
  extends BaseOverlay
{
  /**
   * The 3 degree value is used in HYBRID mode and 5 degrees in the other modes, matching the angle
   * subtracted from the tilt.
   */
  private static final float TAN_5_DEG = (float)Math.tan(0.08726646259971647D);
  private static final float TAN_3_DEG = (float)Math.tan(0.05235987755982989D);
  private final FixedVertexBuffer vertices;
  private final ColorBuffer normalColors;
  private final ColorBuffer nightColors;
  private FixedVec sunDirection;
  private int sunStep = 1;
  private boolean stale;
  private RenderOptions skyMode;
  private final FixedVec leftVertex;
  private final FixedVec rightVertex;
  
  public SkyOverlay()
  {
    skyMode = RenderOptions.NONE;
    
    leftVertex = new FixedVec();
    rightVertex = new FixedVec();
    
    vertices = new FixedVertexBuffer(6);
    
    normalColors = new ColorBuffer(6);
    

    int colorRow0 = packColor(SkyPalette.getColors(RenderOptions.NORMAL));
    normalColors.putColorRepeated(colorRow0, 2);
    normalColors.putColorRepeated(colorRow0 | 0xFF, 4);
    

    nightColors = new ColorBuffer(6);
    int nightRow0 = packColor(SkyPalette.getColors(RenderOptions.NIGHT));
    nightColors.putColorRepeated(nightRow0, 2);
    nightColors.putColorRepeated(nightRow0 | 0xFF, 4);
  }
  
  private static int packColor(int[] rgb)
  {
    // Takes the high byte of each 16-bit component and packs them into the top three bytes,
    // leaving the low byte zero. For example, components 0xAB00, 0xCD00 and 0xEF00 give
    // 0xABCDEF00.
    return (rgb[0] & 0xFF00) << 16 | (rgb[1] & 0xFF00) << 8 | rgb[2] & 0xFF00;
  }
  















  @Override
  public final void draw(GlContext glCtx, CameraState camera, RenderItem item)
  {
    RenderOptions newMode = item.getType();
    

    boolean rebuild;
    // A rebuild happens only when prepareTile has marked the strip stale or the render mode
    // differs from the one last built.
    if ((!stale) && (newMode == skyMode))
    {
      rebuild = false;
    }
    else
    {
      skyMode = newMode;
      stale = false;
      rebuild = true;
    }
    if (rebuild)
    {
      newMode = item.getType();
      vertices.clear(glCtx);
      
      // The buffer was cleared above, so when these modes apply or the base height is zero, the
      // count stays 0 and draw returns below.
      if ((newMode != RenderOptions.NONE) && (newMode != RenderOptions.RASTER_ONLY) && (camera.getBaseHeight() != 0.0F))
      {
        float tiltAngle = CameraState.fieldOfView(camera.getTilt());
        tiltAngle -= (newMode == RenderOptions.HYBRID ? 3.0F : 5.0F);
        
        // Vertices are added only when the base height plus half the height offset exceeds the
        // tilt-derived angle minus 3 or 5 degrees.
        if (!(camera.getBaseHeight() + camera.getHeightOffset() * 0.5F <= tiltAngle))
        {
          // The truncated pixel scale becomes the outer scale factor and is also passed to
          // applyTransform at draw time.
          int sphereFactor = (int)camera.getPixelScale();
          sunStep = sphereFactor;
          
          CelestialSample sample = (CelestialSample)camera.sampleCelestial(tiltAngle).get();
          sunDirection = sample.getDirection();
          
          leftVertex.set(0, 0);
          FixedVec.subtract(sample.getPosition(), sunDirection, rightVertex);
          vertices.addVertex(leftVertex, sunStep);
          vertices.addVertex(rightVertex, sunStep);
          
          float skyRadius = sunDirection.projectedLength(camera);
          
          float deviation = newMode == RenderOptions.HYBRID ? TAN_3_DEG : TAN_5_DEG;
          // For example, a projected length of 1000 in HYBRID mode gives about 0.0524 * 1000,
          // truncated to 52.
          int innerRadius = (int)(deviation * skyRadius);
          
          leftVertex.scale(innerRadius);
          rightVertex.scale(innerRadius);
          vertices.addVertex(leftVertex, sunStep);
          vertices.addVertex(rightVertex, sunStep);
          
          leftVertex.scale(sphereFactor);
          rightVertex.scale(sphereFactor);
          vertices.addVertex(leftVertex, sunStep);
          vertices.addVertex(rightVertex, sunStep);
        }
      }
    }
    // A strip from an earlier rebuild is drawn with the sunDirection and sunStep saved at that
    // rebuild.
    if (vertices.getCount() == 0) {
      return;
    }
    GL10 gl = glCtx.getGl();
    gl.glPushMatrix();
    RenderUtils.applyTransform(glCtx, camera, sunDirection, sunStep);
    
    glCtx.enableColorArray();
    glCtx.enableDither();
    gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
    vertices.bindPointer(glCtx);
    
    // The colours are chosen on every draw from the item type, so switching between night and
    // normal needs no vertex rebuild.
    if (item.getType() == RenderOptions.NIGHT) {
      nightColors.bindColorPointer(glCtx);
    } else {
      normalColors.bindColorPointer(glCtx);
    }
    gl.glDrawArrays(5, 0, vertices.getCount());
    gl.glPopMatrix();
  }
  
  @Override
  public final boolean prepareTile(CameraState camera, GlContext gl)
  {
    // Marks the strip stale so the next draw rebuilds it against the current camera.
    stale = true;
    return true;
  }
  
  @Override
  public final OverlayType getType()
  {
    return OverlayType.SKY;
  }
}
