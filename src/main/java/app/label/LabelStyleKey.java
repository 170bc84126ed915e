/*
 * Pairs a required style primitive with an optional label source for use as an equality key.
 * Equality and hash use both parts, and a null label is allowed. Line height and padded size are
 * read from the style.
 */
package app.label;

import com.google.common.base.Preconditions;

import indoor.levels.Primitive;

public final class LabelStyleKey {
    private final Primitive style;
    private final LabelSource label;

    public LabelStyleKey(Primitive primitive, LabelSource labelSource) {
        Preconditions.checkNotNull(primitive);
        this.style = primitive;
        this.label = labelSource;
    }

    public final Primitive getStyle() {
        return this.style;
    }

    public final int getLineHeight() {
        return this.style.getLineHeight();
    }

    public final LabelSource getLabel() {
        return this.label;
    }

    /**
     * Adds a fixed margin of 16 to the style's computed size, so a size of 40 gives 56.
     */
    public final int getPaddedSize() {
        return this.style.computeSize() + 16;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        LabelStyleKey scaledSpriteKey = (LabelStyleKey) obj;
        if (!this.style.equals(scaledSpriteKey.style) || !LabelSource.sourcesEqual(this.label, scaledSpriteKey.label)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        int hashCode = this.style.hashCode();
        // A null label leaves the style hash unchanged, which matches equals treating two null
        // labels as equal.
        return this.label != null ? (hashCode * 31) + this.label.hashCode() : hashCode;
    }
}
