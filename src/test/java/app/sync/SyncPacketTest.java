/*
 * Tests how SyncPacket writes its request and reads the answer, and the rule that the per-thread
 * buffer cache keeps buffers only inside a scope. The packet's request is parsed back with one
 * config table and checked field by field. A hand-built answer is then fed to read, and the test
 * checks the layout and payload it leaves in OverlayNode's static fields.
 */
package app.sync;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import app.schema.MapConfig;
import client.ClientContext;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import proto.E6PointBuilder;
import proto.MessageReader;

public class SyncPacketTest {
    @Rule
    public TemporaryFolder dir = new TemporaryFolder();

    @Test
    public void writesItsRequestAndReadsTheAnswer() throws Exception {
        // The client context is rooted in a temporary folder, which is where the packet later
        // writes its data file.
        ClientContext.init(dir.getRoot());
        // The 7L passed here appears as field 2 of the request's first entry.
        SyncPacket packet = new SyncPacket(null, 7L, "start", null, "end", (byte) 0);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        packet.write(new DataOutputStream(out));
        E6PointBuilder request = MessageReader.parse(MapConfig.routeTuning,
                new DataInputStream(new ByteArrayInputStream(out.toByteArray())));
        // The request holds two entries under field 1, with ids 1 and 5; only entry 1 carries
        // field 2.
        assertEquals(2, request.count(1));
        assertEquals(1, request.getRepeated(1, 0).getInt(1));
        assertEquals(7L, request.getRepeated(1, 0).getSubMessage(2));
        assertEquals(5, request.getRepeated(1, 1).getInt(1));
        assertFalse(request.getRepeated(1, 1).has(2));
        assertTrue(new java.io.File(dir.getRoot(), "SyncPacket.data").exists());

        // The answer mirrors the request. Entry 1 carries a layout message whose field 1 is 80,
        // and entry 5 carries a payload under field 7.
        E6PointBuilder layout = new E6PointBuilder(MapConfig.timingSettings);
        layout.setInt(1, 80);
        E6PointBuilder first = new E6PointBuilder(MapConfig.pathSettings);
        first.setInt(1, 1);
        first.setLong(2, 1L);
        first.setMessage(3, layout);
        E6PointBuilder payload = new E6PointBuilder(null);
        payload.setBool(2, true);
        E6PointBuilder second = new E6PointBuilder(MapConfig.pathSettings);
        second.setInt(1, 5);
        second.setLong(2, 2L);
        second.setMessage(7, payload);
        E6PointBuilder answer = new E6PointBuilder(MapConfig.markerSettings);
        answer.addMessage(1, first);
        answer.addMessage(1, second);
        out.reset();
        MessageReader.write(new DataOutputStream(out), answer);
        assertTrue(packet.read(new DataInputStream(new ByteArrayInputStream(out.toByteArray()))));
        assertEquals(80, OverlayNode.layout.params.getInt(1));
        // The payload is compared byte for byte, so read keeps that submessage in its encoded
        // form.
        assertArrayEquals(payload.toBytes(), OverlayNode.decodedData);
    }

    @Test
    public void threadBufferCacheHandsBuffersOutOnlyWithinAScope() {
        byte[] buffer = new byte[16];
        ThreadBufferCache.cacheBuffer(buffer);
        assertNull(ThreadBufferCache.takeBuffer(8)); // outside a scope nothing is kept
        ThreadBufferCache.beginScope();
        ThreadBufferCache.cacheBuffer(buffer);
        assertNull(ThreadBufferCache.takeBuffer(32)); // too small: stays cached
        assertSame(buffer, ThreadBufferCache.takeBuffer(8));
        assertNull(ThreadBufferCache.takeBuffer(8)); // never handed out twice
        // The buffer is cached again inside the scope, but ending the scope drops it, so nothing
        // comes back afterwards.
        ThreadBufferCache.cacheBuffer(buffer);
        ThreadBufferCache.endScope();
        assertNull(ThreadBufferCache.takeBuffer(8));
    }
}
