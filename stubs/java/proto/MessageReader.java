// Stand-in for the maps engine's protocol-buffer stream helpers: messages on a DataInput/DataOutput
// travel as a 4-byte length and the encoded message.
package proto;

import java.io.DataInput;
import java.io.DataOutputStream;
import java.io.IOException;

public final class MessageReader {
    private MessageReader() {
    }

    public static E6PointBuilder parse(Setting type, DataInput in) throws IOException {
        byte[] data = new byte[in.readInt()];
        in.readFully(data);
        return new E6PointBuilder(type).parseFrom(data);
    }

    public static E6PointBuilder readMessage(Setting type, DataInput in) throws IOException {
        return parse(type, in);
    }

    public static void write(DataOutputStream out, E6PointBuilder message) throws IOException {
        byte[] data = message.toBytes();
        out.writeInt(data.length);
        out.write(data);
    }

    /** The field's value, or dflt when the message is null or lacks the field. */
    public static int readInt(E6PointBuilder message, int tag, int dflt) {
        return message != null && message.has(tag) ? message.getInt(tag) : dflt;
    }

    public static int getInt(E6PointBuilder message, int tag, int dflt) {
        return readInt(message, tag, dflt);
    }

    public static E6PointBuilder copyOf(E6PointBuilder message) throws IOException {
        return new E6PointBuilder(message.type).parseFrom(message.toBytes());
    }
}
