// Stand-in for the maps engine's client settings: one switch kept in the client storage, reported
// with each parameters sync and reset when the server sends new settings.
package settings;

import client.ClientContext;
import java.io.IOException;

public final class ClientSettings {
    private static final String FILE = "ClientSettings.data";
    private static boolean enabled;

    private ClientSettings() {
    }

    public static synchronized void load() {
        try {
            byte[] data = ClientContext.getInstance().getStorage().readFile(FILE);
            enabled = data != null && data.length > 0 && data[0] == 1;
        } catch (IOException e) {
            enabled = false;
        }
    }

    public static synchronized boolean isEnabled() {
        return enabled;
    }

    public static synchronized void reset() {
        enabled = false;
        try {
            ClientContext.getInstance().getStorage().writeFile(new byte[] {0}, FILE);
        } catch (IOException e) {
            // the switch stays off in memory
        }
    }
}
