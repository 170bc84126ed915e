// Stand-in for the maps engine's request message to its server: writes a request, reads the answer.
// Its subclasses name the same calls in two forms (writeTo/write, readFrom/read, getRecordType/getTypeId).
package client;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

public abstract class SyncMessage {
    public void writeTo(DataOutput out) throws IOException {
        write(out);
    }

    public void write(DataOutput out) throws IOException {
    }

    /** Reads the server's answer; false when it was not handled. */
    public boolean readFrom(DataInput in) throws IOException {
        return read(in);
    }

    public boolean read(DataInput in) throws IOException {
        return false;
    }

    public int getRecordType() {
        return getTypeId();
    }

    public int getTypeId() {
        return 0;
    }

    public boolean isUrgent() {
        return false;
    }

    public boolean isEncrypted() {
        return false;
    }

    public boolean isRetryable() {
        return false;
    }
}
