// Stand-in for the maps engine's check asked after each frame whether the map view draws the next one at once
// (the map's overlay manager always answers no: frames are drawn when asked for).
package app.render;

public interface DrawCondition {
    boolean shouldDraw();
}
