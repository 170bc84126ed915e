// Stand-in for the maps engine's tile-server connection: requests wait under increasing ids until
// their response arrives through onTileData (from the network side, or a local server); then
// the request reads it and the listeners are told.
package tiles;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public final class TileBackend implements TileSource {
    private static final TileBackend INSTANCE = new TileBackend();
    private final Map<Integer, TileRequest> pending = new LinkedHashMap<>();
    private final CopyOnWriteArrayList<TileListener> listeners = new CopyOnWriteArrayList<>();
    private int nextId;
    private volatile long timestamp;

    public static TileBackend getInstance() {
        return INSTANCE;
    }

    @Override
    public void requestTile(TileRequest request) {
        synchronized (this) {
            pending.put(nextId++, request);
        }
    }

    @Override
    public void onTileData(int requestId, byte[] data, boolean last, boolean cached, boolean failed) {
        TileRequest request;
        synchronized (this) {
            request = pending.remove(requestId);
        }
        if (request == null) {
            return;
        }
        timestamp = System.currentTimeMillis();
        boolean done = !failed;
        if (done) {
            try {
                request.complete(new DataInputStream(new ByteArrayInputStream(data)));
            } catch (IOException e) {
                done = false;
            }
        }
        for (TileListener listener : listeners) {
            if (done) {
                listener.onRequestDone(request);
            } else {
                listener.onRequestFailed(request);
            }
        }
    }

    @Override
    public void addListener(TileListener listener) {
        listeners.add(listener);
    }

    @Override
    public void stop() {
        Map<Integer, TileRequest> dropped;
        synchronized (this) {
            dropped = new LinkedHashMap<>(pending);
            pending.clear();
        }
        for (TileRequest request : dropped.values()) {
            for (TileListener listener : listeners) {
                listener.onRequestFailed(request);
            }
        }
    }

    @Override
    public long getTimestamp() {
        return timestamp;
    }

    @Override
    public String getVersion() {
        return "local";
    }
}
