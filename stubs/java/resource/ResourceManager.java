// Stand-in for the maps engine's resource server: a key such as "/building.list" names a data
// file shipped in stubs/data/resources; the request is done when it returns.
package resource;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public final class ResourceManager {
    private static final ResourceManager INSTANCE = new ResourceManager();

    private ResourceManager() {
    }

    public static ResourceManager getInstance() {
        return INSTANCE;
    }

    /** Reads the resource; a missing or unreadable one gives an unsuccessful request. */
    public ResourceRequest request(String key, ResourceCallback callback) {
        try (InputStream in = ResourceManager.class.getResourceAsStream("/stubs/resources" + key)) {
            if (in == null) {
                return new ResourceRequest(null);
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            return new ResourceRequest(out.toByteArray());
        } catch (IOException e) {
            return new ResourceRequest(null);
        }
    }
}
