// Stand-in for the maps engine's render-mode callback given to the renderer (the engine's default has no hooks).
package app.render;

public interface RenderMode {
}
