// Stand-in for the maps engine's GL configuration handed to the renderer; it is the loader of the engine's packaged
// resources too.
package core;

public final class GlConfig implements tasks.ResourceLoader {
}
