// Stand-in for the network library's request queue: runs each request's HTTP GET on a worker
// thread, retrying timeouts per its RetryPolicy, and delivers the parsed result or the error on
// the main thread.
package network;

import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class RequestQueue {
    private final ExecutorService worker = Executors.newSingleThreadExecutor();
    private final Handler main = new Handler(Looper.getMainLooper());

    /**
     * Each request runs at once on one thread in the order added, with no cache and with
     * getPriority ignored; Volley's RequestQueue runs nothing before start() and serves requests
     * by priority.
     */
    public void add(final Request request) {
        worker.execute(new Runnable() {
            @Override
            public void run() {
                Response response;
                try {
                    response = request.parseNetworkResponse(fetch(request));
                } catch (IOException e) {
                    response = Response.error(new VolleyError(e));
                }
                final Response result = response;
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (result.isSuccess()) {
                            request.deliverResponse(result.result);
                        } else {
                            request.deliverError(result.error);
                        }
                    }
                });
            }
        });
    }

    private static NetworkResponse fetch(Request request) throws IOException {
        RetryPolicy policy = request.getRetryPolicy();
        int timeout = policy.initialTimeoutMs;
        for (int attempt = 0; ; attempt++) {
            HttpURLConnection connection = (HttpURLConnection) new URL(request.getUrl()).openConnection();
            connection.setConnectTimeout(timeout);
            connection.setReadTimeout(timeout);
            try {
                int code = connection.getResponseCode();
                // A status outside 2xx fails without retry in this stub, whereas Volley retries
                // 401 and 403 under the retry policy.
                if (code < 200 || code > 299) {
                    throw new IOException("HTTP " + code + " for " + request.getUrl());
                }
                Map<String, String> headers = new HashMap<>();
                for (Map.Entry<String, List<String>> e : connection.getHeaderFields().entrySet()) {
                    if (e.getKey() != null) {
                        headers.put(e.getKey(), e.getValue().get(0));
                    }
                }
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                try (InputStream in = connection.getInputStream()) {
                    byte[] buf = new byte[4096];
                    for (int n; (n = in.read(buf)) > 0; ) {
                        body.write(buf, 0, n);
                    }
                }
                return new NetworkResponse(body.toByteArray(), headers);
            } catch (SocketTimeoutException e) {
                if (attempt >= policy.maxRetries) {
                    throw e;
                }
                timeout += (int) (timeout * policy.backoffMultiplier);
            } finally {
                connection.disconnect();
            }
        }
    }
}
