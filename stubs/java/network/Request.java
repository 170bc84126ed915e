// Stand-in for the network library's request (Volley-like): a URL, an error listener and a retry
// policy; subclasses parse the response and deliver it. RequestQueue runs it.
package network;

public abstract class Request {
    private final String url;
    private final ErrorListener errorListener;
    private RetryPolicy retryPolicy = new RetryPolicy(2500, 1, 1f);

    protected Request(String url, ErrorListener errorListener) {
        this.url = url;
        this.errorListener = errorListener;
    }

    public String getUrl() {
        return url;
    }

    public void setRetryPolicy(RetryPolicy retryPolicy) {
        this.retryPolicy = retryPolicy;
    }

    public RetryPolicy getRetryPolicy() {
        return retryPolicy;
    }

    public Priority getPriority() {
        return Priority.NORMAL;
    }

    protected abstract Response parseNetworkResponse(NetworkResponse response);

    protected abstract void deliverResponse(Object response);

    protected void deliverError(VolleyError error) {
        if (errorListener != null) {
            errorListener.onErrorResponse(error);
        }
    }
}
