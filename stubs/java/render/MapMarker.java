// Stand-in for the maps engine's marker sprite: a bitmap of a given pixel size at a world point, its anchor
// pixel on the point, turned by a rotation; it hit-tests in screen pixels and sorts by screen depth (lower on
// screen draws later).
package render;

import android.graphics.Bitmap;

import app.gl.buffer.TexCoordBuffer;
import app.render.MarkerLayer;
import app.render.Placeable;
import app.render.RenderItem;
import app.render.RenderUtils;
import camera.CameraState;
import graphics.GlContext;
import graphics.GlTexture;
import indoor.levels.FixedVec;
import model.Animator2;

import javax.microedition.khronos.opengles.GL10;

public final class MapMarker implements Placeable, Comparable {
    private final FixedVec position;
    private Bitmap bitmap;
    private int width;
    private int height;
    private int anchorX;
    private int anchorY;
    private float rotation;
    private float opacity = 1F;
    private boolean visible = true;
    private boolean clickable = true;
    private boolean locked;
    private boolean selected;
    private String tag;
    private String title;
    private Object model;
    private Animator2 level;
    private MarkerLayer owner;
    private GlTexture texture;
    private TexCoordBuffer coords;
    /** Screen rectangle of the last update: left, top, right, bottom. */
    private final float[] rect = new float[4];

    public MapMarker(FixedVec position, Bitmap bitmap, int width, int height) {
        this.position = new FixedVec(position.x, position.y, position.z);
        this.bitmap = bitmap;
        this.width = width;
        this.height = height;
    }

    public synchronized FixedVec getBounds() {
        return position;
    }

    public synchronized void setPosition(FixedVec p) {
        p.copyTo(position);
    }

    /** The indoor level the marker is on, or null. */
    public Animator2 getPosition() {
        return level;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    /** A new image: uploaded at the next draw. */
    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        this.texture = null;
    }

    /** Whether the API's renderer draws its info window when asked (the image then shows it): only when shown. */
    public boolean needsBitmap() {
        return visible;
    }

    public void setSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public void setAnchor(int x, int y) {
        this.anchorX = x;
        this.anchorY = y;
    }

    public void setRotation(float degrees) {
        this.rotation = degrees;
    }

    public void setOpacity(float opacity) {
        this.opacity = opacity;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public boolean isEnabled() {
        return visible;
    }

    public void setClickable(boolean clickable) {
        this.clickable = clickable;
    }

    public boolean isClickable() {
        return clickable;
    }

    /** Locks the marker in place (it can't be dragged). */
    public void setDraggable(boolean locked) {
        this.locked = locked;
    }

    public boolean isLocked() {
        return locked;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getTag() {
        return tag;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /** What the marker shows in lists: its title. */
    public String getSummary() {
        return title;
    }

    public void setModel(Object model) {
        this.model = model;
    }

    public void setOwner(MarkerLayer owner) {
        this.owner = owner;
    }

    /** Key of the marker's image; null until it has one. */
    public Object getKeyA() {
        return bitmap;
    }

    /** Key of a second image drawn beneath; markers have none. */
    public Object getKeyB() {
        return null;
    }

    /** Other markers sharing the image key: keys are each marker's own. */
    public int getRefCountA() {
        return 0;
    }

    public int getRefCountB() {
        return 0;
    }

    /** The selected marker is drawn last, on top. */
    public boolean isDeferred() {
        return selected;
    }

    /** Removed from its layer: the image goes with it. */
    public void onRemoved() {
        if (texture != null) {
            texture.release();
            texture = null;
        }
        owner = null;
    }

    /** Works out the screen rectangle for {@code camera}. */
    public synchronized void update(CameraState camera) {
        float[] p = new float[2];
        camera.project(position, p);
        rect[0] = p[0] - anchorX;
        rect[1] = p[1] - anchorY;
        rect[2] = rect[0] + width;
        rect[3] = rect[1] + height;
    }

    /** The screen rectangle of the last update, in whole pixels. */
    public synchronized android.graphics.Rect getScreenBounds() {
        return new android.graphics.Rect((int) rect[0], (int) rect[1], (int) rect[2], (int) rect[3]);
    }

    public boolean isInView(CameraState camera) {
        update(camera);
        return rect[2] >= 0 && rect[0] < camera.getWidth() && rect[3] >= 0 && rect[1] < camera.getHeight();
    }

    public boolean hitTest(float x, float y, CameraState camera) {
        update(camera);
        return x >= rect[0] && x < rect[2] && y >= rect[1] && y < rect[3];
    }

    /** Squared pixel distance from the point to the marker's centre. */
    @Override
    public int computeCost(float x, float y, CameraState camera) {
        update(camera);
        float dx = x - (rect[0] + rect[2]) / 2;
        float dy = y - (rect[1] + rect[3]) / 2;
        return (int) (dx * dx + dy * dy);
    }

    @Override
    public boolean isVisible(CameraState camera) {
        return visible && isInView(camera);
    }

    @Override
    public void onSelect() {
        selected = true;
    }

    @Override
    public void onDeselect() {
        selected = false;
    }

    @Override
    public FixedVec getAnchor() {
        return position;
    }

    @Override
    public boolean isPlaced() {
        return visible;
    }

    /** Level 1 draws the image on the layer's unit quad (x-z plane), facing the viewer; other levels draw nothing. */
    public void draw(GlContext gc, CameraState camera, RenderItem item) {
        if (item.getLevel() != 1 || bitmap == null || !visible) {
            return;
        }
        if (texture == null) {
            texture = new GlTexture(gc);
            texture.setFiltered(true);
            texture.upload(bitmap);
            coords = new TexCoordBuffer(4);
            coords.addFloatCoord(0F, 0F);
            coords.addFloatCoord(0F, texture.getHeight());
            coords.addFloatCoord(texture.getWidth(), 0F);
            coords.addFloatCoord(texture.getWidth(), texture.getHeight());
        }
        GL10 gl = gc.getGl();
        gl.glPushMatrix();
        RenderUtils.applyTransform(gc, camera, position, camera.getPixelScale());
        RenderUtils.applyCamera(gl, camera);
        gl.glRotatef(rotation, 0F, 1F, 0F);
        gl.glTranslatef(-anchorX, 0F, anchorY - height);
        gl.glScalef(width, 1F, height);
        texture.bind(gl);
        coords.bindPointer(gc);
        int a = Math.round(opacity * 65536);
        gl.glColor4x(a, a, a, a);
        gl.glDrawArrays(GL10.GL_TRIANGLE_STRIP, 0, 4);
        gl.glPopMatrix();
    }

    /** Higher on screen first. */
    @Override
    public int compareTo(Object o) {
        return Float.compare(rect[3], ((MapMarker) o).rect[3]);
    }
}
