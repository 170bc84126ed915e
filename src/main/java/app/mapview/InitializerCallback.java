package app.mapview;

import app.render.RenderRuntime;

import com.google.android.m4b.maps.streetview.dw;

/**
 * Calls RenderRuntime.release when a() is invoked.
 */
final class InitializerCallback implements dw {
  @Override
  public final void a() {
    RenderRuntime.release();
  }
}
