/*
 * Fetches every tile entry of a decoded request over HTTP and packs the results into one response
 * that completes the request. For each repeated field-9 entry it builds a Camera, reads the path
 * segment and the v and authToken values from the selected proto, and issues a GET. It stores the
 * body, or an entry without data when the status is not 200. An IOException reschedules the whole
 * run on the router's executor with a growing delay. Once the loop ends, the response is written
 * to the request and a TileNotifier is posted to the main thread.
 */
package app.mapview;

import proto.E6PointBuilder;
import proto.MessageReader;

import tiles.TileRequest;

import app.schema.ServiceSchema;

import io.StreamUtils;

import indoor.levels.Camera;
import indoor.levels.MapContext;
import indoor.levels.ProtoItem;
import indoor.levels.ProviderConfig;

import model.LayerKey;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

import com.google.common.base.Strings;

final class TileFetchTask implements Runnable {
    private TileRequestRouter router;
    /**
     * Kept across reschedules, so each retry doubles the delay.
     */
    private int retryCount;
    private TileRequest request;
    private E6PointBuilder tileProto;

    public TileFetchTask(TileRequestRouter router, TileRequest tile) throws IOException {
        this.router = router;
        this.retryCount = 0;
        this.request = tile;
        this.tileProto = TileRequestRouter.decodeRequest(this.request);
    }

    /**
     * Returns field 2 of the first repeated field-2 entry whose field 1 equals key, or null when
     * no entry matches.
     */
    private static String findValue(E6PointBuilder msg, String key) {
        int count = msg.count(2);
        int i = 0;
        while (i < count) {
            E6PointBuilder entry = msg.getRepeated(2, i);
            if (!entry.getString(1).equals(key)) {
                i++;
            } else {
                return entry.getString(2);
            }
        }
        return null;
    }

    /**
     * Adds a response entry that holds only the request and no tile data, so a failed entry still
     * gets an answer.
     */
    private static void addEmptyTile(E6PointBuilder out, E6PointBuilder sub) {
        E6PointBuilder extra = new E6PointBuilder(ServiceSchema.serviceExtras);
        extra.put(1, sub);
        out.put(9, extra);
    }

    @Override
    public final void run() {
        E6PointBuilder req;
        // Built fresh on every run, so a rescheduled run rebuilds the whole response from the
        // first entry.
        E6PointBuilder out2 = new E6PointBuilder(ServiceSchema.serviceFlags);
        for (int i = 0; i < this.tileProto.count(9); i++) {
            req = this.tileProto.getRepeated(9, i);
            try {
                ProviderConfig providers = new ProviderConfig();
                providers.add(LayerKey.MAPS_ENGINE.toItem(req));
                E6PointBuilder ctx = MapContext.parse(req.getLong(30));
                // The Camera takes field 4 minus one (5 becomes 4) plus fields 2 and 3 of the
                // context parsed from the entry's field 30.
                Camera camera = new Camera(ctx.getInt(4) - 1, ctx.getInt(2), ctx.getInt(3), providers);
                E6PointBuilder engine = ((ProtoItem) camera.getSelection(LayerKey.MAPS_ENGINE)).getProto();
                // A system property can override the base URL. A missing v or authToken becomes an
                // empty parameter instead of the text null.
                String url = String.format(System.getProperty("mapsengine.url", "https://mapsengine.google.com") + "/%s/maptile/maps?v=%s&authToken=%s&x=%d&y=%d&z=%d&s=", new Object[]{engine.getString(1), Strings.nullToEmpty(findValue(engine, "v")), Strings.nullToEmpty(findValue(engine, "authToken")), Integer.valueOf(camera.getX()), Integer.valueOf(camera.getY()), Integer.valueOf(camera.getZoom())});
                DefaultHttpClient client = new DefaultHttpClient();
                try {
                    HttpResponse response = client.execute(new HttpGet(url));
                    // Any status other than 200 gives an empty entry for this request, and the
                    // loop goes on.
                    if (response.getStatusLine().getStatusCode() == 200) {
                        byte[] tileData = StreamUtils.readFully(response.getEntity().getContent());
                        E6PointBuilder tileMsg = new E6PointBuilder(ServiceSchema.serviceExtras);
                        tileMsg.put(1, req);
                        tileMsg.put(2, tileData);
                        out2.put(9, tileMsg);
                    } else {
                        addEmptyTile(out2, req);
                    }
                } finally {
                    // Each entry gets its own client, shut down here even when execute or the read
                    // throws.
                    client.getConnectionManager().shutdown();
                }
            } catch (IOException e) {
                // Reschedule the whole batch with exponential backoff while the delay stays under a minute.
                long delay = (long) (200.0d * Math.pow(2.0d, (double) this.retryCount));
                // retryCount 0 waits 200 ms, then 400, 800 and so on; 8 gives 51200 ms and is the
                // last retry, because 9 gives 102400 ms. After that this entry, and any later
                // failing one, gets an empty entry.
                if (delay < 60000) {
                    this.router.executor.schedule(this, delay, TimeUnit.MILLISECONDS);
                    this.retryCount++;
                    return;
                }
                addEmptyTile(out2, req);
            }
        }
        out2.put(1, TileRequestRouter.TILE_TEMPLATE);
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            MessageReader.write(new DataOutputStream(out), out2);
            // If writing or completing fails, the router reports the request to its listeners as
            // failed.
            this.request.complete(new DataInputStream(new ByteArrayInputStream(out.toByteArray())));
        } catch (IOException e2) {
            this.router.dispatchTile(this.request);
        }
        // The done notification is posted in both cases and runs on the main looper.
        this.router.mainHandler.post(new TileNotifier(this.router, this.request));
    }
}
