/*
 * Draws panorama marker arrows and, outside flat mode, their text labels as a GL overlay, and
 * exposes each on-screen arrow to accessibility services as a virtual view. setPanorama supplies
 * the markers and view size and marks the label textures for rebuilding. drawOverlay runs on the
 * GL thread: it builds the label atlas once per panorama, draws labels and arrows, and records
 * each visible arrow's screen rectangle into pendingHits. It then swaps the two hit buffers under
 * hitLock, so touch and accessibility lookups only read rectangles from a finished frame. A touch
 * time passed to setLastTouchTime makes the marker nearest the camera yaw focused for HIDE_TIMEOUT
 * ms.
 */
package com.google.android.m4b.maps.bj;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.opengl.GLU;
import android.util.FloatMath;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;

import com.google.android.m4b.maps.ResourceIds;
import com.google.android.m4b.maps.streetview.MathUtil;
import com.google.android.m4b.maps.streetview.PanoramaCamera;

import android.support.v4.view.accessibility.AccessibilityNodeInfoCompat;

import java.util.List;

import javax.microedition.khronos.opengles.GL10;

final class CompassOverlay extends android.support.v4.widget.ExploreByTouchHelper {
  /**
   * Six x, y, z vertices drawn as a triangle fan from the first one; y is the same for all, so the
   * arrow lies in one horizontal plane.
   */
  private static final float[] arrowVertices = {
      //      x              y     z
      0, -0.8f, 0.42096f, -0.1824f, -0.8f, 0.300960f, -0.1824f, -0.8f, 0.2f,
      0, -0.8f, 0.32f, 0.1824f, -0.8f, 0.20f, 0.1824f, -0.8f, 0.300960f,
  };
  /**
   * The arrow outline moved 0.04 lower along y, drawn by ringMesh as a translucent dark shadow
   * under the white arrow.
   */
  private static final float[] lowerArrowVertices = {
      0, -0.84000003f, 0.42096f, -0.1824f, -0.84000003f, 0.300960f, -0.1824f, -0.84000003f, 0.2f,
      0, -0.84000003f, 0.32f, 0.1824f, -0.84000003f, 0.20f, 0.1824f, -0.84000003f, 0.300960f,
  };
  private static final float[] quadPositions = {
      0, 1, 0, 1, 0, 1, 1, 0, -1, -1, 0, -1, -1, 0, 1, };
  private static final byte[] quadElements = {
      0, 1, 2, 3, 4, 0, };
  private static final byte[] triOutlineElements = {
      0, 1, 2, 0, 2, 3, 0, 3, 4, 0, 4, 1
  };

  /** Time after the last touch during which the marker in view direction is focused, in ms. */
  private static final int HIDE_TIMEOUT = 2000;

  /**
   * Display density scale, used to pick the atlas height and to size the label offset.
   */
  private final float density;
  private final IndexedMesh arrowMesh;
  private final IndexedMesh ringMesh;
  private final ViewTransform transform;
  private final CharSequence[] directionLabels;
  private final CharSequence[] descriptions;
  private final Paint textFillPaint;
  private final Paint textStrokePaint;

  /** Marker label textures. */
  private int[][] labelTextureIds;

  private PanoramaInfo panorama;
  private Marker[] markers;
  private boolean flatMode;
  private boolean failed;
  private TextureAtlas textureAtlas;
  private int viewWidth;
  private int viewHeight;
  private float aspectRatio;

  /**
   * Index of the marker nearest the camera yaw while a recent touch lasts, else -1; recomputed on
   * every drawOverlay.
   */
  private int focusedIndex;
  /**
   * Set from outside; it wins over focusedIndex when both name the same marker, and setPanorama
   * resets it to -1.
   */
  private int highlightedIndex;
  private long lastTouchTime;
  private long hideTime;

  private boolean glInitialized;
  private boolean initialized;
  private boolean showCompass = true;
  private boolean showLabels = true;

  /**
   * Double-buffered hit rectangles: the render thread fills pendingHits while lookups read
   * readyHits.
   */
  private HitTestBuffer pendingHits;
  private HitTestBuffer readyHits;
  private final Object hitLock;
  private final float[] scratch;

  public CompassOverlay(Context context, ViewTransform transform, View view) {
    super(view);
    this.density = context.getResources().getDisplayMetrics().density;

    arrowMesh = new IndexedMesh(arrowVertices);
    ringMesh = new IndexedMesh(lowerArrowVertices);

    this.transform = transform;

    createTextureAtlas();

    directionLabels = context.getResources().getTextArray(ResourceIds.direction_labels);
    descriptions = context.getResources().getTextArray(ResourceIds.direction_descriptions);
    textFillPaint = new Paint();
    textFillPaint.setAntiAlias(true);
    textFillPaint.setTextAlign(Paint.Align.LEFT);
    textFillPaint.setTypeface(Typeface.DEFAULT);
    textFillPaint.setTextSize(100);
    textFillPaint.setARGB(0xff, 0xff, 0xff, 0xff);
    textFillPaint.setStyle(Paint.Style.FILL);
    textFillPaint.setStrokeWidth(1);

    textStrokePaint = new Paint();
    textStrokePaint.setAntiAlias(true);
    textStrokePaint.setTextAlign(Paint.Align.LEFT);
    textStrokePaint.setTypeface(Typeface.DEFAULT);
    textStrokePaint.setTextSize(100);
    textStrokePaint.setStyle(Paint.Style.STROKE);
    textStrokePaint.setStrokeWidth(3);
    textStrokePaint.setARGB(0xff, 0, 0, 0);


    pendingHits = new HitTestBuffer();
    readyHits = new HitTestBuffer();
    // The lock is the object first stored in readyHits and stays fixed while the two fields swap,
    // so every synchronized block uses the same monitor.
    hitLock = readyHits;

    // Eight floats: computeBounds puts a vertex in slots 0 to 3 and reads the projected x and y
    // from slots 4 and 5.
    scratch = new float[8];
  }

  private void releaseGlResources(GL10 gl) {
    // Clearing both flags makes the next drawOverlay initialize the atlas again and rebuild the
    // labels.
    initialized = false;
    glInitialized = false;
    if (textureAtlas != null) {
      textureAtlas.release(gl);
      textureAtlas = null;
    }
  }

  private static final int LABEL_OFFSET = 60;
  private void drawCompass(GL10 gl, PanoramaCamera camera) {
    // Null when drawOverlay skipped the atlas: flat mode, no detailed labels, labels disabled, or
    // a GL texture size under 2048.
    if (labelTextureIds == null) {
      return;
    }
    textureAtlas.beginDraw(gl, viewWidth, viewHeight);

    // Set up the camera's view matrix for label rendering.
    gl.glMatrixMode(GL10.GL_MODELVIEW);
    gl.glPushMatrix();
    gl.glLoadIdentity();
    gl.glMultMatrixf(camera.getViewMatrix(), 0);

    // Draw the marker labels.
    for (int m = 0; m < markers.length; m++) {
      if (labelTextureIds[m][0] != -1) {
        gl.glPushMatrix();
        // Tilt labels about the horizontal axis at 180 - tiltHeading degrees; for example,
        // tiltHeading 90 gives the axis (0, 0, -1).
        float theta = MathUtil.toRadians(180 - panorama.tiltHeading);
        float cosTheta = FloatMath.cos(theta);
        float sinTheta = FloatMath.sin(theta);
        gl.glRotatef(-panorama.tiltAngle, cosTheta, 0, -sinTheta);
        gl.glRotatef(-markers[m].heading, 0, 1, 0);
        // Put the label 5 units out along the marker heading and 5 units below the eye, lay it
        // flat, then scale texture pixels by 0.025.
        gl.glTranslatef(0, 0, -5f);
        gl.glTranslatef(0, -5f, 0);
        gl.glRotatef(-90, 1, 0, 0);
        gl.glRotatef(90, 0, 0, 1);
        gl.glScalef(0.025f, 0.025f, 0.025f);
        // Apply label offset
        gl.glTranslatef(0, -LABEL_OFFSET * density / 2, 0);
        textureAtlas.draw(gl, labelTextureIds[m][0]);
        gl.glPopMatrix();
      }
    }
    gl.glMatrixMode(GL10.GL_MODELVIEW);
    gl.glPopMatrix();

    textureAtlas.endDraw(gl);
  }

  private void drawMarkers(GL10 gl, PanoramaCamera camera) {
    // Stays 0 until setPanorama gives the view size, so nothing is drawn before then.
    if (aspectRatio == 0) {
      return;
    }
    gl.glMatrixMode(GL10.GL_PROJECTION);
    gl.glLoadIdentity();
    GLU.gluPerspective(gl,
                       camera.getFieldOfView() * Viewport.fieldOfViewScale(aspectRatio),
                       aspectRatio, 0.1f, 100.0f);
    gl.glMatrixMode(GL10.GL_MODELVIEW);
    gl.glLoadIdentity();
    // The camera rotation turns about a point 2 units in front of the eye, and the arrows sit 1
    // unit below that point.
    gl.glTranslatef(0f, 0f, -2f);
    gl.glMultMatrixf(camera.getViewMatrix(), 0);
    gl.glTranslatef(0, -1.0f, 0);

    gl.glShadeModel(GL10.GL_FLAT);
    gl.glEnable(GL10.GL_BLEND);
    gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);

    transform.updateProjection(gl);
    gl.glMatrixMode(GL10.GL_MODELVIEW);

    for (int m = 0; m < markers.length; m++) {
      float heading = camera.getYaw();
      Marker marker = markers[m];
      gl.glPushMatrix();
      float delta = heading - marker.heading;
      float angle = 180 - marker.heading;
      float theta = MathUtil.toRadians(180 - this.panorama.tiltHeading);

      float cosTheta = FloatMath.cos(theta);
      float sinTheta = FloatMath.sin(theta);
      // Correct for the panorama tilt.
      gl.glRotatef(-this.panorama.tiltAngle, cosTheta, 0, -sinTheta);
      // Correct for angle:
      gl.glRotatef(angle, 0, 1, 0);

      int color = marker.color;
      final int r = ((color >> 16) & 0xff) << 8;
      final int g = ((color >> 8) & 0xff) << 8;
      final int b = ((color >> 0) & 0xff) << 8;
      // make alpha always higher
      int a = Math.min((int) ((((color >> 24) & 0xff) << 8) * 1.1f), 65536);
      gl.glColor4x(r, g, b, a);

      float cosDelta = FloatMath.cos(MathUtil.toRadians(delta));
      // Pushes the arrow outward by a cosine series in the yaw offset: delta 0 gives (0.355 + 0.68
      // - 0.32 - 0.215) * 0.25 + 0.2 = 0.325, and delta 180 gives 0.255.
      gl.glTranslatef(0f, 0f,
          (cosDelta * 0.355f + 0.68f - (2f * cosDelta * cosDelta - 1f) * 0.32f
              - 0.215f * ((4f * cosDelta * cosDelta - 3f) * cosDelta)) * 0.25f + 0.2f);
      // Highlight marker on touch.
      boolean isFocused = (focusedIndex == m);
      // A marker that is both focused and highlighted counts only as highlighted.
      boolean highlight = (highlightedIndex == m);
      if (highlight) {
        isFocused = false;
      }
      boolean magnify = isFocused || highlight;
      if (magnify) {
        if (isFocused) {
          gl.glColor4x(0x00008800, 0x00006d00, 0x0000ad00, 0x10000);
        } else {
          gl.glColor4x(0x0000f600, 0x00008a00, 0x00001f00, 0x10000);
        }
        gl.glPushMatrix();
        // Enlarge magnified arrows within their horizontal plane; y is left unchanged.
        gl.glScalef(1.3f, 1.0f, 1.3f);
      } else {
        gl.glColor4x(0x00000000, 0x0, 0x0, 0x8000);
      }
      transform.updateModelView(gl);
      // Raise the arrow by 0.5 except in flat mode with a portrait view (aspect below 1).
      if (!flatMode || aspectRatio >= 1.0f) {
        gl.glTranslatef(0.0f, 0.5f, 0.0f);
      }

      // The shadow is drawn black at alpha 0x5000 out of 0x10000, and then the arrow is drawn
      // opaque white.
      gl.glColor4x(0x00000000, 0x0, 0x0, 0x00005000);
      ringMesh.draw(gl);
      gl.glColor4x(0x00010000, 0x00010000, 0x00010000, 0x10000);
      arrowMesh.draw(gl);

      // Stores the arrow's screen rectangle, with the marker index m as its id, under the current
      // modelview; arrows with no vertex on screen add nothing.
      pendingHits.add(transform, gl, scratch, arrowMesh, m, marker.labelIndex);
      if (magnify) {
        gl.glPopMatrix();
      }
      gl.glPopMatrix();
    }
    gl.glDisable(GL10.GL_BLEND);
  }

  private void createTextureAtlas() {
    // The atlas is 2048 wide; its height is 1024 below density 2.0, else 2048.
    int altasHeight = density < 2.0 ? 1024 : 2048;
    textureAtlas = new TextureAtlas(2048, altasHeight, false);
  }

  /** Returns the time at which the touch focus expires, in ms. */
  public long getHideTime() {
    return hideTime;
  }

  public void setLastTouchTime(int action, long time) {
    // Only action 0 records a touch time.
    if (action == 0) {
      lastTouchTime = time;
    }
  }

  @Override
  protected boolean onPerformActionForVirtualView(int virtualViewId, int action,
      android.os.Bundle arguments) {
    return true;
  }

  @Override
  protected int getVirtualViewAt(float x, float y) {
    synchronized (hitLock) {
      // Hit rectangles use GL coordinates with y growing upward, so the touch y is flipped; a miss
      // maps -1 to Integer.MIN_VALUE, ExploreByTouchHelper's invalid id.
      int theId = readyHits.findAt((int) x, viewHeight - (int) y);
      return theId == -1 ? Integer.MIN_VALUE : theId;
    }
  }

  /**
   * Retrieve the id stored at <code>x, y</code>, which should be in GL coordinates.
   * @param x
   * @param y
   * @return The marker id at that position, or <code>-1</code> if none.
   */
  public int findMarkerAt(int x, int y) {
    synchronized (hitLock) {
      return readyHits.findAt(x, y);
    }
  }

  @Override
  protected void onPopulateEventForVirtualView(int virtualViewId, AccessibilityEvent event) {
    synchronized (hitLock) {
      int entry = entryOf(virtualViewId);
      // Virtual view ids are marker indices; the description is chosen by the label index stored
      // with the rectangle, and is empty if the marker had no rectangle in the last frame.
      event.setContentDescription(entry < 0 ? "" : descriptions[readyHits.getLabel(entry)]);
    }
  }

  @Override
  protected void onPopulateNodeForVirtualView(int virtualViewId, AccessibilityNodeInfoCompat node) {
    synchronized (hitLock) {
      int entry = entryOf(virtualViewId);
      if (entry < 0) {
        node.setBoundsInParent(new Rect());
        node.setContentDescription("");
        return;
      }
      int[] coords = readyHits.getRects();
      int offset = entry * 4;
      int left = coords[offset + 0];
      // Convert the GL rectangle to view coordinates: with viewHeight 800 and GL y from 100 to
      // 164, top is 636 and bottom is 700.
      int top = viewHeight - coords[offset + 3];
      int right = coords[offset + 2];
      int bottom = viewHeight - coords[offset + 1];
      node.setBoundsInParent(new Rect(left, top, right, bottom));
      node.setFocusable(true);
      int markerIndex = readyHits.getLabel(entry);
      node.setContentDescription(descriptions[markerIndex]);
    }
  }


  /** The hit entry of a virtual view (a marker index); only markers on screen have one, else -1. */
  private int entryOf(int virtualViewId) {
    int[] ids = readyHits.getIds();
    // Search from the newest entry down; the result is -1 when the id is absent or the buffer is
    // empty.
    int entry = readyHits.size() - 1;
    while (entry >= 0 && ids[entry] != virtualViewId) {
      entry--;
    }
    return entry;
  }

  @Override
  protected void getVisibleVirtualViews(List<Integer> virtualViewIds) {
    // Reports the ids of the last finished frame in drawing order.
    int[] ids = readyHits.getIds();
    for (int i = 0; i < readyHits.size(); i++) {
      virtualViewIds.add(ids[i]);
    }
  }

  public void setShowCompass(boolean showCompass) {
    this.showCompass = showCompass;
  }

  public boolean isShowCompass() {
    return showCompass;
  }

  public void setShowLabels(boolean showLabels) {
    this.showLabels = showLabels;
  }

  public void setPanorama(PanoramaInfo panorama, int viewWidth, int viewHeight) {
    this.panorama = panorama;
    // Projection type 1 selects flat mode; a null panorama gives an empty marker array, so the
    // drawing loops run zero times.
    this.flatMode = (this.panorama != null && this.panorama.projectionType == 1);
    this.markers = this.panorama != null ? this.panorama.markers : new Marker[0];
    this.viewWidth = viewWidth;
    this.viewHeight = viewHeight;
    this.aspectRatio = (float) viewWidth / (float) viewHeight;
    // Forces the next drawOverlay to rebuild the label textures for the new markers.
    initialized = false;
    highlightedIndex = -1;
  }

  public void setHighlightedIndex(int markerIndex) {
    this.highlightedIndex = markerIndex;
  }

  public Marker getMarker(int index) {
    Marker marker = null;
    // An out-of-range index yields null instead of throwing.
    try {
      marker = markers[index];
    } catch (ArrayIndexOutOfBoundsException e) {
      // Index out of range.
    }
    return marker;
  }

  public void destroy(GL10 gl) {
    releaseGlResources(gl);
  }

  public void drawOverlay(GL10 gl, PanoramaCamera camera, long now) {
    // failed is set after an OutOfMemoryError, and no method here clears it.
    if (failed || panorama == null) {
      return;
    }

    int[] maxTextureSize = new int[1];
    gl.glGetIntegerv(GL10.GL_MAX_TEXTURE_SIZE, maxTextureSize, 0);
    boolean haveDetailedLabels = panorama.detailedLabels != null;
    // The atlas is 2048 pixels wide, so GL must support textures at least that size.
    boolean sufficientTextureSizeSupport = maxTextureSize[0] >= 2048;
    boolean useTextureAtlas =
        sufficientTextureSizeSupport && haveDetailedLabels && !panorama.labelsDisabled;
    focusedIndex = -1;
    // For 2000 ms after a touch, the marker closest to the camera yaw is focused. hideTime follows
    // the latest touch: a touch at 1000 sets 3000, and a later touch at 2500 moves it to 4500.
    if (now - lastTouchTime < HIDE_TIMEOUT) {
      focusedIndex = PanoramaInfo.indexOfClosestMarker(markers, camera.getYaw());
      hideTime = lastTouchTime + HIDE_TIMEOUT;
    }

    try {
      boolean needsTextureAtlas = useTextureAtlas && !flatMode;
      if (!initialized && panorama != null) {
        if (textureAtlas == null) {
          createTextureAtlas();
        }
        if (!glInitialized) {
          // Runs once until releaseGlResources clears glInitialized.
          textureAtlas.initialize(gl);
          glInitialized = true;
        }
        if (needsTextureAtlas) {
          textureAtlas.clear();
          int numMarkers = markers.length;
          // Three atlas slots per marker; markers without a name keep -1 in slot 0, so drawCompass
          // skips them.
          labelTextureIds = new int[numMarkers][3];
          for (int i = 0; i < numMarkers; i++) {
            final Marker marker = markers[i];
            if (marker.name != null && marker.name.length() > 0) {
              // The label is the marker name followed by the direction label for marker.labelIndex
              // in parentheses, and it is added three times.
              final String label = marker.name + " (" + directionLabels[marker.labelIndex] + ")";
              for (int j = 0; j < 3; j++) {
                labelTextureIds[i][j] = textureAtlas.addText(label, textFillPaint, textStrokePaint);
              }
            } else {
              labelTextureIds[i][0] = -1;
            }
          }
          // Upload only after all text has been added to the atlas.
          textureAtlas.upload(gl);
        } else {
          labelTextureIds = null;
        }
        initialized = true;
      }
    } catch (OutOfMemoryError e) {
      // On running out of memory, free the atlas, create a new one, and stop all later drawing.
      this.releaseGlResources(gl);
      createTextureAtlas();
      failed = true;
      return;
    }
    // Clear before drawing so pendingHits holds only this frame's arrows.
    pendingHits.reset(viewWidth, viewHeight);
    if (!flatMode) {
      if (showCompass) {
        drawCompass(gl, camera);
      }
    }
    if (showLabels) {
      drawMarkers(gl, camera);
    }

    // Publish this frame's rectangles and reuse the old buffer for the next frame.
    synchronized (hitLock) {
      HitTestBuffer tmp = readyHits;
      readyHits = pendingHits;
      pendingHits = tmp;
    }
  }
}
