// Stand-in for Google Cloud Messaging's client (Play services' GoogleCloudMessaging): register
// hands out a fresh registration id and keeps it, so a run or a test can address this device.
package gcm;

import android.content.Context;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public final class GcmClient {
    /** Ids handed out so far, newest last. */
    public static final List<String> registered = new ArrayList<String>();
    private static GcmClient instance;

    public static synchronized GcmClient getInstance(Context context) {
        if (instance == null) {
            instance = new GcmClient();
        }
        return instance;
    }

    public String register(String senderId) throws IOException {
        if (senderId == null || senderId.isEmpty()) {
            throw new IOException("INVALID_SENDER");
        }
        String id = "APA91" + UUID.randomUUID().toString().replace("-", "");
        synchronized (registered) {
            registered.add(id);
        }
        return id;
    }
}
