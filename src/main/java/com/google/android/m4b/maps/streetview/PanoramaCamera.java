package com.google.android.m4b.maps.streetview;

public final class PanoramaCamera {

  private float yaw;
  /**
   * Pitch is a fraction, where 0.5 looks straight ahead. getPitchDegrees maps 0 to -90 and 1 to
   * 90.
   */
  private float pitch = 0.5f;
  private float zoom;

  /**
   * Cached view matrix associated with this position.
   *
   * <p>This is only computed when the matrix is fetched to avoid doing useless
   * computation.
   */
  private final float[] viewMatrix = {
    1.0f, 0.0f, 0.0f, 0.0f,
    0.0f, 1.0f, 0.0f, 0.0f,
    0.0f, 0.0f, 1.0f, 0.0f,
    0.0f, 0.0f, 0.0f, 1.0f
  };
  /**
   * Whether the cached view matrix matches the current yaw and pitch.
   */
  private boolean matrixValid;

  public PanoramaCamera() {
  }

  /**
   * Constructs a camera at a given yaw, pitch and zoom.
   */
  public PanoramaCamera(float yaw, float pitch, float zoom) {
    this.yaw = yaw;
    this.pitch = pitch;
    this.zoom = zoom;
    this.matrixValid = false;
  }

  /**
   * Copy constructor.
   */
  public PanoramaCamera(PanoramaCamera camera) {
    this.yaw = camera.yaw;
    this.pitch = camera.pitch;
    this.zoom = camera.zoom;
    // The cached matrix is copied into this camera's own array along with its validity, so a valid
    // cache needs no recomputation.
    System.arraycopy(camera.viewMatrix, 0, this.viewMatrix, 0, 16);
    matrixValid = camera.matrixValid;
  }

  /**
   * Sets the yaw.
   */
  public void setYaw(float yaw) {
    this.yaw = yaw;
    matrixValid = false;
  }

  /**
   * Adjusts the zoom by the given amount, limited by the maximum zoom.
   * Results below 0.05 become 0.
   */
  public void adjustZoom(float diff, int maximumZoom) {
    float newZoom = ca_2.a(zoom + diff, 0f, maximumZoom);
    // Results below 0.05 snap to 0; for example, 0.03 becomes 0.
    this.zoom = newZoom < 0.05f ? 0 : newZoom;
  }

  /**
   * Get the view matrix for this camera.
   */
  public float[] getViewMatrix() {
    if (!matrixValid) {
      android.opengl.Matrix.setIdentityM(viewMatrix, 0);
      // Pitch 0.5 gives no tilt about x, pitch 0 gives 90 degrees and pitch 1 gives -90. The
      // product is Rx times Ry, so yaw turns the scene first.
      android.opengl.Matrix.rotateM(viewMatrix, 0, 90.0f - 180.0f * pitch, 1.0f, 0.0f, 0.0f);
      android.opengl.Matrix.rotateM(viewMatrix, 0, yaw, 0.0f, 1.0f, 0.0f);
      matrixValid = true;
    }
    // Returns the internal array. Callers must not modify it, or the cache stays wrong until the
    // next yaw or pitch change.
    return viewMatrix;
  }

  /**
   * Returns the yaw (this is a rotation around the vertical axis so there is
   * no clamping on the value). Result is in degrees.
   */
  public float getYaw() {
    return yaw;
  }

  /**
   * Set the raw camera pitch, where 0.5 looks straight ahead.
   */
  public void setPitch(float pitch) {
    this.pitch = pitch;
    this.matrixValid = false;
  }

  public float getPitch() {
    return pitch;
  }

  /**
   * Set the zoom.
   */
  public void setZoom(float angle) {
    // Leaves matrixValid alone, because the matrix depends only on yaw and pitch.
    zoom = angle;
  }

  /**
   * Returns the pitch in degrees, so looking forward is 0.
   */
  public float getPitchDegrees() {
    return 180.0f * (pitch - 0.5f);
  }

  /**
   * Returns the zoom.
   */
  public float getZoom() {
    return zoom;
  }

  @Override
  public boolean equals(Object object) {
    if (this == object) {
      return true;
    }
    if (!(object instanceof PanoramaCamera)) {
      return false;
    }
    PanoramaCamera other = (PanoramaCamera) object;
    // Bit-pattern comparison makes NaN equal to NaN but 0.0 differ from -0.0. The cached matrix is
    // not compared.
    return Float.floatToIntBits(this.yaw) == Float.floatToIntBits(other.yaw)
        && Float.floatToIntBits(this.pitch) == Float.floatToIntBits(other.pitch)
        && Float.floatToIntBits(this.zoom) == Float.floatToIntBits(other.zoom);
  }

  @Override
  public int hashCode() {
    int result = Float.floatToIntBits(yaw);
    result = 31 * result + Float.floatToIntBits(pitch);
    result = 31 * result + Float.floatToIntBits(zoom);
    return result;
  }

  /**
   * Derives the field of view from the zoom.
   */
  public float getFieldOfView() {
    return ca_2.f(-zoom);
  }

  @Override
  public String toString() {
    return com.google.common.base.MoreObjects.toStringHelper(this)
        .add("pitch", getPitchDegrees())
        .add("yaw", yaw)
        .add("zoom", zoom)
        .toString();
  }
}
