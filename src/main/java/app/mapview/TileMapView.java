package app.mapview;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;

import app.render.BaseOverlay;
import app.render.BitmapHolder;
import app.render.Layout;
import app.render.MarkerLayer;
import app.render.OverlayType;
import app.render.Placeable;
import app.render.RenderHandler;
import app.render.RenderState;
import app.render.RenderTask;
import app.render.LocationLayer;

import camera.CameraState;

import com.google.android.m4b.maps.streetview.ag_2;

/**
 * A map view rendered with the tile and overlay layers of the renderer.
 */
public interface TileMapView extends ag_2{

    /**
     * Returns the current camera state.
     */
    CameraState getCameraState();

    /**
     * Returns the {@link Layout} of the view.
     */
    Layout getLayout();

    RenderState getRenderState();

    Context getContext();

    Resources getResources();

    /**
     * MapViewport subtracts pixel padding from this width.
     */
    int getWidth();

    /**
     * MapViewport subtracts pixel padding from this height.
     */
    int getHeight();

    void start();

    /**
     * MapViewImpl pauses its tile dispatcher here.
     */
    void onDestroyView();

    Bitmap prepareBitmap(Bitmap bitmap);

    MarkerLayer createMarkerLayer(OverlayType type);

    /**
     * Sets a check that determines whether rendering should occur.
     */
    void setVisibilityCheck(VisibilityCheck visibilityCheck);

    void setRenderHandler(RenderHandler handler);

    /**
     * Adds an overlay to the map.
     */
    void addOverlay(BaseOverlay overlay);

    /**
     * Removes an overlay that had previously been added using
     * {@link #addOverlay(BaseOverlay)}.
     */
    void removeOverlay(BaseOverlay overlay);

    void setLayersAnimated(boolean animated, boolean isHybrid);

    void bindPlaceable(Placeable placeable, BitmapHolder holder);

    /** Asks for a frame. */
    void requestRender();

    /** Asks for a frame: {@code repaint} marks the scene changed, {@code now} draws soon. */
    void refresh(boolean repaint, boolean now);

    LocationLayer createLocationLayer();

    /** Adds a task told of the view's starts, stops and readiness. */
    void addTask(RenderTask task);

}
