/*
 * Each thread's initial value is ThreadBufferCache's empty marker, never the active marker.
 */
package app.sync;

final class SentinelThreadLocal
    extends ThreadLocal
{

    @Override
    protected final Object initialValue() {
        return ThreadBufferCache.emptyMarker;
    }
}
