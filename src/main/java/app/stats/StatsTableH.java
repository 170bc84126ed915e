/*
 * One public table with a single entry whose third argument is null.
 */
package app.stats;

import proto.Setting;

public final class StatsTableH {
    public static final Setting table;
    
    static {
        table = new Setting();
        StatsTableH.table.add(548, 1, null);
    }
}
