// Stand-in for the maps engine's per-line style scratch of RouteOverlay.
package render;

final class StepState {
    boolean visible;
    boolean closed;
    float width;
    int outerColor;
    int innerColor;
    int solidColor;
    int dashColor;
}
