/*
 * A Primitive with no tile key, text blocks or weight: it holds a layout, style, name, priority
 * and index array, reports type 5 and estimates its size from the layout plus fixed and per-field
 * amounts.
 */
package indoor.levels;

import model.TileKey;

public final class SimpleTileData implements Primitive
{
    private Geometry layout;
    private Style style;
    private final String name;
    private int priority;
    private final int indices[];

    public SimpleTileData(Geometry layout, Style style, String name, int priority, int indices[])
    {
        this.layout = layout;
        this.style = style;
        this.name = name;
        this.priority = priority;
        this.indices = indices;
    }

    public final Geometry getLayout()
    {
        return layout;
    }

    public final int getType()
    {
        return 5;
    }

    public final TileKey getTileKey()
    {
        return null;
    }

    public final Style getStyle()
    {
        return style;
    }

    public final int getPriority()
    {
        return priority;
    }

    public final int[] getIndices()
    {
        return indices;
    }

    public final int computeSize()
    {
        // Size is layout size + 44 + name size + style size, where a null name or style adds 0 but
        // a null layout throws. A layout of 100 with a 5-char name and no style gives 100+44+48 =
        // 192.
        int i = layout.computeSize();
        int j = i + 44;
        String s = name;
        j += DataUtil.sizeOfString(s);
        Style tileStyle = style;
        j += DataUtil.sizeOfStyle(tileStyle);
        return j;
    }

}
