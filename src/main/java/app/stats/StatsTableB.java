/*
 * Builds mainTable around a private detailTable and StatsTableG.primaryTable. detailTable is
 * filled before mainTable. Its entry 4 is added first, with LongValue.of(0L), while entries 1 to 3
 * carry null.
 */
package app.stats;

import proto.Setting;
import values.LongValue;

public final class StatsTableB {
    private static Setting detailTable;
    public static final Setting mainTable;
    
    static {
        StatsTableB.detailTable = new Setting();
        mainTable = new Setting();
        StatsTableB.detailTable.add(542, 4, LongValue.of(0L)).add(533, 1, null).add(533, 2, null).add(533, 3, null);
        StatsTableB.mainTable.add(539, 1, StatsTableB.detailTable).add(539, 2, StatsTableG.primaryTable).add(548, 3, null).add(548, 4, null).add(536, 7, null).add(533, 8, null).add(536, 9, null).add(548, 10, null).add(542, 11, LongValue.of(0L)).add(542, 12, null);
    }
}
