// Stand-in for the maps engine's error for an unreadable cell of a tile's feature grid.
package tile;

public class TileIndexException extends Exception {
    public TileIndexException(String message) {
        super(message);
    }
}
