/*
 * Tests TileInfoReader, which strips a leading info block from tile bytes. The layout is a fixed
 * five-byte prefix, a four-byte signed length, the block, and then the tile bytes. A positive
 * length means a plain block and a negative one a gzipped block of that size. decompress returns
 * the tile bytes that follow and leaves the block's names, values, year and layers readable on the
 * reader. Input it cannot use is returned as the very same array.
 */
package app.tileinfo;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import app.schema.ProtoDescriptors;
import app.schema.ServiceSchema;
import indoor.levels.FixedVec;
import indoor.levels.NamedPoint;
import indoor.levels.PointBundle;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.util.List;
import java.util.zip.GZIPOutputStream;
import org.junit.Test;
import proto.E6PointBuilder;

public class TileInfoReaderTest {
    private static E6PointBuilder msg() {
        return new E6PointBuilder(null);
    }

    /** A tile info block: zoom 14, one layer "cafe" 3 x 2 units at 0,0, and one entry naming "cafe" and "gone". */
    private static byte[] block() {
        // The point sits at 0, 0, and the geometry's fields 32 and 33 give the 3 by 2 size
        // described above.
        E6PointBuilder point = new E6PointBuilder(ProtoDescriptors.E6_POINT);
        point.setInt(1, 0);
        point.setInt(2, 0);
        E6PointBuilder geometry = msg();
        geometry.setMessage(31, point);
        geometry.setInt(32, 3);
        geometry.setInt(33, 2);
        E6PointBuilder name = msg();
        name.setString(2, "cafe");
        E6PointBuilder layer = msg();
        layer.setInt(1, 0);
        layer.addMessage(2, name);
        layer.setMessage(3, geometry);
        E6PointBuilder info = msg();
        info.setInt(4, 14);
        E6PointBuilder header = msg();
        // Fields 1 and 2 repeat once each, so getNames and getValues each return one string; field
        // 3 is what getYear reports.
        header.addMessage(1, "key");
        header.addMessage(2, "value");
        header.setInt(3, 2013);
        E6PointBuilder entry = msg();
        // The entry names two layers, but only "cafe" has a layer, so "gone" is read with no
        // coordinate.
        for (String s : new String[] {"cafe", "gone"}) {
            E6PointBuilder n = msg();
            n.setString(1, s);
            entry.addMessage(1, n);
        }
        entry.setString(2, "grid");
        E6PointBuilder metadata = msg();
        metadata.addMessage(1, entry);
        E6PointBuilder root = new E6PointBuilder(ServiceSchema.DESCRIPTOR);
        root.setMessage(1, info);
        root.addMessage(3, layer);
        root.setMessage(4, header);
        root.setMessage(5, metadata);
        return root.toBytes();
    }

    /**
     * Writes the prefix, the length as a big-endian int, the body, and two tile bytes 9, 9 that
     * decompress should return. The length is passed separately so a test can claim a size the
     * body does not have.
     */
    private static byte[] tile(int length, byte[] body) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        DataOutputStream data = new DataOutputStream(out);
        data.write(new byte[] {76, 84, 73, 80, 10});
        data.writeInt(length);
        data.write(body);
        data.write(new byte[] {9, 9});
        return out.toByteArray();
    }

    @Test
    public void readsTileInfoAndReturnsTheTileBytes() throws Exception {
        TileInfoReader reader = new TileInfoReader();
        byte[] block = block();
        // The length matches the block exactly, so the reader uses up the block and returns only
        // 9, 9.
        assertArrayEquals(new byte[] {9, 9}, reader.decompress(tile(block.length, block)));
        assertArrayEquals(new String[] {"key"}, reader.getNames());
        assertArrayEquals(new String[] {"value"}, reader.getValues());
        assertEquals(2013, reader.getYear());
        List bundles = reader.getLayers();
        assertEquals(1, bundles.size());
        PointBundle bundle = (PointBundle) bundles.get(0);
        NamedPoint cafe = (NamedPoint) bundle.getEntries().get(0);
        assertEquals("cafe", cafe.getName());
        assertEquals(new FixedVec(0, 0), cafe.getCoordinate());
        // 3 and 2 shifted by 30 - 14 - 8 = 8 bits, halved, round the center
        assertEquals(new FixedVec(-384, -256), cafe.getExtent().getMin());
        assertEquals(new FixedVec(384, 256), cafe.getExtent().getMax());
        NamedPoint gone = (NamedPoint) bundle.getEntries().get(1);
        assertEquals("gone", gone.getName());
        assertNull(gone.getCoordinate());
    }

    @Test
    public void readsGzippedBlocksAndLeavesBadOrMissingBlocksAlone() throws Exception {
        ByteArrayOutputStream zipped = new ByteArrayOutputStream();
        try (GZIPOutputStream gzip = new GZIPOutputStream(zipped)) {
            gzip.write(block());
        }
        TileInfoReader reader = new TileInfoReader();
        // The negative length marks a gzipped block of zipped.size() bytes.
        assertArrayEquals(new byte[] {9, 9}, reader.decompress(tile(-zipped.size(), zipped.toByteArray())));
        assertEquals(2013, reader.getYear());

        // A claimed length of 1000 with a one-byte body cannot be read, so the same array comes
        // back untouched.
        byte[] tooLong = tile(1000, new byte[] {1});
        assertSame(tooLong, new TileInfoReader().decompress(tooLong));
        // Ten bytes without the prefix are also returned as they are, and a fresh reader holds an
        // empty names array rather than null.
        byte[] plain = {1, 2, 3, 4, 5, 6, 7, 8, 9, 10};
        assertSame(plain, new TileInfoReader().decompress(plain));
        assertEquals(0, new TileInfoReader().getNames().length);
    }
}
