package app.mapview;

import app.render.CameraController;
import app.render.CameraListener;
import app.render.GestureListener;
import app.render.RenderOverlay;

import camera.CameraPosition;
import camera.CameraState;
import camera.CameraTarget;

import indoor.levels.FixedVec;

/**
 * Encapsulates the viewport padding and camera movement of a map view.
 */
public final class MapViewport {

 private final CameraController projection;
 private TileMapView mapView = null;


 // The viewport padding (in pixels).
 private int paddingLeft = 0;
 private int paddingTop = 0;
 private int paddingRight = 0;
 private int paddingBottom = 0;

 // Derived size and centre, in pixels of the unpadded portion of the viewport.
 // These must be updated whenever padding or map size is updated.
 private int contentWidth = 0;
 private int contentHeight = 0;
 private int viewCenterX = 0;
 private int viewCenterY = 0;

  public MapViewport(CameraController projection, TileMapView mapView) {
    this.projection = projection;
    this.mapView = mapView;
  }

  /**
   * Sets the gesture listener of the camera controller.
   */
  public final void setGesture(GestureListener gesture){
    this.projection.setGestureListener(gesture);
  }

  /**
   * Sets the camera listener of the camera controller.
   */
  public final void setListener(CameraListener listener){
    this.projection.setCameraListener(listener);
  }

    /**
     * Sets the overlay of the camera controller.
     */
    public final void setOverlay(RenderOverlay overlay){
        this.projection.setOverlay(overlay);
    }

    /**
     * Returns the current scale of the camera controller.
     */
    public final float getScale() {
        return this.projection.getScale();
    }

    /**
     * Returns the camera heading.
     */
    public final float getHeading() {
        return this.projection.getHeading();
    }


  /**
   * Moves the map center to the supplied point. The padding is also taken into
   * account when calculating the new center.
   */
  public final void animateToCenter(FixedVec center) {
    CameraState overlandState = this.mapView.getCameraState();
    // The move animates over 300 ms, and lookAhead is reset to 0.
    moveTo(new CameraPosition(
        center,
        overlandState.getZoom(),
        overlandState.getTilt(),
        overlandState.getBearing(),
        0),
        300);
  }

  /**
   * Zooms to the specified zoom level centred on the same position.
   *
   * @param zoom Desired absolute zoom level.
   * @param duration Animation time in ms.
   */
  public final void zoomTo(float zoom, int duration) {
      updateCenter();
      // getCenter undoes the padding shift, and moveTo reapplies it when padding is set, so
      // zooming keeps the padded centre fixed.
      CameraPosition camera = this.getCenter();
      this.moveTo(new CameraPosition(
              camera.getTarget(),
              zoom,
              camera.getTilt(),
              camera.getBearing(),
              camera.getLookAhead()),
              duration
      );
  }

  /**
   * Returns the projected value of the given point from the camera controller.
   */
  public final float toPixelY(FixedVec latlng) {
      return projection.toPixelY(latlng);
  }


    /**
   * Sets the viewport padding, in pixels, on each side.
   */
  public final void setPadding(int left, int top, int right, int bottom){
    // Derived size and centre are not recomputed here; updateCenter does that at the next use.
    this.paddingLeft = left;
    this.paddingTop = top;
    this.paddingRight = right;
    this.paddingBottom = bottom;
  }

  /**
   * Updates the viewport center based on the current viewport padding.
   */
  private void updateCenter() {
    // With no map view, the previous derived values are kept.
    if(mapView != null){
      // Example: width 1080, left 100, right 0 gives contentWidth 980 and viewCenterX 100 + 490 =
      // 590. Odd sizes round down.
      this.contentWidth = mapView.getWidth() - this.paddingLeft - this.paddingRight;
      this.contentHeight = mapView.getHeight() - this.paddingTop - this.paddingBottom;
      this.viewCenterX = this.paddingLeft + this.contentWidth / 2;
      this.viewCenterY = this.paddingTop + this.contentHeight / 2;
    }
  }

  /**
   * Shifts a camera position by the offset between the view centre and the padded
   * centre, scaled by {@code panCenter}.
   *
   * @param source camera position to shift
   * @param panCenter sign and factor of the shift
   * @return the shifted camera position
   */
    public final CameraPosition offsetCamera(CameraPosition source, float panCenter) {
        updateCenter();
        final CameraState overlandState = this.mapView.getCameraState();
        // Pixel offsets from the view center, scaled to the source zoom level.
        float levelDiff = (float) Math.pow(
                2.0, overlandState.getZoom() - source.getZoom()) * panCenter;
        // With width 1080 and viewCenterX 590, the unscaled offset is 540 - 590 = -50 px.
        float centreOffsetX = (float) (mapView.getWidth() / 2.0 - this.viewCenterX)
                * levelDiff;
        float centreOffsetY = levelDiff
                * (float) (mapView.getHeight() / 2.0 - this.viewCenterY);

        // Convert the pixel offsets to world offsets.
        float dx = centreOffsetX * overlandState.getPixelScale();
        // Screen y grows downward, hence the minus sign. Tilt is in degrees and converted to
        // radians. Dividing by cos(tilt) stretches the shift, so at tilt 60 the offset doubles.
        float dy = -centreOffsetY * overlandState.getPixelScale() / (float) Math.cos(
                overlandState.getTilt() * (float) (Math.PI / 180));

        // Only x and y of the right and up vectors are used.
        FixedVec northEast = overlandState.getRightVector();
        FixedVec southEast = overlandState.getUpVector();
        FixedVec east = new FixedVec(northEast.getX(), northEast.getY());
        FixedVec north = new FixedVec(southEast.getX(), southEast.getY());
        FixedVec.scale(east, dx, east);
        FixedVec.scale(north, dy, north);
        FixedVec sourceCenter = source.getTarget();
        float sourceZoom = source.getZoom();
        int sourceZ = sourceCenter.getZ();
        final FixedVec targetCenter =
                sourceCenter.plus(east);
        FixedVec.add(targetCenter, north, targetCenter);
        // The source's z is restored, so the shift stays in the ground plane.
        targetCenter.setZ(sourceZ);

        // lookAhead is dropped to 0 in the shifted position.
        return new CameraPosition(targetCenter, sourceZoom,
                source.getTilt(), source.getBearing(), 0);
    }

  /**
   * Moves the camera to the given target.
   *
   * @param target        Target camera
   * @param durationInMs  Animation time in milliseconds; for a jump, use 0.
   */
  private void moveTo(CameraTarget target, int durationInMs) {
    // A jump passes panCenter 0, and an animated move passes -1.
    moveToWithOffset(target, durationInMs,
      durationInMs == 0 ? 0 : -1 /* panCenter */);
  }

  /**
   * Moves the camera to the given target, shifted by the viewport padding when
   * any padding is set.
   *
   * @param target        Target camera
   * @param durationInMs  Animation time in milliseconds; for a jump, use 0.
   * @param panCenter     passed on to the camera controller
   */
  public final void moveToWithOffset(CameraTarget target, int durationInMs, int panCenter) {
    // The shift applies only with a map view and at least one nonzero side. A factor of +1 turns a
    // padded-centre target into a view-centre camera, and getCenter's -1 reverses it.
    if (this.mapView != null && (this.paddingLeft != 0  || this.paddingRight != 0
        || this.paddingTop != 0 || this.paddingBottom != 0)) {

    CameraPosition pos =
        offsetCamera(target.getPosition(), 1.0F);
       this.projection.moveCamera(
              pos,
              durationInMs, panCenter);

    } else {
        this.projection.moveCamera(target, durationInMs, panCenter);
    }
  }

  /**
   * Returns the camera position relative to the padded viewport centre.
   */
  public final CameraPosition getCenter() {
    CameraPosition center =
        offsetCamera(this.projection.getCameraPosition(), -1.0F);
    return center;
  }

  /**
   * Zooms by the given scale around the given point.
   */
  public final float project(float scale, float offsetX, float offsetY, int durationInMs) {
    final float result = this.projection.zoomBy(scale, offsetX, offsetY, durationInMs);
    return result;
  }

  /**
   * Returns the camera's horizontal padding.
   */
  public final int getHorizontalPadding() {
    return this.paddingLeft + this.paddingRight;
  }

  /**
   * Returns the camera's vertical padding.
   */
  public final int getVerticalPadding() {
    return this.paddingTop + this.paddingBottom;
  }

  public final void resetProjection(){
    projection.scrollBy(0f,0f);
  }

  /**
   * Zooms by the given scale around the padded viewport centre.
   */
  public final float scaleAroundCenter(float scale, int durationInMs) {
    updateCenter();
    // The zoom is anchored at the padded centre, not the view centre.
    return project(scale, this.viewCenterX, this.viewCenterY, durationInMs);
  }
}
