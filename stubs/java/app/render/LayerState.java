// Stand-in for the maps engine's draw state a route applies to the layers of its buildings.
package app.render;

public interface LayerState {
}
