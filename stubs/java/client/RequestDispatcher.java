// Stand-in for the maps engine's request dispatcher: sends each message to the server it is given
// and hands the server's answer back to the message. The last one made is the current one.
package client;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class RequestDispatcher {
    /** The maps server: the answer to one request of a record type, or null for none. */
    public interface Server {
        byte[] answer(int recordType, byte[] request) throws IOException;
    }

    private static volatile RequestDispatcher current;
    private final Server server;

    public RequestDispatcher(Server server) {
        this.server = server;
        current = this;
    }

    public static RequestDispatcher getCurrent() {
        return current;
    }

    /** Sends the message at once; a failed exchange is dropped, as a lost request would be. */
    public void enqueue(SyncMessage message) {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            message.writeTo(new DataOutputStream(out));
            byte[] answer = server.answer(message.getRecordType(), out.toByteArray());
            if (answer != null) {
                message.readFrom(new DataInputStream(new ByteArrayInputStream(answer)));
            }
        } catch (IOException e) {
            java.util.logging.Logger.getLogger("RequestDispatcher").warning("request failed: " + e);
        }
    }
}
