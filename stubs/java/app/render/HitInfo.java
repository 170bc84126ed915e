// Stand-in for the maps engine's selectable overlay hit (an overlay that can be selected on the map).
package app.render;

import camera.Viewport;

public interface HitInfo {
    void onSelect();

    void onDeselect();

    Viewport getOverlayLayer();

    HitInfo asOverlay();
}
