// Stand-in for the maps engine's traffic tile layer.
package app.render;

import android.content.res.Resources;

import indoor.levels.StyleInfo;
import sources.IndoorSource;

public final class TrafficLayer extends MapLayer {
    TrafficLayer(StyleInfo style, Resources resources, IndoorSource source) {
        super(style, resources, source);
    }
}
