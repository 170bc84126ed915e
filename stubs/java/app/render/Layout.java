// Stand-in for the maps engine's label layout: keeps the marker sources and lays labels out on screen without
// overlap.
package app.render;

import camera.CameraState;
import graphics.GlContext;
import indoor.levels.FixedVec;
import render.GestureListener;

import java.util.ArrayList;
import java.util.List;

public class Layout {
    private final List<VarintReader> sources = new ArrayList<>();
    private boolean dirty;

    public synchronized void register(VarintReader source) {
        sources.add(source);
        dirty = true;
    }

    /** The labels changed: the next frame lays them out again. */
    public synchronized void invalidate() {
        dirty = true;
    }

    public synchronized boolean isDirty() {
        return dirty;
    }

    /**
     * Lays {@code labels} out for {@code camera}, higher priority first: a label that can't be shown there or that
     * overlaps a placed one tries its next slots, and one left without a free slot is not shown. Returns the shown.
     */
    public synchronized List<GestureListener> place(List<GestureListener> labels, CameraState camera, GlContext gc) {
        List<GestureListener> sorted = new ArrayList<>(labels);
        sorted.sort((a, b) -> b.getPriority() - a.getPriority());
        List<GestureListener> placed = new ArrayList<>();
        for (GestureListener label : sorted) {
            boolean free = label.update(camera, gc) && isFree(label, placed);
            while (!free && label.advanceSlot(camera, gc)) {
                free = label.getBounds2() != null && isFree(label, placed);
            }
            label.setFitted(free);
            if (free) {
                placed.add(label);
            }
        }
        dirty = false;
        return placed;
    }

    private static boolean isFree(GestureListener label, List<GestureListener> placed) {
        for (GestureListener other : placed) {
            if (other.getBounds2().intersects(label.getBounds2())) {
                return false;
            }
        }
        return true;
    }

    /** Sets {@code out} to the world point {@code dx}, {@code dy} pixels from {@code anchor} on screen. */
    public static void position(CameraState camera, FixedVec anchor, int dx, int dy, FixedVec out) {
        float[] p = new float[2];
        camera.project(anchor, p);
        camera.screenToWorld(p[0] + dx, p[1] + dy).copyTo(out);
        out.setZ(anchor.z);
    }
}
