/*
 * A decoded tile primitive: layout geometry, text blocks, style, name, priority, weight, an index
 * list and an optional tile key. readTileOrExtended reads, in order, the geometry, a
 * ReloadReceiver, a varint-counted list of blocks, a priority byte, a weight byte, a four-byte
 * flag word that picks how the tile key is read, and a varint-counted list of varint indices. The
 * fields sit back to back in the stream, so reordering these reads breaks decoding of everything
 * after. computeSize sums layout, block and field estimates into one number.
 */
package indoor.levels;

import model.TileKey;

import java.io.DataInput;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class TileData implements Primitive
{
    private final TileKey tileKey;
    private final Geometry layout;
    private final TextBlock blocks[];
    private final Style style;
    private final String name;
    private final int priority;
    private final float weight;
    private final int indices[];
    private final boolean extended;

    public TileData(TileKey tileKey, Geometry layout, TextBlock blocks[], Style style,
            String name, int priority, float weight, int indices[]) {
        // Tiles built with this constructor report isExtended() as false.
        this(tileKey, layout, blocks, style, name, priority, weight, indices, false);
    }

    public TileData(TileKey tileKey, Geometry layout, TextBlock blocks[], Style style,
            String name, int priority, float weight, int indices[], boolean extended) {
        this.tileKey = tileKey;
        this.layout = layout;
        this.blocks = blocks;
        this.style = style;
        this.name = name;
        this.priority = priority;
        this.weight = weight;
        this.indices = indices;
        this.extended = extended;
    }

    public static TileData readTile(DataInput input, DataVersion version) throws IOException {
        return readTileOrExtended(input, version, false);
    }

    protected static TileData readTileOrExtended(DataInput input, DataVersion version,
            boolean isExtended) throws IOException {
        // The geometry is decoded with the layout version from DataVersion, not the main version.
        Geometry geometry = Geometry.read(input, version.getLayoutVersion());

        // Default style and locale for the text blocks, also used for the tile itself
        ReloadReceiver reload = ReloadReceiver.read(input, version);

        // Read N text chunks
        int n = VarintReader.read(input);
        // A negative count is rejected with IOException instead of being treated as zero blocks.
        if (n < 0) {
            throw new IOException("Invalid text block count: " + n);
        }
        List<TextBlock> blockList = new ArrayList<TextBlock>();
        for (int i = 0; i < n; ++i) {
            blockList.add(TextBlock.read(input, version, reload));
        }
        TextBlock blocks[] = blockList.toArray(new TextBlock[blockList.size()]);

        // Priority, weight and tile key flags
        int priority = input.readByte();
        float weight = (float) input.readByte() / 4f;
        int flags = input.readInt();
        TileKey tileKey = null;
        // Bit 1 wins over bit 2 when both are set, and with neither the tile key stays null.
        if (DataUtil.hasFlag(1, flags)) {
            tileKey = TileKey.read(input);
        } else if (DataUtil.hasFlag(2, flags)) {
            tileKey = TileKey.readVariant(input);
        }

        int m = VarintReader.read(input);
        // As with the block count, a negative index count ends the read with IOException.
        if (m < 0) {
            throw new IOException("Invalid index count: " + m);
        }
        List<Integer> indexList = new ArrayList<Integer>();
        for (int i = 0; i < m; ++i) {
            indexList.add(VarintReader.read(input));
        }
        int indices[] = new int[indexList.size()];
        for (int i = 0; i < indices.length; ++i) {
            indices[i] = indexList.get(i);
        }

        // The receiver's locale fills the name parameter on both paths; only the class of the
        // result differs.
        return isExtended ? new ExtendedTileData(tileKey, geometry, blocks, reload.getStyle(),
                reload.getLocale(), priority, weight, indices)
                : new TileData(tileKey, geometry, blocks, reload.getStyle(), reload.getLocale(),
                        priority, weight, indices);

    }

    public final TextBlock getBlock(int index) {
        // index must be below blockCount().
        return blocks[index];
    }

    public final Geometry getLayout() {
        return layout;
    }

    @Override
    public int getType() {
        return 8;
    }

    public final int blockCount() {
        return blocks.length;
    }

    @Override
    public final TileKey getTileKey() {
        return tileKey;
    }

    @Override
    public final Style getStyle() {
        return style;
    }

    @Override
    public final int getPriority() {
        return priority;
    }

    public final float getWeight() {
        return weight;
    }

    public final boolean isExtended() {
        return extended;
    }

    @Override
    public final int[] getIndices() {
        return indices;
    }

    @Override
    public final int computeSize() {
        // Layout size + every block's size + 60 + name, style and tile-key sizes, each 0 when
        // null. A layout of 100 and one block of 200 with no name, style or key gives 360.
        int i = layout.computeSize();

        if (blocks != null)
        {
            for (int k = 0; k < blocks.length; k++)
            {
                TextBlock block = blocks[k];
                int j = block.computeSize();
                i += j;
            }
        }

        int l = i + 60;
        String s = name;
        l += DataUtil.sizeOfString(s);
        Style tileStyle = style;
        l += DataUtil.sizeOfStyle(tileStyle);
        TileKey key = tileKey;
        l += DataUtil.sizeOfTileKey(key);
        return l;
    }
}
