// Stand-in for the maps engine's label part: a text block drawn into a texture and shown as a quad in the x-z
// plane, in pixels.
package render;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import app.gl.buffer.FixedVertexBuffer;
import app.gl.buffer.TexCoordBuffer;
import app.label.LabelStyle;
import app.render.RenderClock;
import app.render.RenderItem;
import camera.CameraState;
import graphics.GlContext;
import graphics.GlTexture;
import graphics.TextureLoader;
import indoor.levels.FixedVec;
import indoor.levels.Primitive;
import indoor.levels.TextBlock;
import indoor.levels.TextRun;

import java.util.ArrayList;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

final class NodeType {
    private final List<String> lines;
    private final Paint paint;
    private final float width;
    private final float height;
    private int alignment = TouchListener.CENTER;
    private GlTexture texture;
    private FixedVertexBuffer quad;
    private TexCoordBuffer coords;

    private NodeType(List<String> lines, Paint paint, float width, float height) {
        this.lines = lines;
        this.paint = paint;
        this.width = width;
        this.height = height;
    }

    /** The part for {@code block}; null without a block. */
    static NodeType create(TextBlock block, Primitive owner, CameraState camera, TextureLoader loader, RenderClock clock, LabelStyle style) {
        if (block == null) {
            return null;
        }
        List<String> lines = new ArrayList<>();
        StringBuilder line = new StringBuilder();
        for (int i = 0; i < block.entryCount(); i++) {
            TextRun run = block.getEntry(i);
            if (run.hasText()) {
                line.append(line.length() > 0 ? " " : "").append(run.getText());
            }
            if (run.endsLine() && line.length() > 0) {
                lines.add(line.toString());
                line.setLength(0);
            }
        }
        if (line.length() > 0) {
            lines.add(line.toString());
        }
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextSize(style.titlePaddingX * (camera == null ? 1F : camera.getScale()));
        paint.setFakeBoldText(style.bold);
        float w = 0;
        for (String l : lines) {
            w = Math.max(w, paint.measureText(l));
        }
        float lineHeight = paint.getTextSize() * style.lineHeightFactor;
        return new NodeType(lines, paint, lines.isEmpty() ? 0 : w + 2 * style.iconPaddingX, lines.size() * lineHeight);
    }

    boolean isEmpty() {
        return lines.isEmpty();
    }

    float getWidth() {
        return width;
    }

    float getHeight() {
        return height;
    }

    /** Text alignment in the part (TouchListener LEFT, RIGHT or CENTER). */
    void setAnchor(int alignment) {
        this.alignment = alignment;
    }

    /** Draws the text into a texture. */
    void setup(GlContext gc) {
        int w = Math.max(1, (int) Math.ceil(width));
        int h = Math.max(1, (int) Math.ceil(height));
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        paint.setColor(Color.BLACK);
        paint.setTextAlign(alignment == TouchListener.LEFT ? Paint.Align.LEFT : alignment == TouchListener.RIGHT ? Paint.Align.RIGHT
                : Paint.Align.CENTER);
        float x = alignment == TouchListener.LEFT ? 0 : alignment == TouchListener.RIGHT ? w : w / 2F;
        float lineHeight = lines.isEmpty() ? 0 : height / lines.size();
        for (int i = 0; i < lines.size(); i++) {
            canvas.drawText(lines.get(i), x, (i + 0.8F) * lineHeight, paint);
        }
        texture = new GlTexture(gc);
        texture.setFiltered(true);
        texture.upload(bitmap);
        bitmap.recycle();
        quad = new FixedVertexBuffer(4);
        quad.addVertex(new FixedVec(0, 0, 0), 1);
        quad.addVertex(new FixedVec(w, 0, 0), 1);
        quad.addVertex(new FixedVec(0, 0, h), 1);
        quad.addVertex(new FixedVec(w, 0, h), 1);
        coords = new TexCoordBuffer(4);
        coords.addFloatCoord(0F, 0F);
        coords.addFloatCoord(texture.getWidth(), 0F);
        coords.addFloatCoord(0F, texture.getHeight());
        coords.addFloatCoord(texture.getWidth(), texture.getHeight());
    }

    void teardown(GlContext gc) {
        if (texture != null) {
            texture.release();
            texture = null;
        }
    }

    void draw(GlContext gc, CameraState camera, RenderItem item) {
        if (texture == null) {
            setup(gc);
        }
        GL10 gl = gc.getGl();
        gc.enableTextureCoords();
        texture.bind(gl);
        quad.bindPointer(gc);
        coords.bindPointer(gc);
        gl.glDrawArrays(GL10.GL_TRIANGLE_STRIP, 0, 4);
    }
}
