// Shared part of the tile primitive stand-ins: type, style, priority and name indices.
package indoor.levels;

import model.TileKey;

abstract class BasePrimitive implements Primitive {
    private final int type;
    private final Style style;
    private final int priority;
    private final int[] indices;

    BasePrimitive(int type, Style style, int priority, int[] indices) {
        this.type = type;
        this.style = style;
        this.priority = priority;
        this.indices = indices;
    }

    @Override
    public int getType() {
        return type;
    }

    @Override
    public TileKey getTileKey() {
        return null;
    }

    @Override
    public Style getStyle() {
        return style;
    }

    @Override
    public int getPriority() {
        return priority;
    }

    @Override
    public int[] getIndices() {
        return indices;
    }

    @Override
    public int computeSize() {
        return 32 + 4 * indices.length + (style == null ? 0 : style.computeSize());
    }
}
