// Stand-in for the maps engine's client context: holds the client's storage (a directory given at
// start, else one under the temp directory).
package client;

import java.io.File;

public class ClientContext {
    private static ClientContext instance;
    private final Storage storage;

    private ClientContext(File dir) {
        storage = new Storage(dir);
    }

    public static synchronized void init(File dir) {
        instance = new ClientContext(dir);
    }

    public static synchronized ClientContext getInstance() {
        if (instance == null) {
            init(new File(System.getProperty("java.io.tmpdir"), "maps-client"));
        }
        return instance;
    }

    public Storage getStorage() {
        return storage;
    }
}
