// Stand-in for the maps engine's process-wide render runtime: set up once with the app's context, the styles it
// serves and its resource loader (which the map views' GL contexts load from); released by the engine's loader.
package app.render;

import android.content.Context;

import config.ConfigStore;
import indoor.levels.StyleInfo;
import tasks.ResourceLoader;

public final class RenderRuntime {
    private static ResourceLoader resourceLoader;

    private RenderRuntime() {
    }

    public static synchronized void init(Context context, Object clientInfo, StyleInfo[] styles, String packageName,
            Object version, ConfigStore config, ResourceLoader loader) {
        resourceLoader = loader;
    }

    public static synchronized ResourceLoader getResourceLoader() {
        return resourceLoader;
    }

    public static synchronized void release() {
        resourceLoader = null;
    }
}
