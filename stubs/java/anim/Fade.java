// Stand-in for the maps engine's fade-in: alpha from 0 to 1.0 (65536 in 16.16) over its duration.
package anim;

import animation.Animation;
import animation.Easing;
import graphics.GlContext;

public final class Fade extends Animation {
    public Fade(long start, long duration, Easing easing) {
        super(start, duration, easing, 0, 65536);
    }

    /** A fade of 250 ms from the first frame that asks. */
    public Fade(Easing easing) {
        this(0L, 250L, easing);
    }

    public int advance(GlContext gc) {
        return valueAt(gc);
    }
}
