// Stand-in for the maps engine's stroke layer of a line style: color, width, dash pattern and end caps.
package indoor.levels;

public final class StyleLayer {
    private final int color;
    private final float width;
    private final int[] dashPattern;
    private final boolean startCap;
    private final boolean endCap;

    public StyleLayer(int color, float width, int[] dashPattern, boolean startCap, boolean endCap) {
        this.color = color;
        this.width = width;
        this.dashPattern = dashPattern;
        this.startCap = startCap;
        this.endCap = endCap;
    }

    public int getColor() {
        return color;
    }

    public float getWidth() {
        return width;
    }

    /** Dash and gap lengths; empty for a solid line. */
    public int[] getDashPattern() {
        return dashPattern;
    }

    public boolean hasStartCap() {
        return startCap;
    }

    public boolean hasEndCap() {
        return endCap;
    }
}
