// Stand-in for the maps engine's feature style: its colors and an optional label part
// (stream: varint color count, the colors as ints, a boolean, then the label's UTF name and byte divisor).
package indoor.levels;

import java.io.DataInput;
import java.io.IOException;
import java.util.Arrays;
import java.util.Objects;

public class Style {
    private final int[] colors;
    private final LabelInfo labelInfo;
    private StyleLayer[] layers = new StyleLayer[0];
    private StyleLayer haloStyle;

    public Style(int[] colors, LabelInfo labelInfo) {
        this.colors = colors;
        this.labelInfo = labelInfo;
    }

    /** A line style: its stroke layers, bottom first, and its halo (or null). */
    public Style(int[] colors, LabelInfo labelInfo, StyleLayer[] layers, StyleLayer haloStyle) {
        this(colors, labelInfo);
        this.layers = layers;
        this.haloStyle = haloStyle;
    }

    public int getLayerCount() {
        return layers.length;
    }

    public StyleLayer getLayer(int index) {
        return layers[index];
    }

    public StyleLayer getHaloStyle() {
        return haloStyle;
    }

    public static Style read(DataInput in) throws IOException {
        int[] colors = new int[VarintReader.read(in)];
        for (int i = 0; i < colors.length; i++) {
            colors[i] = in.readInt();
        }
        LabelInfo label = in.readBoolean() ? new LabelInfo(in.readUTF(), in.readUnsignedByte()) : null;
        return new Style(colors, label);
    }

    public int getColorCount() {
        return colors.length;
    }

    public int getColor(int index) {
        return colors[index];
    }

    public boolean hasLabelInfo() {
        return labelInfo != null;
    }

    public LabelInfo getLabelInfo() {
        return labelInfo;
    }

    /** Estimated heap size in bytes. */
    public int computeSize() {
        return 32 + 4 * colors.length + (labelInfo == null ? 0 : 48);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Style && Arrays.equals(((Style) o).colors, colors)
                && Objects.equals(((Style) o).labelInfo, labelInfo);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(colors) * 31 + Objects.hashCode(labelInfo);
    }
}
