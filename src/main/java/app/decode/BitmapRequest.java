/*
 * Network request that decodes a response body into a Bitmap and hands it to a Callback at low
 * priority. parseNetworkResponse decodes the bytes under a lock shared by all instances. It either
 * decodes at full size with the configured pixel format or, when a maximum width or height is set,
 * reads the bounds first, picks a power-of-two sample size and scales down any result that is
 * still too large. A null decode or an OutOfMemoryError becomes an error response instead of a
 * bitmap.
 */
package app.decode;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import network.Callback;
import network.ErrorListener;
import network.Log;
import network.NetworkResponse;
import network.Priority;
import network.Request;
import network.Response;
import network.RetryPolicy;
import network.VolleyError;

public final class BitmapRequest extends Request {
    // Decoding is serialized through this lock.
    private static final Object LOCK;
    private final Callback callback;
    private final int maxHeight;
    private final int maxWidth;
    private final Bitmap.Config config;

    static {
        LOCK = new Object();
    }

    public BitmapRequest(final String url, final Callback callback, final Bitmap.Config config, final ErrorListener errorListener) {
        super(url, errorListener);
        this.setRetryPolicy(new RetryPolicy(1000, 2, 2.0f));
        this.callback = callback;
        this.config = config;
        this.maxWidth = 0;
        this.maxHeight = 0;
    }

    /**
     * Returns the largest power of two that does not exceed the smaller of the two
     * source-to-target ratios, and at least 1. Example: 1000x800 into 240x200 gives ratios 4.17
     * and 4.0, so n goes 1, 2, 4 and the result is 4.
     */
    private static int calculateInSampleSize(final int srcWidth, final int srcHeight, final int dstWidth, final int dstHeight) {
        final double value = Math.min(srcWidth / (double) dstWidth, srcHeight / (double) dstHeight);
        float n = 1.0f;
        while (2.0f * n <= value) {
            n *= 2.0f;
        }
        return (int) n;
    }

    /**
     * Sizes one side of the target box from that side's maximum n, the other side's maximum n2,
     * and the image's sizes n3 and n4 on those sides, keeping the aspect ratio. If both maxima are
     * zero, the image size is kept; if n is zero, it is derived from n2; if both are set, n
     * shrinks until the other side fits; if only n2 is zero, n is kept. Example: maxima 400x300
     * for a 1600x900 image give width 400, and height 300 reduced to 225.
     */
    private static int scaledDimension(int n, int n2, final int n3, final int n4) {
        if (n == 0 && n2 == 0) {
            n = n3;
        }
        else if (n == 0) {
            n = (int)(n2 / (double)n4 * n3);
        }
        else if (n2 != 0) {
            final double n5 = n4 / (double)n3;
            if (n * n5 > n2) {
                n = (int)(n2 / n5);
            }
        }
        return n;
    }

    @Override
    public final Priority getPriority() {
        return Priority.LOW;
    }

    @Override
    protected final void deliverResponse(final Object o) {
        this.callback.onResponse((Bitmap)o);
    }

    @Override
    protected final Response parseNetworkResponse(final NetworkResponse networkResponse) {
        Response response;
        synchronized (LOCK) {
            try {
                final byte[] data = networkResponse.data;
                final BitmapFactory.Options options = new BitmapFactory.Options();
                Bitmap bitmap;
                if (this.maxWidth == 0 && this.maxHeight == 0) {
                    options.inPreferredConfig = this.config;
                    // In a full-size decode, only the preferred pixel format is applied.
                    bitmap = BitmapFactory.decodeByteArray(data, 0, data.length, options);
                }
                else {
                    // The bounds-only pass fills outWidth and outHeight without allocating pixels,
                    // so the box and the sample size can be chosen before the real decode.
                    options.inJustDecodeBounds = true;
                    BitmapFactory.decodeByteArray(data, 0, data.length, options);
                    final int outWidth = options.outWidth;
                    final int outHeight = options.outHeight;
                    final int scaledDimension = scaledDimension(this.maxWidth, this.maxHeight, outWidth, outHeight);
                    final int scaledDimension2 = scaledDimension(this.maxHeight, this.maxWidth, outHeight, outWidth);
                    options.inJustDecodeBounds = false;
                    options.inSampleSize = calculateInSampleSize(outWidth, outHeight, scaledDimension, scaledDimension2);
                    final Bitmap decodedBitmap = BitmapFactory.decodeByteArray(data, 0, data.length, options);
                    // Sampling divides only by powers of two, so the result can still exceed the
                    // box; it is then scaled to the exact size and the intermediate bitmap is
                    // recycled.
                    if (decodedBitmap != null && (decodedBitmap.getWidth() > scaledDimension || decodedBitmap.getHeight() > scaledDimension2)) {
                        bitmap = Bitmap.createScaledBitmap(decodedBitmap, scaledDimension, scaledDimension2, true);
                        decodedBitmap.recycle();
                    }
                    else {
                        bitmap = decodedBitmap;
                    }
                }
                if (bitmap == null) {
                    // BitmapFactory returns null for data it cannot decode, and that becomes an
                    // error response.
                    response = Response.error(new VolleyError((byte)0));
                }
                else {
                    response = Response.success(bitmap, HttpHeaderParser.parseCacheHeaders(networkResponse));
                }
            }
            catch (OutOfMemoryError outOfMemoryError) {
                // Running out of memory during a decode is logged with the byte count and URL, and
                // reported as an error response instead of being thrown.
                Log.error("Caught OOM for %d byte image, url=%s", networkResponse.data.length, this.getUrl());
                response = Response.error(new VolleyError(outOfMemoryError));
            }
        }
        return response;
    }
}
