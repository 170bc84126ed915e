/*
 * Exercises ServerControlledParams end to end: a callback queued before any load, a load through a
 * RequestDispatcher whose fake server is answer(), the resulting configs, the data file written
 * under ClientContext's folder, and a second start that loads that file with no server. Because
 * this state is static, the test resets pendingFetch, storedParams, loaded and fetchInFlight by
 * hand before the second start.
 */
package maps.serverparams;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import app.schema.MapConfig;
import client.ClientContext;
import client.RequestDispatcher;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.util.ArrayList;
import java.util.List;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import proto.E6PointBuilder;
import proto.MessageReader;

public class ServerControlledParamsTest {
    @Rule
    public TemporaryFolder dir = new TemporaryFolder();

    /** The server's answer: one type 12 entry (field 14) with the zoom flags reversed from their defaults. */
    private static byte[] answer(byte[] request) throws java.io.IOException {
        // Parses the client's request with the routeTuning schema so its entries and client state
        // can be checked before answering.
        E6PointBuilder sent = new E6PointBuilder(MapConfig.routeTuning).parseFrom(request);
        assertEquals(9, sent.count(1)); // one entry per known type with a default payload
        assertTrue(sent.getMessage(2).has(4)); // the client state
        E6PointBuilder zoom = new E6PointBuilder(MapConfig.zoomSettings);
        zoom.setBool(1, false);
        zoom.setBool(2, true);
        E6PointBuilder param = new E6PointBuilder(MapConfig.pathSettings);
        param.setInt(1, 12);
        param.setLong(2, 99L);
        // Entry type 12 carries its zoom-schema payload in field 14; first flag false and second
        // true reverse the defaults ViewFlags reads from an empty message, which is how the
        // assertions tell server values from defaults.
        param.setMessage(14, zoom);
        E6PointBuilder list = new E6PointBuilder(MapConfig.markerSettings);
        list.addMessage(1, param);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        MessageReader.write(new DataOutputStream(out), list);
        return out.toByteArray();
    }

    @Test
    public void loadsRunsWaitingCallbacksSavesAndLoadsBackOnTheNextStart() throws Exception {
        // Points storage at the temporary folder, where the data file checked below is written.
        ClientContext.init(dir.getRoot());
        List<String> ran = new ArrayList<>();
        ServerControlledParams.runWhenLoaded(() -> ran.add("first"));
        assertTrue(ran.isEmpty());

        ServerControlledParams.loadParams(new RequestDispatcher((type, request) -> answer(request)),
                new E6PointBuilder(MapConfig.navTuning));
        assertEquals(List.of("first"), ran);
        assertFalse(ServerControlledParams.getIndoorConfig().getFirstFlag());
        assertTrue(ServerControlledParams.getIndoorConfig().getSecondFlag());
        assertNotNull(ServerControlledParams.getGeneralConfig());
        assertTrue(new java.io.File(dir.getRoot(), "ServerControlledParametersManager.data").exists());

        // next start, no server: the saved copy is loaded and callbacks run at once
        ServerControlledParams.pendingFetch.cancel();
        ServerControlledParams.storedParams = null;
        ServerControlledParams.loaded = false;
        ServerControlledParams.fetchInFlight = false;
        // With a null dispatcher and state, the values can only come from the file the first load
        // saved, and the reversed flags show that they did.
        ServerControlledParams.loadParams(null, null);
        ServerControlledParams.runWhenLoaded(() -> ran.add("second"));
        assertEquals(List.of("first", "second"), ran);
        assertFalse(ServerControlledParams.getIndoorConfig().getFirstFlag());
        assertTrue(ServerControlledParams.getIndoorConfig().getSecondFlag());
    }
}
