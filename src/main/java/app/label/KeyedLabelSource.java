/*
 * A label source identified by a required key and an optional parent source, so that it can serve
 * as a map key. Equality and hashing combine the parent and the key. The key's string form becomes
 * the base text, and every instance is built with the plain flag set.
 */
package app.label;

import com.google.common.base.Preconditions;

public final class KeyedLabelSource extends LabelSource {
    private final LabelSource source;
    private final Object key;

    public KeyedLabelSource(LabelSource labelSource, Object obj) {
        // The super call must come first, so the null test here keeps toString from failing before
        // checkNotNull on the next line rejects a null key.
        super(obj != null ? obj.toString() : null, true);
        Preconditions.checkNotNull(obj);
        this.source = labelSource;
        this.key = obj;
    }

    public final Object getKey() {
        return this.key;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        KeyedLabelSource keyedLabelSource = (KeyedLabelSource) obj;
        // sourcesEqual lets two null parents count as equal.
        if (!LabelSource.sourcesEqual(this.source, keyedLabelSource.source) || !this.key.equals(keyedLabelSource.key)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        int i = 0;
        if (this.source != null) {
            i = this.source.hashCode();
        }
        // With a null parent the result is just the key's hash, for example 0 * 31 + 7 = 7.
        return (i * 31) + this.key.hashCode();
    }

    @Override
    public final String toString() {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("[KeyedLabelSource: ");
        if (this.source != null) {
            stringBuilder.append(this.source);
            stringBuilder.append(", ");
        }
        stringBuilder.append(this.key).append("]");
        return stringBuilder.toString();
    }
}
