// Stand-in for the maps engine's GL map view (a GLSurfaceView there): keeps the overlays (its base map layer first),
// the camera controller and renderer, turns touches into taps, long presses and pans, and draws a frame onto the GL
// it is given: each overlay in the order of its kind prepares, fills its draw nodes and draws each of them. Tasks
// hear of the view's starts and stops and of its overlays becoming ready.
package app.render;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import app.label.LabelStyle;
import camera.CameraState;
import graphics.GlContext;
import graphics.RenderConfig;
import indoor.levels.FixedVec;
import indoor.levels.StyleInfo;
import render.MapMarker;

import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.microedition.khronos.opengles.GL10;

public class GlMapView extends View implements FrameHost {
    private final List<BaseOverlay> overlays = new CopyOnWriteArrayList<>();
    private final Map<BaseOverlay, List> nodes = new IdentityHashMap<>();
    private final List<RenderTask> tasks = new CopyOnWriteArrayList<>();
    private final GestureDetector gestures;
    private final FrameRateController frames = new FrameRateController(this);
    private CameraController controller;
    private MapLayer baseLayer;
    private GlContext glContext;
    private RenderOptions renderOptions = RenderOptions.NORMAL;
    private DrawCondition drawCondition;
    private MapClickListener clickListener;
    private RenderHandler renderHandler;
    private LabelStyle labelStyle;
    private boolean labelsDisabled;
    private boolean layersAnimated;
    private RenderState state = RenderState.STOPPED;
    private boolean restarting;
    private boolean ready;

    /** {@code option} is the engine's view option; the stand-in reads none. */
    public GlMapView(Context context, Resources resources, TextView statusView, boolean option) {
        super(context);
        gestures = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                tap(e.getX(), e.getY(), false);
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                tap(e.getX(), e.getY(), true);
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                onPan(dx, dy);
                return true;
            }
        });
    }

    public void setCameraController(CameraController controller) {
        this.controller = controller;
    }

    /** Makes the base map layer. */
    public void setUp() {
        baseLayer = MapLayer.createBaseLayer(StyleInfo.BASE, getResources());
        addOverlay(baseLayer);
    }

    public MapLayer getBaseLayer() {
        return baseLayer;
    }

    public GlRenderer getMapRenderer() {
        return controller.getRenderer();
    }

    public CameraState getCameraState() {
        return controller.getCameraState();
    }

    public RenderState getRenderState() {
        return state;
    }

    public void addOverlay(BaseOverlay overlay) {
        overlays.add(overlay);
        requestRender();
    }

    public void removeOverlay(BaseOverlay overlay) {
        if (overlays.remove(overlay)) {
            synchronized (this) {
                nodes.remove(overlay);
            }
            overlay.onDetach();
            requestRender();
        }
    }

    public MarkerLayer createMarkerLayer(OverlayType type) {
        return new MarkerLayer(type, getMapRenderer().getLayout());
    }

    public LocationLayer createLocationLayer() {
        return new LocationLayer();
    }

    /** Gives a placed marker its bitmap. */
    public void bindPlaceable(Placeable placeable, BitmapHolder holder) {
        if (placeable instanceof MapMarker) {
            ((MapMarker) placeable).setBitmap(holder.getBitmap());
        }
        requestRender();
    }

    /** The bitmap in the form textures are made from. */
    public Bitmap prepareBitmap(Bitmap bitmap) {
        return bitmap.getConfig() == Bitmap.Config.ARGB_8888 ? bitmap : bitmap.copy(Bitmap.Config.ARGB_8888, false);
    }

    public void addTask(RenderTask task) {
        tasks.add(task);
    }

    public void setRenderOptions(RenderOptions options) {
        this.renderOptions = options;
        requestRender();
    }

    public void setDrawCondition(DrawCondition condition) {
        this.drawCondition = condition;
    }

    public void setClickListener(MapClickListener listener) {
        this.clickListener = listener;
    }

    public void setRenderHandler(RenderHandler handler) {
        this.renderHandler = handler;
    }

    public void setLabelStyle(LabelStyle style) {
        this.labelStyle = style;
    }

    public void setLabelsDisabled(boolean disabled) {
        this.labelsDisabled = disabled;
    }

    public void setLayersAnimated(boolean animated, boolean isHybrid) {
        this.layersAnimated = animated;
        requestRender();
    }

    /** The map pans whichever way. */
    public boolean canScroll() {
        return true;
    }

    public void start() {
        onResume();
    }

    public void onResume() {
        state = RenderState.RUNNING;
        restarting = true;
        for (RenderTask task : tasks) {
            task.beginStart();
        }
        requestRender();
    }

    public void onPause() {
        state = RenderState.PAUSED;
        for (RenderTask task : tasks) {
            task.beginStop();
        }
    }

    public void onStop() {
        state = RenderState.STOPPED;
        for (RenderTask task : tasks) {
            task.beginStop();
        }
    }

    /** Pans by a pixel offset. */
    public void onPan(float dx, float dy) {
        controller.scrollBy(dx, dy);
    }

    /** Asks for a frame: marks the scene changed and, with {@code now}, draws soon. */
    public void refresh(boolean repaint, boolean now) {
        frames.refreshNow(repaint, now);
        requestRender();
    }

    @Override
    public void requestRender() {
        frames.markPending();
        postInvalidate();
    }

    @Override
    public void onIdle() {
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        controller.setView(w, h, frames);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return gestures.onTouchEvent(event) || super.onTouchEvent(event);
    }

    /** A tap goes to the overlays, topmost first, then to the click listener. */
    private void tap(float x, float y, boolean longPress) {
        CameraState camera = getCameraState();
        FixedVec world = camera.screenToWorld(x, y);
        List<BaseOverlay> order = sorted();
        for (int i = order.size() - 1; i >= 0; i--) {
            BaseOverlay overlay = order.get(i);
            if (longPress ? overlay.onLongPress(x, y, camera) : overlay.onTouchUp(x, y, world, camera)) {
                requestRender();
                return;
            }
        }
        MapClickListener listener = clickListener;
        if (listener != null) {
            if (longPress) {
                listener.onLongClick(world);
            } else {
                listener.onClick(world);
            }
        }
    }

    private List<BaseOverlay> sorted() {
        List<BaseOverlay> order = new ArrayList<>(overlays);
        order.sort((a, b) -> a.getType().compareTo(b.getType()));
        return order;
    }

    /** Draws one frame onto {@code gl}, and asks for the next at once while the draw condition says so. */
    public synchronized void drawFrame(GL10 gl) {
        if (glContext == null || glContext.getGl() != gl) {
            glContext = new GlContext(gl, new RenderConfig(), frames, RenderRuntime.getResourceLoader(), getResources());
        }
        GlContext gc = glContext;
        CameraState camera = getCameraState();
        getMapRenderer().onFrame(camera.getZoom());
        gc.beginFrame();
        gl.glClear(GL10.GL_COLOR_BUFFER_BIT | GL10.GL_DEPTH_BUFFER_BIT | GL10.GL_STENCIL_BUFFER_BIT);
        boolean allReady = true;
        for (BaseOverlay overlay : sorted()) {
            List list = nodes.get(overlay);
            if (list == null) {
                list = new ArrayList();
                nodes.put(overlay, list);
                overlay.onAttach(gc);
                overlay.setCallback(gc, frames);
            }
            overlay.prepareTile(camera, gc);
            allReady &= overlay.isReady();
            if (overlay instanceof ProjectTitleClickListener) {
                ((ProjectTitleClickListener) overlay).fillLayers(list);
            } else {
                overlay.ensureNode(list);
            }
            for (Object node : list) {
                RenderItem item = new RenderItem(renderOptions, 0);
                item.setData((OverlayNode) node);
                gc.pushMarker();
                overlay.draw(gc, camera, item);
                gc.restoreState();
            }
        }
        gc.endFrame();
        for (RenderTask task : tasks) {
            if (restarting) {
                task.finishRestart();
            }
            if (allReady != ready) {
                task.onReadyChanged(allReady);
            }
        }
        restarting = false;
        ready = allReady;
        RenderHandler handler = renderHandler;
        if (handler != null) {
            handler.onFrameDrawn();
        }
        DrawCondition condition = drawCondition;
        if (condition != null && condition.shouldDraw()) {
            requestRender();
        }
    }
}
