// Stand-in for the maps engine's render context of a map view's layers (the display they draw on; the stand-in's
// layers read the display's density from the camera).
package engine;

import android.content.res.Resources;

public final class RenderContext {
    public RenderContext(Resources resources) {
    }
}
