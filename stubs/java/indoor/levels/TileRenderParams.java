// Stand-in for the maps engine's drawing parameters of a tile overlay's tiles (the stand-in's tiles take none).
package indoor.levels;

public final class TileRenderParams {
}
