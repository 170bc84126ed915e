// Stand-in for the network library's request error.
package network;

public class VolleyError extends Exception {
    /** An error with no cause, such as a body that could not be parsed; the byte is unused. */
    public VolleyError(byte unused) {
    }

    public VolleyError(Throwable cause) {
        super(cause);
    }
}
