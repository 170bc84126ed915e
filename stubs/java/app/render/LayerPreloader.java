// Stand-in for the maps engine's preloader of a style's resources before its first layer is made (the stand-in's
// tiles need none).
package app.render;

import android.content.Context;
import android.content.res.Resources;

import core.GlConfig;
import indoor.levels.StyleInfo;

public final class LayerPreloader {
    private LayerPreloader() {
    }

    public static void preload(StyleInfo style, Context context, Resources resources, GlConfig config) {
    }
}
