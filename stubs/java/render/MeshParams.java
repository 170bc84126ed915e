// Stand-in for the maps engine's placement of an area mesh in its tile: offset, scale, mirroring, view size,
// outline and draw flags.
package render;

final class MeshParams {
    private final float offsetX;
    private final float offsetY;
    private final float scale;
    private final boolean mirrored;
    private final float viewWidth;
    private final float viewHeight;
    private final boolean outline;
    private final int renderFlags;

    MeshParams(float offsetX, float offsetY, float scale, boolean mirrored, float viewWidth, float viewHeight, boolean outline,
            int renderFlags) {
        this.offsetX = offsetX;
        this.offsetY = offsetY;
        this.scale = scale;
        this.mirrored = mirrored;
        this.viewWidth = viewWidth;
        this.viewHeight = viewHeight;
        this.outline = outline;
        this.renderFlags = renderFlags;
    }

    float offsetX() {
        return offsetX;
    }

    float offsetY() {
        return offsetY;
    }

    float scale() {
        return scale;
    }

    boolean isMirrored() {
        return mirrored;
    }

    float viewWidth() {
        return viewWidth;
    }

    float viewHeight() {
        return viewHeight;
    }

    boolean hasOutline() {
        return outline;
    }

    int renderFlags() {
        return renderFlags;
    }
}
