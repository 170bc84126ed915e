// Stand-in for the network library's byte-array pool: hands out the smallest pooled buffer that is
// large enough and keeps returned buffers up to a total size limit, dropping the oldest first.
package app.decode;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public final class ByteArrayPool {
    private final List<byte[]> bySize = new ArrayList<>();
    private final LinkedList<byte[]> byAge = new LinkedList<>();
    private final int sizeLimit;
    private int size;

    public ByteArrayPool(int sizeLimit) {
        this.sizeLimit = sizeLimit;
    }

    public synchronized byte[] getBuf(int len) {
        for (int i = 0; i < bySize.size(); i++) {
            byte[] buf = bySize.get(i);
            if (buf.length >= len) {
                size -= buf.length;
                bySize.remove(i);
                byAge.remove(buf);
                return buf;
            }
        }
        return new byte[len];
    }

    public synchronized void returnBuf(byte[] buf) {
        if (buf == null || buf.length > sizeLimit) {
            return;
        }
        byAge.add(buf);
        int i = 0;
        while (i < bySize.size() && bySize.get(i).length < buf.length) {
            i++;
        }
        bySize.add(i, buf);
        size += buf.length;
        while (size > sizeLimit) {
            byte[] old = byAge.removeFirst();
            bySize.remove(old);
            size -= old.length;
        }
    }
}
