/*
 * Tests requests that decode response bodies, and the pooled byte stream, against a local
 * HttpServer. serve registers a path that answers 200 with a fixed body and content type, and
 * returns its URL. Results and errors both go into one delivered list. await polls that list while
 * idling the main looper so that posted deliveries run. Robolectric's native graphics mode lets
 * Bitmap really encode and decode PNG.
 */
package app.decode;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.graphics.Bitmap;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import network.RequestQueue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DecodeRequestsTest {
    private HttpServer server;
    private final List<Object> delivered = new ArrayList<>();

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system pick a free port, and serve reads it back to build URLs.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.start();
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    private String serve(String path, String contentType, byte[] body) {
        server.createContext(path, exchange -> {
            exchange.getResponseHeaders().add("Content-Type", contentType);
            // The body length is declared up front, and the body is then written in one piece.
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }

    private void await(int count) throws InterruptedException {
        // Polls up to 500 times at 10 ms intervals, about five seconds in all, idling the main
        // looper each round. It then requires that exactly count items arrived.
        for (int i = 0; i < 500 && delivered.size() < count; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(count, delivered.size());
    }

    @Test
    public void requestsDecodeBitmapAndStringInItsCharset() throws Exception {
        Bitmap source = Bitmap.createBitmap(6, 3, Bitmap.Config.ARGB_8888);
        source.eraseColor(0xff00ff00);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        source.compress(Bitmap.CompressFormat.PNG, 100, png);
        RequestQueue queue = new RequestQueue();
        // The success and error listeners both add to delivered, so the test tells them apart by
        // type. The 6×3 PNG is decoded as RGB_565, and pure green still reads back as 0xff00ff00
        // because full channels survive 5-6-5.
        queue.add(new BitmapRequest(serve("/b.png", "image/png", png.toByteArray()), delivered::add,
                Bitmap.Config.RGB_565, delivered::add));
        await(1);
        Bitmap bitmap = (Bitmap) delivered.get(0);
        assertEquals(6, bitmap.getWidth());
        assertEquals(3, bitmap.getHeight());
        assertEquals(0xff00ff00, bitmap.getPixel(2, 1));

        // The charset in the Content-Type makes the body decode as UTF-16. The second body has no
        // charset and is read so that its ISO-8859-1 bytes give back "café".
        queue.add(new StringRequest(serve("/t", "text/plain; charset=UTF-16", "Grüße".getBytes(StandardCharsets.UTF_16)),
                delivered::add, delivered::add, (byte) 0));
        queue.add(new StringRequest(serve("/l", "text/plain", "café".getBytes(StandardCharsets.ISO_8859_1)),
                delivered::add, delivered::add, (byte) 0));
        await(3);
        assertEquals("Grüße", delivered.get(1));
        assertEquals("café", delivered.get(2));
    }

    @Test
    public void undecodableImageIsAnErrorAndUnknownCharsetFallsBack() throws Exception {
        RequestQueue queue = new RequestQueue();
        queue.add(new BitmapRequest(serve("/x.png", "image/png", new byte[] {1, 2, 3}), delivered::add,
                Bitmap.Config.ARGB_8888, delivered::add));
        await(1);
        // Three bytes are not an image, so the error listener receives exactly a VolleyError.
        assertSame(network.VolleyError.class, delivered.get(0).getClass());
        // An unknown charset name does not fail the request, and the ASCII body still decodes to
        // "abc".
        queue.add(new StringRequest(serve("/u", "text/plain; charset=no-such", "abc".getBytes(StandardCharsets.US_ASCII)),
                delivered::add, delivered::add, (byte) 0));
        await(2);
        assertEquals("abc", delivered.get(1));
    }

    @Test
    public void pooledStreamGrowsAndReturnsBuffersToThePool() throws Exception {
        ByteArrayPool pool = new ByteArrayPool(4096);
        // The stream starts with room for 10 bytes and must grow to take 300.
        PooledByteStream stream = new PooledByteStream(pool, 10);
        byte[] data = new byte[300];
        for (int i = 0; i < data.length; i++) {
            data[i] = (byte) i;
        }
        stream.write(data, 0, 200);
        stream.write(data, 200, 100);
        assertArrayEquals(data, stream.toByteArray());
        // Growing returned a smaller buffer to the pool, and a request for 100 bytes now gets that
        // 256-byte array.
        assertEquals(256, pool.getBuf(100).length);
        stream.close();
        // Closing returns the stream's 600-byte buffer, which even a 1-byte request then receives.
        assertEquals(600, pool.getBuf(1).length);
    }
}
