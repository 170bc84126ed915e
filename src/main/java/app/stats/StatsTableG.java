/*
 * Builds four tables in two pairs. secondaryTable links primaryTable twice, as entries 3 and 4,
 * and tertiaryTable links the private shadowTable twice, as entries 1 and 2. Each leaf table is
 * filled before the table that references it.
 */
package app.stats;

import proto.Setting;

public final class StatsTableG {
    public static final Setting primaryTable;
    public static final Setting secondaryTable;
    private static Setting shadowTable;
    public static final Setting tertiaryTable;
    
    static {
        primaryTable = new Setting();
        secondaryTable = new Setting();
        shadowTable = new Setting();
        tertiaryTable = new Setting();
        StatsTableG.primaryTable.add(529, 3, null).add(529, 4, null);
        StatsTableG.secondaryTable.add(539, 3, StatsTableG.primaryTable).add(539, 4, StatsTableG.primaryTable);
        StatsTableG.shadowTable.add(533, 1, null).add(533, 2, null);
        StatsTableG.tertiaryTable.add(539, 1, StatsTableG.shadowTable).add(539, 2, StatsTableG.shadowTable);
    }
}
