// Stand-in for the network library's response listener.
package network;

public interface Callback {
    void onResponse(Object response);
}
