// Stand-in for the maps engine's tile-server request: its type, its payload written into a
// buffer, and the answer read back from the server's response.
package tiles;

import java.io.DataInputStream;
import java.io.IOException;

public abstract class TileRequest {
    private volatile boolean cancelled;

    public abstract int getType();

    public abstract void readInto(TileBuffer buffer) throws IOException;

    public abstract void complete(DataInputStream response) throws IOException;

    public void cancel() {
        cancelled = true;
    }

    public boolean isCancelled() {
        return cancelled;
    }
}
