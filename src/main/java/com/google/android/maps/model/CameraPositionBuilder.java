package com.google.android.maps.model;

/**
 * A builder for {@link CameraPosition}.
 * 
 */
public final class CameraPositionBuilder {
  private LatLng latLng;
  private float zoom;
  private float bearing;
  private float tilt;

  /**
   * Creates an empty {@link CameraPositionBuilder}.
   */
  public CameraPositionBuilder() {
  }

  /**
   * Creates a {@link CameraPositionBuilder} and initializes it with the
   * {@link CameraPosition}.
   */
  public CameraPositionBuilder(CameraPosition camera) {
    // Copies fields a, b, c and d into target, zoom, bearing and tilt. The LatLng reference is
    // shared, which is harmless because LatLng has only final fields.
    this.latLng = camera.a;
    this.zoom = camera.b;
    this.bearing = camera.c;
    this.tilt = camera.d;
  }

  /**
   * Create a {@link CameraPosition} from this builders info.
   */
  public CameraPosition build() {
    // Built from the empty constructor with no setTarget call, this passes a null target, with
    // zoom, bearing and tilt all 0.
    return new CameraPosition(latLng, zoom, bearing, tilt);
  }

  /**
   * Sets the zoom level.
   */
  public CameraPositionBuilder setZoom(float zoom) {
    this.zoom = zoom;
    return this;
  }

  /**
   * Sets the target location.
   */
  public CameraPositionBuilder setTarget(LatLng locationCoordinate) {
    this.latLng = locationCoordinate;
    return this;
  }

  /**
   * Sets the bearing.
   */
  public CameraPositionBuilder setBearing(float bearing) {
    this.bearing = bearing;
    return this;
  }
  
  /**
   * Sets the tilt angle.
   */
  public CameraPositionBuilder setTilt(float tiltAngle) {
    this.tilt = tiltAngle;
    return this;
  }  
}
