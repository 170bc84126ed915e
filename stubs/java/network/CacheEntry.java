// Stand-in for the network library's cache entry of a response (body, ETag, expiry time).
package network;

import java.util.Map;

public final class CacheEntry {
    public byte[] data;
    public String etag;
    public long ttl;
    public Map<String, String> responseHeaders;
}
