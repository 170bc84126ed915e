/*
 * Checks that typed flag readers take values from an E6PointBuilder and fall back to their
 * defaults for unset fields, and that RouteFlags changes the message it is given.
 */
package maps.serverparams;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.schema.MapConfig;
import org.junit.Test;
import proto.E6PointBuilder;

public class FlagReadersTest {
    @Test
    public void readersReadTypedFlagsAndTableDefaults() {
        E6PointBuilder on = new E6PointBuilder(MapConfig.trafficSettings);
        on.setBool(19, true);
        GeneralConfig general = new GeneralConfig(on);
        assertTrue(general.getFlag19());
        general.update(new E6PointBuilder(MapConfig.trafficSettings)); // default FALSE turns it off
        assertFalse(general.getFlag19());
        general.update(on); // and it stays off
        assertFalse(general.getFlag19());

        ViewFlags view = new ViewFlags(new E6PointBuilder(MapConfig.zoomSettings));
        assertTrue(view.getFirstFlag());
        assertFalse(view.getSecondFlag());

        E6PointBuilder route = new E6PointBuilder(MapConfig.panSettings);
        route.setString(1, "x");
        new RouteFlags(route);
        // After construction, field 1, set to "x" above, is gone from the message passed in.
        assertFalse(route.has(1));
    }
}
