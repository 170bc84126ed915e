// Stand-in for the maps engine's label primitive with text blocks placed along a line.
package indoor.levels;

public final class SlotPrimitive extends BasePrimitive {
    private final TextBlock[] blocks;

    public SlotPrimitive(TextBlock[] blocks, Style style, int priority) {
        super(7, style, priority, new int[0]);
        this.blocks = blocks;
    }

    public TextBlock getTextBlock(int index) {
        return blocks[index];
    }
}
