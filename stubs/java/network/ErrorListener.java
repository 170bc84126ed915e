// Stand-in for the network library's error listener.
package network;

public interface ErrorListener {
    void onErrorResponse(VolleyError error);
}
