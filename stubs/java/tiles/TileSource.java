// Stand-in for the maps engine's tile-server connection interface.
package tiles;

public interface TileSource {
    void onTileData(int requestId, byte[] data, boolean last, boolean cached, boolean failed);

    void addListener(TileListener listener);

    void requestTile(TileRequest request);

    void stop();

    long getTimestamp();

    String getVersion();
}
