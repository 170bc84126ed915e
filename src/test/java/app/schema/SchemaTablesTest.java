/*
 * Loads every class in the listed packages so each schema table's static setup runs, and any table
 * that fails to build throws. It then builds messages nested three deep against those tables,
 * writes them out, and parses them back. It checks values, repeated counts, absent fields, table
 * defaults, a group's own numbering, and that copyOf produces identical bytes.
 */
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
            // Each package is listed as a directory on the class path, and every class file in it
            // is loaded by name. Class.forName initializes the class, which runs its table setup.
            for (String f : new File(getClass().getResource("/" + pkg).toURI()).list()) {
                Class.forName(pkg.replace('/', '.') + "." + f.replace(".class", ""));
            }
        }
        // serviceStreams 9 -> serviceInputs 27 -> ListModelTable.listTable 1 -> listTable itself
        E6PointBuilder inner = new E6PointBuilder(ListModelTable.listTable);
        // inner and list both use listTable, so field 1 nests the table inside itself.
        inner.setBool(14, true);
        E6PointBuilder list = new E6PointBuilder(ListModelTable.listTable);
        list.setString(10, "roads");
        list.setMessage(1, inner);
        E6PointBuilder inputs = new E6PointBuilder(ServiceSchema.serviceInputs);
        inputs.setInt(2, 3);
        inputs.setMessage(27, list);
        E6PointBuilder streams = new E6PointBuilder(ServiceSchema.serviceStreams);
        // Two entries are added under field 9; the second is empty, so the test can check the
        // count and an unset field.
        streams.addMessage(9, inputs);
        streams.addMessage(9, new E6PointBuilder(ServiceSchema.serviceInputs));
        // fieldDefaults 1 and 58 are groups whose fields go on the enclosing numbering
        E6PointBuilder primary = new E6PointBuilder(null);
        // primary has no table of its own; it relies on the enclosing group numbering described
        // above.
        primary.setString(8, "name");
        primary.setInt(3, 7);
        E6PointBuilder defaults = new E6PointBuilder(FieldSchema.fieldDefaults);
        defaults.setMessage(1, primary);

        ByteArrayOutputStream out = new ByteArrayOutputStream();
        MessageReader.write(new DataOutputStream(out), streams);
        E6PointBuilder read = MessageReader.parse(ServiceSchema.serviceStreams,
                new DataInputStream(new ByteArrayInputStream(out.toByteArray())));
        // Comparing the toString output compares the whole parsed tree with the one that was
        // written.
        assertEquals(streams.toString(), read.toString());
        assertEquals(2, read.count(9));
        E6PointBuilder readInputs = read.getRepeated(9, 0);
        assertEquals(3, readInputs.getInt(2));
        // Field 31 is never set, so the value read comes from the table.
        assertEquals(-1, readInputs.getInt(31)); // the table's default
        assertEquals("roads", readInputs.getMessage(27).getString(10));
        assertTrue(readInputs.getMessage(27).getMessage(1).getBool(14));
        assertFalse(read.getRepeated(9, 1).has(27));

        // Parses the group's bytes back with fieldDefaults. Field 17 was never set, yet it reads
        // 2000 from the schema.
        E6PointBuilder group = new E6PointBuilder(FieldSchema.fieldDefaults).parseFrom(defaults.toBytes()).getMessage(1);
        assertEquals("name", group.getString(8));
        assertEquals(7, group.getInt(3));
        assertEquals(2000, group.getInt(17));
        // A copy must encode to exactly the same bytes as the source.
        assertArrayEquals(defaults.toBytes(), MessageReader.copyOf(defaults).toBytes());
    }
}
