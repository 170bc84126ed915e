// Stand-in for the maps engine's point label primitive: title and body text, optional prefix, the anchor points,
// the slots the body may take around the title, and the label's size.
package indoor.levels;

public final class Layer extends BasePrimitive {
    /** A place the body may take: anchor kind and alignment codes. */
    public static final class Slot {
        private final int anchor;
        private final int align;

        public Slot(int anchor, int align) {
            this.anchor = anchor;
            this.align = align;
        }

        public int anchorCode() {
            return anchor;
        }

        public int alignCode() {
            return align;
        }
    }

    private final TextBlock title;
    private final TextBlock body;
    private final TextBlock prefix;
    private final String label;
    private final Anchor[] points;
    private final Slot[] slots;
    private final float width;
    private final float height;
    private final boolean preferLabel;

    public Layer(TextBlock title, TextBlock body, TextBlock prefix, String label, Anchor[] points, Slot[] slots, float width,
            float height, boolean preferLabel, Style style, int priority) {
        super(6, style, priority, new int[0]);
        this.title = title;
        this.body = body;
        this.prefix = prefix;
        this.label = label;
        this.points = points;
        this.slots = slots;
        this.width = width;
        this.height = height;
        this.preferLabel = preferLabel;
    }

    public TextBlock getTitleBlock() {
        return title;
    }

    public TextBlock getBodyBlock() {
        return body;
    }

    /** All text of the label, title first. */
    public TextBlock getTextBlock() {
        return title;
    }

    public TextBlock getPrefix() {
        return prefix;
    }

    public String getLabel() {
        return label;
    }

    public Anchor[] points() {
        return points;
    }

    public Slot[] slots() {
        return slots;
    }

    public float getWidth() {
        return width;
    }

    public float getHeight() {
        return height;
    }

    public boolean isPreferLabel() {
        return preferLabel;
    }
}
