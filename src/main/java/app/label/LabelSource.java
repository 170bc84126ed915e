/*
 * Holds optional label text and a plain flag. Equality is Object's identity unless a subclass
 * overrides it, as the keyed subclass does.
 */
package app.label;

public class LabelSource {
    private final String text;
    private final boolean plain;

    public LabelSource() {
        this(null);
    }

    public LabelSource(String str) {
        this(str, false);
    }

    public LabelSource(String str, boolean z) {
        this.text = str;
        this.plain = z;
    }

    /**
     * Null-tolerant comparison: two nulls are equal, null against non-null is unequal, and
     * otherwise left.equals decides.
     */
    public static boolean sourcesEqual(LabelSource left, LabelSource right) {
        return left == null ? right == null : left.equals(right);
    }

    public final boolean isPlain() {
        return this.plain;
    }

    @Override
    public String toString() {
        if (this.text == null) {
            // With no text this falls back to Object's class-and-hash string.
            return super.toString();
        }
        return "[LabelSource: " + this.text + "]";
    }
}
