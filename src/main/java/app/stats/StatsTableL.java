/*
 * Builds mainTable with two private sub-tables and a link to StatsTableI.table. headerTable is
 * filled first, but footerTable only after mainTable holds it; all three are constructed up front,
 * so it is non-null. Only headerTable has LongValue third arguments.
 */
package app.stats;

import proto.Setting;
import values.LongValue;

public final class StatsTableL {
    private static Setting headerTable;
    public static final Setting mainTable;
    private static Setting footerTable;
    
    static {
        StatsTableL.headerTable = new Setting();
        mainTable = new Setting();
        StatsTableL.footerTable = new Setting();
        StatsTableL.headerTable.add(542, 1, LongValue.of(0L)).add(532, 2, LongValue.of(0L));
        StatsTableL.mainTable.add(1054, 1, null).add(539, 2, StatsTableL.headerTable).add(542, 3, null).add(1054, 4, null).add(548, 7, null).add(542, 8, null).add(539, 9, StatsTableI.table).add(1054, 10, null).add(539, 11, StatsTableL.footerTable).add(1060, 12, null).add(533, 13, null).add(533, 14, null).add(533, 15, null);
        StatsTableL.footerTable.add(536, 1, null).add(536, 2, null).add(536, 3, null);
    }
}
