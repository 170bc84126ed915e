// Stand-in for the maps engine's registry of tile servers by style: every style has one.
package tileset;

import indoor.levels.StyleInfo;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class ProjectStatusClickListener {
    private static final Map<StyleInfo, TileSetSource> SOURCES = new ConcurrentHashMap<>();

    private ProjectStatusClickListener() {
    }

    public static boolean isEnabled(StyleInfo style) {
        return style != null;
    }

    public static TileSetSource getSource(StyleInfo style) {
        return SOURCES.computeIfAbsent(style, s -> new TileSetSource());
    }
}
