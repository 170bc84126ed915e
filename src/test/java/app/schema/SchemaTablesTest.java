package app.schema;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.model.ListModelTable;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import org.junit.Test;
import proto.E6PointBuilder;
import proto.MessageReader;

public class SchemaTablesTest {
    @Test
    public void everyTableBuildsAndNestedMessagesRoundTripThroughBytes() throws Exception {
        for (String pkg : new String[] {"app/schema", "app/config", "app/model", "app/rules", "app/settings",
                "app/stats", "maps/styles", "maps/tileconfig", "cc", "cd", "ce", "cf", "cg", "ch", "ci", "cj", "ck"}) {
            for (String f : new File(getClass().getResource("/" + pkg).toURI()).list()) {
                Class.forName(pkg.replace('/', '.') + "." + f.replace(".class", ""));
            }
        }
        // serviceStreams 9 -> serviceInputs 27 -> ListModelTable.listTable 1 -> listTable itself
        E6PointBuilder inner = new E6PointBuilder(ListModelTable.listTable);
        inner.setBool(14, true);
        E6PointBuilder list = new E6PointBuilder(ListModelTable.listTable);
        list.setString(10, "roads");
        list.setMessage(1, inner);
        E6PointBuilder inputs = new E6PointBuilder(ServiceSchema.serviceInputs);
        inputs.setInt(2, 3);
        inputs.setMessage(27, list);
        E6PointBuilder streams = new E6PointBuilder(ServiceSchema.serviceStreams);
        streams.addMessage(9, inputs);
        streams.addMessage(9, new E6PointBuilder(ServiceSchema.serviceInputs));
        // fieldDefaults 1 and 58 are groups whose fields go on the enclosing numbering
        E6PointBuilder primary = new E6PointBuilder(null);
        primary.setString(8, "name");
        primary.setInt(3, 7);
        E6PointBuilder defaults = new E6PointBuilder(FieldSchema.fieldDefaults);
        defaults.setMessage(1, primary);

        ByteArrayOutputStream out = new ByteArrayOutputStream();
        MessageReader.write(new DataOutputStream(out), streams);
        E6PointBuilder read = MessageReader.parse(ServiceSchema.serviceStreams,
                new DataInputStream(new ByteArrayInputStream(out.toByteArray())));
        assertEquals(streams.toString(), read.toString());
        assertEquals(2, read.count(9));
        E6PointBuilder readInputs = read.getRepeated(9, 0);
        assertEquals(3, readInputs.getInt(2));
        assertEquals(-1, readInputs.getInt(31)); // the table's default
        assertEquals("roads", readInputs.getMessage(27).getString(10));
        assertTrue(readInputs.getMessage(27).getMessage(1).getBool(14));
        assertFalse(read.getRepeated(9, 1).has(27));

        E6PointBuilder group = new E6PointBuilder(FieldSchema.fieldDefaults).parseFrom(defaults.toBytes()).getMessage(1);
        assertEquals("name", group.getString(8));
        assertEquals(7, group.getInt(3));
        assertEquals(2000, group.getInt(17));
        assertArrayEquals(defaults.toBytes(), MessageReader.copyOf(defaults).toBytes());
    }

    @Test
    public void wireFormatFollowsTheProtocolBufferEncoding() throws Exception {
        E6PointBuilder inputs = new E6PointBuilder(ServiceSchema.serviceInputs);
        inputs.setInt(2, -1); // int32: ten-byte varint
        inputs.setString(6, "\u00e9"); // string: length-delimited UTF-8
        byte[] expected = {0x10, -1, -1, -1, -1, -1, -1, -1, -1, -1, 0x01, 0x32, 0x02, (byte) 0xC3, (byte) 0xA9};
        assertArrayEquals(expected, inputs.toBytes());

        E6PointBuilder path = new E6PointBuilder(MapConfig.pathSettings);
        path.setLong(2, 0x0102030405060708L); // fixed64: eight bytes, low first
        assertArrayEquals(new byte[] {0x11, 8, 7, 6, 5, 4, 3, 2, 1}, path.toBytes());

        // an unknown field (99, fixed32) and one of the wrong wire type (6 as varint) are skipped
        byte[] withUnknown = {(byte) 0x9D, 0x06, 1, 2, 3, 4, 0x30, 0x05, 0x10, 0x05};
        E6PointBuilder read = new E6PointBuilder(ServiceSchema.serviceInputs).parseFrom(withUnknown);
        assertEquals("{2:5 }", read.toString());
        assertEquals(-1, new E6PointBuilder(ServiceSchema.serviceInputs).parseFrom(expected).getInt(2));
    }
}
