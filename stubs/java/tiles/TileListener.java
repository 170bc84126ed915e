// Stand-in for the maps engine's tile-request listener.
package tiles;

public interface TileListener {
    void onRequestDone(TileRequest request);

    void onRequestFailed(TileRequest request);
}
