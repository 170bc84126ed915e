// Stand-in for a maps-engine schema table the first commit nests but does not hold: contents unknown, so empty.
package stats;

import proto.Setting;

public final class StatsTable {
    public static final Setting childTableA = new Setting();
    public static final Setting childTableB = new Setting();
}
