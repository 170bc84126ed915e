/*
 * A TileSource in front of a TileBackend. Type-108 requests whose decoded id lacks both listed
 * prefixes are fetched by a TileFetchTask on the executor, and prefixed ones go to the backend.
 * Other types and undecodable requests are reported failed to the listeners at once. Listeners are
 * kept here and also registered with the backend. The remaining TileSource methods pass straight
 * to the backend.
 */
package app.mapview;

import android.os.Handler;
import android.os.Looper;

import proto.E6PointBuilder;
import proto.MessageReader;

import tiles.TileBackend;
import tiles.TileBuffer;
import tiles.TileListener;
import tiles.TileRequest;
import tiles.TileSource;

import app.schema.ServiceSchema;

import static com.google.common.base.Preconditions.checkNotNull;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.concurrent.ScheduledExecutorService;

public final class TileRequestRouter implements TileSource {
    static final E6PointBuilder TILE_TEMPLATE;
    private final TileBackend delegate;
    /**
     * Package-private so TileFetchTask can schedule its retries here.
     */
    final ScheduledExecutorService executor;
    private final Collection listeners = new ArrayList();
    /**
     * Bound to the main looper; TileFetchTask posts TileNotifier through it, so completion
     * callbacks run on the main thread.
     */
    final Handler mainHandler;

    static {
        // Fields 1 and 2 are set to 0. TileFetchTask puts this template at field 1 of every
        // response it builds.
        E6PointBuilder p = new E6PointBuilder(ServiceSchema.serviceOptions);
        p.put(1, 0);
        p.put(2, 0);
        TILE_TEMPLATE = p;
    }

    public TileRequestRouter(TileBackend delegate, ScheduledExecutorService executor) {
        this.delegate = (TileBackend) checkNotNull(delegate);
        this.executor = (ScheduledExecutorService) checkNotNull(executor);
        this.mainHandler = new Handler(Looper.getMainLooper());
    }

    /**
     * Reports the request as failed to each listener in a snapshot; used for other types, decode
     * errors and failed completion.
     */
    final void dispatchTile(TileRequest tile) {
        for (TileListener listener : snapshotListeners()) {
            listener.onRequestFailed(tile);
        }
    }

    /**
     * Copies the request's payload into a TileBuffer and parses it with the serviceStreams schema;
     * malformed data throws IOException.
     */
    static E6PointBuilder decodeRequest(TileRequest tile) throws IOException {
        TileBuffer buffer = new TileBuffer();
        tile.readInto(buffer);
        return MessageReader.parse(ServiceSchema.serviceStreams, new DataInputStream(new ByteArrayInputStream(buffer.toBytes())));
    }

    @Override
    public final void onTileData(int tileId, byte[] data, boolean status1, boolean status2, boolean status3) {
        this.delegate.onTileData(tileId, data, status1, status2, status3);
    }

    @Override
    public final void addListener(TileListener listener) {
        synchronized (this) {
            this.listeners.add(listener);
        }
        // Listeners added here receive both this router's notifications and the backend's.
        this.delegate.addListener(listener);
    }

    @Override
    public final void requestTile(TileRequest tile) {
        if (tile.getType() != 108) {
            dispatchTile(tile);
            return;
        }
        try {
            E6PointBuilder request = decodeRequest(tile);
            // Only the first field-9 entry's id is read, and it decides routing for the whole
            // request; a null id goes to TileFetchTask.
            String roadId = request.getRepeated(9, 0).getMessage(29).getString(1);
            // Ids with these prefixes stay with the backend; all others are fetched by TileFetchTask.
            if (roadId != null && (roadId.startsWith("ft:cw:") || roadId.startsWith("vdb:"))) {
                this.delegate.requestTile(tile);
            } else {
                // The TileFetchTask constructor decodes again and can throw IOException, which
                // lands in the catch below.
                this.executor.execute(new TileFetchTask(this, tile));
            }
        } catch (IOException e) {
            dispatchTile(tile);
        }
    }

    @Override
    public final void stop() {
        this.delegate.stop();
    }

    @Override
    public final long getTimestamp() {
        return this.delegate.getTimestamp();
    }

    @Override
    public final String getVersion() {
        return this.delegate.getVersion();
    }

    /**
     * The copy is made under the lock, so callers can loop over it while listeners are added
     * concurrently.
     */
    final synchronized TileListener[] snapshotListeners() {
        TileListener[] result;
        result = new TileListener[this.listeners.size()];
        this.listeners.toArray(result);
        return result;
    }
}
