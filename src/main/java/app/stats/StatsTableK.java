/*
 * Builds a private rootTable that links the two public child tables as entries 1 and 2. The
 * children are filled after rootTable receives them, and all three are constructed first, so the
 * references are non-null.
 */
package app.stats;

import proto.Setting;

public final class StatsTableK {
    private static Setting rootTable;
    public static final Setting childTableA;
    public static final Setting childTableB;
    
    static {
        StatsTableK.rootTable = new Setting();
        childTableA = new Setting();
        childTableB = new Setting();
        StatsTableK.rootTable.add(539, 1, StatsTableK.childTableA).add(539, 2, StatsTableK.childTableB);
        StatsTableK.childTableA.add(548, 1, null).add(548, 2, null).add(548, 3, null);
        StatsTableK.childTableB.add(548, 1, null);
    }
}
