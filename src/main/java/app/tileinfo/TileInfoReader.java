/*
 * Reads an optional metadata block placed in front of tile data. `decompress` detects a fixed byte
 * prefix and reads a 4-byte big-endian length whose sign selects gzip. It parses the block with
 * `ServiceSchema` and returns the bytes that follow it. The accessors then read lazily cached
 * submessages from that parsed block: names, values and year from the header message, and point
 * bundles built from metadata entries and layer geometry. Until a block has been parsed, every
 * accessor returns an empty array, an empty list or -1.
 */
package app.tileinfo;

import collect.WeakRegistry;

import common.ExceptionLogger;
import common.Logger;

import indoor.levels.FixedRect;
import indoor.levels.FixedVec;
import indoor.levels.NamedPoint;
import indoor.levels.PointBundle;

import proto.E6PointBuilder;
import proto.MessageReader;

import app.schema.ServiceSchema;

import support.PointCodec;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.zip.GZIPInputStream;

/**
 * Container for Tile metadata
 */
public final class TileInfoReader {

    /**
     * Log2 of the 256-pixel tile size: 256 has 23 leading zeros, so the shift is 31 - 23 = 8.
     */
    private static final int tileShift = (31 - Integer.numberOfLeadingZeros(256));
    /**
     * Prefix compared byte by byte at offset 0; the 4-byte length follows it.
     */
    private static byte HEADER[] = new byte[]{76, 84, 73, 80, 10};
    /**
     * Parsed block, or null until a `decompress` call gets past the length checks.
     */
    private E6PointBuilder reader;
    /**
     * Cached submessages of `reader`, fetched on first use and reset after each successful parse.
     */
    private E6PointBuilder header;
    private E6PointBuilder layerInfo;
    private E6PointBuilder metadata;

    public TileInfoReader() {
    }

    /**
     * Scales a pixel size at `zoom` to the 30-bit coordinate space by shifting left by 30 - zoom -
     * 8; for example, zoom 14 shifts by 8, so 3 becomes 768, and zoom 22 leaves the value
     * unchanged.
     */
    private static int scaleShift(int value, int zoom) {
        return value << ((30 - zoom) - tileShift);
    }

    /**
     * Reads message field 4 once and caches it; returns null if nothing was parsed or the field is
     * absent.
     */
    private E6PointBuilder loadHeader() {
        if (this.header == null && this.reader != null && this.reader.has(4)) {
            this.header = this.reader.getMessage(4);
        }
        return this.header;
    }

    /**
     * Reads the tile info block at the start of the data, if present, and
     * returns the bytes that follow it.
     */
    public byte[] decompress(byte[] data) {
        boolean hasHeader = false;
        int length = 0;
        byte[] expected = HEADER;
        // Data shorter than the prefix is treated as having no block and is returned unchanged.
        if (data.length >= expected.length + 0) {
            hasHeader = true;
            for (int i = 0; i < expected.length; i++) {
                if (data[i + 0] != expected[i]) {
                    hasHeader = false;
                }
            }
        }
        if (!hasHeader) {
            return data;
        }
        try {
            // At least 4 length bytes must follow the prefix.
            if (data.length - HEADER.length < 4) {
                throw new IOException("Truncated tile info block");
            }
            byte[] lengthBytes = new byte[4];
            System.arraycopy(data, HEADER.length, lengthBytes, 0, 4);
            // a negative length marks a gzip-compressed block
            int signedLength = (((((lengthBytes[0] & 255) << 24) | ((lengthBytes[1] & 255) << 16)) | ((lengthBytes[2] & 255) << 8)) | (lengthBytes[3] & 255)) + 0;
            // For example, bytes FF FF FF F6 give -10, meaning a 10-byte gzip block, while 00 00
            // 00 0A gives a 10-byte plain block.
            length = Math.abs(signedLength);
            // The block must fit in the bytes after the prefix and length; otherwise the
            // `IOException` is caught below and the input is returned as it is.
            if (length < 0 || length > data.length - HEADER.length - 4) {
                throw new IOException("Invalid tile info length " + signedLength);
            }
            // The stream covers only the block, so the parser cannot read into the tile bytes that
            // follow.
            InputStream stream = new ByteArrayInputStream(data, HEADER.length + 4, length);
            if (signedLength < 0) {
                stream = new GZIPInputStream(stream);
            }
            this.reader = new E6PointBuilder(ServiceSchema.DESCRIPTOR);
            try {
                this.reader.parse(stream);
            } finally {
                stream.close();
            }
            // Clears the submessages cached from an earlier block, so the next accessor call reads
            // them from the new `reader`.
            this.header = null;
            this.metadata = null;
            this.layerInfo = null;
            // Remaining size is the total minus prefix, length field and block; for example, 30
            // bytes with a 5-byte prefix and a 10-byte block leave 11 bytes.
            byte[] rest = new byte[((((data.length + 0) - HEADER.length) - 4) - length)];
            System.arraycopy(data, HEADER.length + 4 + length, rest, 0, rest.length);
            return rest;
        } catch (IOException e) {
            ExceptionLogger.log("IOException reading map tile info", e);
            return data;
        }
    }

    /**
     * Returns the repeated string field 1 of the header, in stored order.
     */
    public String[] getNames() {
        E6PointBuilder info = loadHeader();
        if (info == null) {
            return new String[0];
        }
        String[] names = new String[info.count(1)];
        for (int i = 0; i < names.length; i++) {
            names[i] = info.getRepeatedString(1, i);
        }
        return names;
    }

    /**
     * Returns the repeated string field 2 of the header, in stored order.
     */
    public String[] getValues() {
        E6PointBuilder info = loadHeader();
        if (info == null) {
            return new String[0];
        }
        String[] values = new String[info.count(2)];
        for (int i = 0; i < values.length; i++) {
            values[i] = info.getRepeatedString(2, i);
        }
        return values;
    }

    /**
     * Returns -1 when there is no header, when field 3 is absent, or when its value is 0, which is
     * also logged.
     */
    public int getYear() {
        E6PointBuilder info = loadHeader();
        if (info == null || !info.has(3)) {
            return -1;
        }
        int year = info.getInt(3);
        if (year == 0) {
            Logger.log("year=0", toString());
            return -1;
        }
        return year;
    }

    /**
     * Returns an empty list unless field 5 (metadata) exists; it builds one `PointBundle` per
     * metadata entry.
     */
    public List getLayers() {
        if (this.metadata == null && this.reader != null && this.reader.has(5)) {
            this.metadata = this.reader.getMessage(5);
        }
        if (this.metadata == null) {
            return new ArrayList();
        }
        if (this.layerInfo == null && this.reader != null && this.reader.has(1)) {
            this.layerInfo = this.reader.getMessage(1);
        }
        // Zoom is read from field 4 of the layer-info message and defaults to 0; it sets the scale
        // of layer sizes.
        int zoom = MessageReader.getInt(this.layerInfo, 4, 0);
        List<E6PointBuilder> layers = new ArrayList<>();
        int layerCount = this.reader.count(3);
        for (int i = 0; i < layerCount; i++) {
            layers.add(this.reader.getRepeatedMessage(3, i));
        }
        List bundles = new ArrayList();
        int entryCount = this.metadata.count(1);
        for (int i2 = 0; i2 < entryCount; i2++) {
            E6PointBuilder entry = this.metadata.getRepeatedMessage(1, i2);
            List points = new ArrayList();
            Map pointsByName = WeakRegistry.newMap();
            // Maps each layer's name, taken from the first element of its field 2, to a
            // `NamedPoint`; if two layers share a name, the later one replaces the earlier.
            for (E6PointBuilder layer : layers) {
                String name = layer.getRepeatedMessage(2, 0).getString(2);
                FixedVec center = null;
                FixedRect bounds = null;
                // Only layers of type 0 get geometry, built from field 3: a decoded centre plus a
                // width and height. Other layers keep a null centre and null bounds.
                if (layer.getInt(1) == 0) {
                    E6PointBuilder geometry = layer.getMessage(3);
                    center = PointCodec.decode(geometry.getMessage(31));
                    int width = scaleShift(MessageReader.getInt(geometry, 32, 0), zoom);
                    int height = scaleShift(MessageReader.getInt(geometry, 33, 0), zoom);
                    // Integer halving drops an odd unit; for example, a scaled width of 769 gives
                    // a half-width of 384.
                    FixedVec halfSize = new FixedVec(width / 2, height / 2);
                    bounds = FixedRect.fromCorners(center.plus(halfSize), center.minus(halfSize));
                }
                pointsByName.put(name, new NamedPoint(name, center, bounds));
            }
            if (entry != null) {
                int nameCount = entry.count(1);
                // Points follow the order of the names in the entry, and a name with no matching
                // layer gets a placeholder without geometry.
                for (int i3 = 0; i3 < nameCount; i3++) {
                    String pointName = entry.getRepeatedMessage(1, i3).getString(1);
                    NamedPoint namedPoint = (NamedPoint) pointsByName.get(pointName);
                    if (namedPoint == null) {
                        namedPoint = new NamedPoint(pointName, null, null);
                    }
                    points.add(namedPoint);
                }
            }
            byte[] payload = null;
            if (entry != null) {
                String text = entry.getString(2);
                // The payload is the bytes of string field 2 in the platform default charset, or
                // an empty array if the string is null.
                payload = text == null ? new byte[0] : text.getBytes();
            }
            bundles.add(new PointBundle(points, payload));
        }
        return bundles;
    }
}
