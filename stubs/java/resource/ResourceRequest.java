// Stand-in for the maps engine's resource request: the fetched bytes, or a failure.
package resource;

public final class ResourceRequest {
    private final byte[] data;

    ResourceRequest(byte[] data) {
        this.data = data;
    }

    public boolean isSuccessful() {
        return data != null;
    }

    public byte[] getData() {
        return data;
    }
}
