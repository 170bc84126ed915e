/*
 * Static helpers that estimate object sizes for the size sums of runs, blocks and tiles, plus a
 * big-endian int writer and a bit test.
 */
package indoor.levels;

import model.TileKey;

public final class DataUtil {
    public static int sizeOfTileKey(TileKey key) {
        return key == null ? 0 : TileKey.sizeOf();
    }

    public static int sizeOfBlock(TextBlock block) {
        return block == null ? 0 : block.computeSize();
    }

    public static int sizeOfPoint(FixedVec point) {
        return point == null ? 0 : 24;
    }

    public static int sizeOfStyle(Style style) {
        return style == null ? 0 : style.computeSize();
    }

    /**
     * Rounds length+1 down to a multiple of four, doubles it and adds 40; a 5-char string gives
     * 6/4*4*2+40 = 48, and null gives 0.
     */
    public static int sizeOfString(String string) {
        return string == null ? 0 : (string.length() + 1) / 4 * 4 * 2 + 40;
    }

    /**
     * Writes x most-significant byte first into buffer[pos..pos+3], so pos+3 must lie inside the
     * buffer.
     */
    public static void writeInt(int x, byte buffer[], int pos) {
        buffer[pos++] = (byte) (x >> 24);
        buffer[pos++] = (byte) (x >> 16);
        buffer[pos++] = (byte) (x >> 8);
        buffer[pos++] = (byte) x;
    }

    public static boolean hasFlag(int flagsToMatch, int flags) {
        // True when the two ints share any set bit, so the argument order doesn't matter.
        return (flags & flagsToMatch) != 0;
    }
}
