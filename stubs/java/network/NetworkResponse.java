// Stand-in for the network library's raw HTTP response: body bytes and headers.
package network;

import java.util.Map;

public final class NetworkResponse {
    public final byte[] data;
    public final Map<String, String> headers;

    public NetworkResponse(byte[] data, Map<String, String> headers) {
        this.data = data;
        this.headers = headers;
    }
}
