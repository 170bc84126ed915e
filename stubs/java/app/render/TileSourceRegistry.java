// Stand-in for the maps engine's registry of tile sources by style, and of the tile servers that fill them.
package app.render;

import android.content.Context;
import android.content.res.Resources;

import indoor.levels.Camera;
import indoor.levels.StyleInfo;
import sources.IndoorSource;
import tiles.TileSource;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class TileSourceRegistry {
    private static final Map<StyleInfo, IndoorSource> SOURCES = new ConcurrentHashMap<>();
    private static final Map<StyleInfo, TileSource> SERVERS = new ConcurrentHashMap<>();

    private TileSourceRegistry() {
    }

    /** Tiles of {@code style} are asked of {@code server} from now on. */
    public static void register(StyleInfo style, TileSource server, Context context, Resources resources) {
        SERVERS.put(style, server);
    }

    /** The one source of {@code style}'s tiles. */
    public static IndoorSource sourceFor(StyleInfo style) {
        return SOURCES.computeIfAbsent(style, IndoorSource::new);
    }

    /** Asks the server of the source's style for {@code tile}; without one the tile never loads. */
    public static void request(IndoorSource source, Camera tile) {
        TileSource server = SERVERS.get(source.getStyle());
        if (server != null) {
            server.requestTile(new TileFetch(source, tile));
        }
    }
}
