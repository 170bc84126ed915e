// Stand-in for the maps engine's shared, reference-counted GL texture.
package graphics;

public final class Texture extends GlTexture {
    private int refCount = 1;

    public Texture(GlContext context) {
        super(context);
    }

    /** {@code value} rounded up to a multiple of {@code step}. */
    public static int roundUp(int value, int step) {
        return (value + step - 1) / step * step;
    }

    public void setClamped(boolean clamped) {
        setRepeatS(!clamped);
        setRepeatT(!clamped);
    }

    /** Takes one more reference. */
    public void touch() {
        refCount++;
    }

    public int getRefCount() {
        return refCount;
    }

    /** Drops one reference; the GL texture goes with the last one. */
    @Override
    public void release() {
        if (refCount > 0 && --refCount == 0) {
            super.release();
        }
    }
}
