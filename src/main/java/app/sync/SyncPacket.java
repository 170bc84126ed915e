/*
 * Sends a request of two path entries, tagged 1 and 5, each with an optional id, and reads back a
 * response whose entries fill static fields on OverlayNode. write builds the nested messages,
 * saves them to storage, then writes a size prefix followed by the bytes. read reports each
 * matching entry with its key, stores a layout for tag 1 and decoded bytes for tag 5, then calls
 * access$500. It then wakes every thread waiting on OverlayNode.class. The message type id is 75,
 * and the packet is never retried.
 */
package app.sync;

import android.content.Context;
import app.render.BytesDecoder;
import app.schema.MapConfig;
import client.ClientContext;
import client.SyncMessage;
import maps.serverparams.ServerControlledParams;
import proto.E6PointBuilder;
import proto.MessageReader;
import reporting.ErrorReporter;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.io.OutputStream;

final class SyncPacket
    extends SyncMessage
{
    private final Context context;
    private final String startKey;
    private final String endKey;
    private final Long fromId;
    private final Long toId;

    private SyncPacket(Context context, Long fromId, String startKey, Long toId, String endKey) {
        this.context = context;
        this.fromId = fromId;
        this.startKey = startKey;
        this.toId = toId;
        this.endKey = endKey;
    }

    /**
     * The byte argument is ignored; it only picks this constructor.
     */
    SyncPacket(Context context, Long fromId, String startKey, Long toId, String endKey, byte unused) {
        this(context, fromId, startKey, toId, endKey);
    }

    @Override
    public final void write(DataOutput output) throws IOException {
        E6PointBuilder pathStart = new E6PointBuilder(MapConfig.pathSettings);
        // Tags 1 and 5 are the same codes that read checks for start and end entries.
        int arg=1;
        pathStart.setInt(1, arg);
        if(this.fromId != null) {
            pathStart.setLong(2, this.fromId.longValue());
        }
        E6PointBuilder request = new E6PointBuilder(MapConfig.routeTuning);
        request.addMessage(1, pathStart);
        E6PointBuilder pathEnd = new E6PointBuilder(MapConfig.pathSettings);
        arg=5;
        pathEnd.setInt(1, arg);
        if(this.toId != null) {
            pathEnd.setLong(2, this.toId.longValue());
        }
        request.addMessage(1, pathEnd);
        // The request is saved under this storage name before it is written.
        ServerControlledParams.saveToStorage(request, "SyncPacket.data");
        // The size is written before the bytes so the receiver knows how many to read.
        output.writeInt(request.getDataSize());
        // output must also be an OutputStream, or the cast throws ClassCastException.
        request.writeTo((OutputStream)output);
    }

    @Override
    public final boolean read( DataInput input ) throws IOException {
        E6PointBuilder response = MessageReader.readMessage(MapConfig.markerSettings, input);
        int itemCount = response.getCount(1);
        for(int i = 0; i < itemCount; i++) {
            E6PointBuilder item = response.getMessageAt(1, i);
            // An entry counts only when it has its tag and both required fields; any other entry
            // is skipped.
            if(item.getInt(1) == 1 && item.has(2) && item.has(3)) {
                ErrorReporter.report(context, item, startKey);
                E6PointBuilder pathData = item.getMessage(3);
                // This overwrites the static field, so a later tag-1 entry replaces an earlier
                // one.
                OverlayNode.layout = new Layout(pathData);
            } else if(item.getInt(1) == 5 && item.has(2) && item.has(7)) {
                ErrorReporter.report(context, item, endKey);
                OverlayNode.decodedData = BytesDecoder.decode(item.getMessage(7));
            }
        }
        // This runs even when no entry matched.
        OverlayNode.access$500();
        // wake threads waiting for this response
        synchronized(OverlayNode.class) {
            OverlayNode.class.notifyAll();
        }
        return true;
    }

    @Override
    public final int getTypeId() {
        return 75;
    }

    @Override
    public final boolean isRetryable() {
        return false;
    }

}
