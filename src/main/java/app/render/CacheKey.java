/*
 * Builds a value key from a name, an owner object, an optional text style, a scale, two margins
 * and a spacing. Two keys are equal when all of these match, with the owner compared by reference.
 * hashCode folds in the same fields, so equal keys hash alike.
 */
package app.render;

import indoor.levels.TextStyle;

final class CacheKey {

    private final float scale;
    private final int marginX;
    private final int marginY;
    private final int spacing;
    private final String name;
    private final NonInstantiable owner;
    private final TextStyle style;

    public CacheKey(String name, NonInstantiable owner, TextStyle style, float scale, int marginX, int marginY, int spacing) {
        this.name = name;
        this.owner = owner;
        this.style = style;
        this.scale = scale;
        this.marginX = marginX;
        this.marginY = marginY;
        this.spacing = spacing;
    }

    @Override
    public final boolean equals( Object obj ) {
        if(obj == this) {
            return true;
        }
        if(!(obj instanceof CacheKey)) {
            return false;
        }
        CacheKey other = (CacheKey)obj;
        // The primitive fields are checked first because they are the cheapest to compare; a NaN
        // scale never equals itself, so such a key never matches.
        if(other.scale != scale || other.marginX != marginX || other.marginY != marginY || other.spacing != spacing) {
            return false;
        }
        if(other.owner != owner) {
            return false;
        }
        // Styles match when they are the same reference, both null, or equal by TextStyle.equals.
        if(other.style != style && (other.style == null || !other.style.equals(style))) {
            return false;
        }
        return other.name.equals(name);
    }

    @Override
    public final int hashCode() {
        // name must be non-null: a null name throws here and in equals.
        int result = 31 + name.hashCode();
        result = result * 31 + owner.hashCode();
        // A null style adds nothing to the hash.
        if(style != null) {
            result = result * 31 + style.hashCode();
        }
        result = result * 31 + Float.floatToIntBits(scale);
        result = result * 31 + marginX;
        result = result * 31 + marginY;
        result = result * 31 + spacing;
        return result;
    }
}
