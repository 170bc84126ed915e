/*
 * One table that links StatsTableG.tertiaryTable as entry 1 and adds one entry with a null third
 * argument.
 */
package app.stats;

import proto.Setting;

public final class StatsTableC {
    public static final Setting table;
    
    static {
        table = new Setting();
        StatsTableC.table.add(1051, 1, StatsTableG.tertiaryTable).add(536, 2, null);
    }
}
