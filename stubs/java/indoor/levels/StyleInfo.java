// Stand-in for the maps engine's map layer modes.
package indoor.levels;

public enum StyleInfo {
    INDOOR(0xFF808080), MAPS_ENGINE, MAPS_ENGINE_ALT, DEFAULT, BASE, BASE_MAP, BUILDINGS, DEFAULT_OVERLAY, PRELOAD_BASE,
    PRELOAD_EXTRA, SATELLITE, TERRAIN, TILE_OVERLAY, TRAFFIC, TRANSIT;

    /** ARGB of the outline drawn around this mode's tiles; 0 for none. */
    private final int outlineColor;

    StyleInfo() {
        this(0);
    }

    StyleInfo(int outlineColor) {
        this.outlineColor = outlineColor;
    }

    public boolean isOutlined() {
        return outlineColor != 0;
    }

    /** Sets the outline color. */
    public void apply(javax.microedition.khronos.opengles.GL10 gl) {
        graphics.GlState.setColor(gl, outlineColor);
    }
}
