// Stand-in for the app's servers (api host, app-backend host, the Eloqua form host): one local HTTP server on a free port.
package com.galverix.dodgemaps.stubs.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.GZIPOutputStream;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves POST /dodge/v2/projects/search and /dodge/v2/report/ (from ProjectCatalog), /dodge/dm/v1/register and
 * /unRegister (registrations kept in memory) and /e/f2 (form fields kept, see forms()). The app reaches it through the
 * system properties dodgemaps.apiUrl, dodgemaps.appServerUrl and dodgemaps.formUrl (pointApp()).
 */
public final class LocalServer {

    private static final List<String> ROUTES = Arrays.asList("/dodge/v2/projects/search", "/dodge/v2/report/",
            "/dodge/dm/v1/register", "/dodge/dm/v1/unRegister", "/e/f2");

    private final HttpServer server;
    private final ProjectCatalog catalog = new ProjectCatalog();
    /** device_id -> {regId, platform}. */
    private final Map<String, String[]> devices = new HashMap<>();
    private final List<Map<String, String>> forms = new ArrayList<>();

    private LocalServer() throws IOException, JSONException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
        // Its threads form a group of their own: they are another machine's, not the app's.
        Thread start = new Thread(new ThreadGroup("LocalServer"), server::start);
        start.start();
        try {
            start.join();
        } catch (InterruptedException e) {
            throw new IOException(e);
        }
    }

    /** Starts a server on a free port of this machine. */
    public static LocalServer start() throws IOException, JSONException {
        return new LocalServer();
    }

    /** http://127.0.0.1:port */
    public String url() {
        return "http://" + server.getAddress().getAddress().getHostAddress() + ":" + server.getAddress().getPort();
    }

    /** Points the app's three hosts at this server. */
    public LocalServer pointApp() {
        for (String setting : new String[] {"dodgemaps.apiUrl", "dodgemaps.appServerUrl", "dodgemaps.formUrl"}) {
            System.setProperty(setting, url());
        }
        return this;
    }

    public void stop() {
        server.stop(0);
    }

    /** The form posts received so far, each field by name in the order sent. */
    public synchronized List<Map<String, String>> forms() {
        return new ArrayList<>(forms);
    }

    /** The registration id the server holds for a device, or null. */
    public String registration(String deviceId) {
        synchronized (devices) {
            String[] known = devices.get(deviceId);
            return known == null ? null : known[0];
        }
    }

    /** {"response":{"errors":{"error-code":"<code>","error-message":..}}}, the envelope of the api host. */
    static JSONObject envelope(int code, String message) throws JSONException {
        JSONObject errors = new JSONObject().put("error-code", String.valueOf(code)).putOpt("error-message", message);
        return new JSONObject().put("response", new JSONObject().put("errors", errors));
    }

    /** An answer without error: the envelope with key: value beside "errors" in "response". */
    static JSONObject answer(String key, Object value) throws JSONException {
        JSONObject answer = envelope(0, null);
        answer.getJSONObject("response").put(key, value);
        return answer;
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String body = new String(exchange.getRequestBody().readAllBytes(), "UTF-8");
        int status = !"POST".equals(exchange.getRequestMethod()) ? 405 : ROUTES.contains(path) ? 200 : 404;
        try {
            String answer;
            try {
                answer = status != 200 ? envelope(status, "No POST service at " + path).toString() : answer(path, body);
            } catch (JSONException | IllegalArgumentException e) {
                // A malformed request gets the error answer its caller reads.
                boolean form = path.equals("/e/f2");
                status = form ? 400 : 200;
                answer = form ? "Bad form: " + e.getMessage()
                        : path.startsWith("/dodge/dm/") ? failure(400, e.getMessage()) : envelope(400, e.getMessage()).toString();
            }
            send(exchange, status, answer);
        } catch (JSONException e) {
            throw new IOException(e);
        }
    }

    private String answer(String path, String body) throws JSONException, IOException {
        switch (path) {
            case "/dodge/v2/projects/search":
                return catalog.search(criteria(body)).toString();
            case "/dodge/v2/report/":
                return catalog.reports(criteria(body)).toString();
            case "/e/f2":
                return form(body);
            default:
                return device(new JSONObject(body), path.endsWith("/register"));
        }
    }

    private static JSONObject criteria(String body) throws JSONException {
        JSONObject criteria = new JSONObject(body).optJSONObject("criteria");
        if (criteria == null) {
            throw new IllegalArgumentException("criteria is required");
        }
        return criteria;
    }

    /** Register keeps device_id -> regId, platform; unRegister removes it. */
    private String device(JSONObject request, boolean register) throws JSONException {
        String deviceId = request.optString("device_id"), regId = request.optString("regId");
        if (deviceId.isEmpty() || regId.isEmpty()) {
            return failure(400, "device_id and regId are required");
        }
        synchronized (devices) {
            String[] known = devices.get(deviceId);
            if (register && known != null && known[0].equals(regId)) {
                return failure(409, "Device already exists");
            } else if (register) {
                devices.put(deviceId, new String[] {regId, request.optString("platform")});
            } else if (known == null || !known[0].equals(regId)) {
                return failure(404, "Device is not registered");
            } else {
                devices.remove(deviceId);
            }
        }
        return new JSONObject().put("status", "success").toString();
    }

    private static String failure(int code, String description) throws JSONException {
        return new JSONObject().put("status", "failure").put("error_code", String.valueOf(code))
                .put("error_description", description).toString();
    }

    /** Keeps the urlencoded fields of a form post; a post without elqFormName is refused. */
    private synchronized String form(String body) throws IOException {
        Map<String, String> fields = new LinkedHashMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq < 0) {
                throw new IllegalArgumentException("no '=' in " + pair);
            }
            fields.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
        if (!fields.containsKey("elqFormName")) {
            throw new IllegalArgumentException("elqFormName is required");
        }
        forms.add(fields);
        return "Received " + fields.size() + " fields";
    }

    /** Sends the answer, gzipped when the request accepts it. */
    private static void send(HttpExchange exchange, int status, String answer) throws IOException {
        byte[] bytes = answer.getBytes("UTF-8");
        String accepted = exchange.getRequestHeaders().getFirst("Accept-Encoding");
        if (accepted != null && accepted.contains("gzip")) {
            ByteArrayOutputStream zipped = new ByteArrayOutputStream();
            try (GZIPOutputStream out = new GZIPOutputStream(zipped)) {
                out.write(bytes);
            }
            bytes = zipped.toByteArray();
            exchange.getResponseHeaders().set("Content-Encoding", "gzip");
        }
        exchange.getResponseHeaders().set("Content-Type", answer.startsWith("{") ? "application/json" : "text/plain");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
