// Stand-in for the network library's parsed response: a result with its cache entry, or an error.
package network;

public final class Response {
    public final Object result;
    public final CacheEntry cacheEntry;
    public final VolleyError error;

    private Response(Object result, CacheEntry cacheEntry, VolleyError error) {
        this.result = result;
        this.cacheEntry = cacheEntry;
        this.error = error;
    }

    public static Response success(Object result, CacheEntry cacheEntry) {
        return new Response(result, cacheEntry, null);
    }

    public static Response error(VolleyError error) {
        return new Response(null, null, error);
    }

    public boolean isSuccess() {
        return error == null;
    }
}
