// Stand-in for the network library's header parser: cache entry and charset of a response.
package app.decode;

import network.CacheEntry;
import network.NetworkResponse;

import java.util.Map;

final class HttpHeaderParser {
    private HttpHeaderParser() {
    }

    /** Reads ETag and Cache-Control max-age; no-cache or no-store gives no entry. */
    static CacheEntry parseCacheHeaders(NetworkResponse response) {
        Map<String, String> headers = response.headers;
        long now = System.currentTimeMillis();
        long maxAge = 0;
        String cacheControl = header(headers, "Cache-Control");
        if (cacheControl != null) {
            for (String token : cacheControl.split(",")) {
                token = token.trim();
                if (token.equals("no-cache") || token.equals("no-store")) {
                    return null;
                }
                if (token.startsWith("max-age=")) {
                    try {
                        maxAge = Long.parseLong(token.substring(8));
                    } catch (NumberFormatException ignored) {
                    }
                }
            }
        }
        CacheEntry entry = new CacheEntry();
        entry.data = response.data;
        entry.etag = header(headers, "ETag");
        // Unlike Volley, which also reads Date, Expires and Last-Modified and sets softTtl, this
        // stub fills only ttl, and only from max-age.
        entry.ttl = now + maxAge * 1000;
        entry.responseHeaders = headers;
        return entry;
    }

    /** The charset parameter of Content-Type; HTTP's default ISO-8859-1 when there is none. */
    static String parseCharset(Map<String, String> headers) {
        String contentType = header(headers, "Content-Type");
        if (contentType != null) {
            for (String param : contentType.split(";")) {
                String[] pair = param.trim().split("=");
                if (pair.length == 2 && pair[0].equalsIgnoreCase("charset")) {
                    return pair[1];
                }
            }
        }
        return "ISO-8859-1";
    }

    private static String header(Map<String, String> headers, String name) {
        for (Map.Entry<String, String> e : headers.entrySet()) {
            if (name.equalsIgnoreCase(e.getKey())) {
                return e.getValue();
            }
        }
        return null;
    }
}
