// Stand-in for the maps engine's grow-in effect of extruded buildings: a scale from 0 to 1.0 (65536) over 500 ms.
package effects;

import animation.Animation;
import animation.Easing;
import graphics.GlContext;

public final class Fader extends Animation {
    public Fader() {
        super(0L, 500L, Easing.FADE, 0, 65536);
    }

    public int step(GlContext gc) {
        return valueAt(gc);
    }
}
