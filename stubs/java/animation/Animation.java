// Stand-in for the maps engine's value animation, timed by the GL context's frames: from one int to another
// over a duration; a start time of 0 starts it at the first frame that asks.
package animation;

import graphics.GlContext;

public class Animation {
    private long start;
    private final long duration;
    private final Easing easing;
    private final int from;
    private final int to;

    public Animation(long start, long duration, Easing easing, int from, int to) {
        this.start = start;
        this.duration = duration;
        this.easing = easing;
        this.from = from;
        this.to = to;
    }

    public int valueAt(GlContext gc) {
        long now = gc.getLastFrameTime();
        if (start == 0) {
            start = now;
        }
        float t = duration <= 0 ? 1F : Math.max(0F, Math.min(1F, (now - start) / (float) duration));
        return from + Math.round((to - from) * easing.apply(t));
    }
}
