/*
 * Keeps at most one byte buffer per thread, and only inside a scope. The buffer is held through a
 * SoftReference, so the garbage collector may reclaim it. takeBuffer hands the buffer over and
 * clears the slot, so a buffer is never handed out twice.
 */
package app.sync;

import java.lang.ref.SoftReference;

/**
 * Per-thread cache for one reusable byte buffer, active only between
 * {@link #beginScope()} and {@link #endScope()}.
 */
public final class ThreadBufferCache
{

    private static final Object activeMarker = new Object();
    static final Object emptyMarker = new Object();
    private static final ThreadLocal scopeMarker = new SentinelThreadLocal();
    private static final ThreadLocal bufferRef = new ThreadLocal();

    public static void beginScope() {
        scopeMarker.set(activeMarker);
    }

    public static void cacheBuffer( byte[] data ) {
        // Outside a scope, the buffer is not cached.
        if(scopeMarker.get() == activeMarker) {
            bufferRef.set(new SoftReference(data));
        }
    }

    public static byte[] takeBuffer( int minSize ) {
        if(scopeMarker.get() != activeMarker) {
            return null;
        }
        SoftReference ref = (SoftReference)bufferRef.get();
        if(ref == null) {
            return null;
        }
        byte[] buffer = (byte[])ref.get();
        // A reclaimed or too-small buffer gives null. A buffer that is too small stays cached.
        if(buffer == null || buffer.length < minSize) {
            return null;
        }
        bufferRef.remove();
        return buffer;
    }

    public static void endScope() {
        scopeMarker.remove();
        // Both thread-locals are cleared, so a later scope starts with no buffer.
        bufferRef.remove();
    }

}
