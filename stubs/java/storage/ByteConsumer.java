// Stand-in for the maps engine's byte-chunk callback used when a ByteStore is drained.
package storage;

public interface ByteConsumer {
    void accept(byte[] data, int length);
}
