// Stand-in for the maps engine's stroke of a patterned line: one style layer's color, width and dash pattern.
package render;

import indoor.levels.Style;
import indoor.levels.StyleLayer;

import java.util.Arrays;

final class ReloadReceiver {
    final int color;
    final float width;
    final float offset;
    final int[] pattern;

    /** Layer {@code layer} of {@code style} on a line {@code width} wide. */
    ReloadReceiver(float width, Style style, int layer) {
        StyleLayer l = style.getLayer(layer);
        this.color = l.getColor();
        this.width = width * l.getWidth();
        this.offset = 0F;
        this.pattern = l.getDashPattern().length == 0 ? null : l.getDashPattern();
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof ReloadReceiver)) {
            return false;
        }
        ReloadReceiver r = (ReloadReceiver) o;
        return r.color == color && r.width == width && r.offset == offset && Arrays.equals(r.pattern, pattern);
    }

    @Override
    public int hashCode() {
        return (color * 31 + Float.floatToIntBits(width)) * 31 + Arrays.hashCode(pattern);
    }
}
