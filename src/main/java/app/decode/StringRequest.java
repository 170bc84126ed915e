/*
 * Network request that turns a response body into a String for its Callback, using the charset
 * named in the response headers and taking cache headers from the response.
 */
package app.decode;

import java.io.UnsupportedEncodingException;

import network.Callback;
import network.ErrorListener;
import network.NetworkResponse;
import network.Request;
import network.Response;

public final class StringRequest extends Request {
    private final Callback callback;

    private StringRequest(final String s, final Callback callback, final ErrorListener errorListener) {
        super(s, errorListener);
        this.callback = callback;
    }

    public StringRequest(final String s, final Callback callback, final ErrorListener errorListener, final byte b) {
        this(s, callback, errorListener);
    }

    @Override
    protected final void deliverResponse(final Object o) {
        // The cast relies on parseNetworkResponse having produced a String.
        this.callback.onResponse((String)o);
    }

    @Override
    protected final Response parseNetworkResponse(final NetworkResponse networkResponse) {
        String s;
        try {
            s = new String(networkResponse.data, HttpHeaderParser.parseCharset(networkResponse.headers));
        }
        catch (UnsupportedEncodingException ex) {
            // A charset name the platform does not support falls back to the default charset, so
            // an unknown charset still yields a success response.
            s = new String(networkResponse.data);
        }
        return Response.success(s, HttpHeaderParser.parseCacheHeaders(networkResponse));
    }
}
