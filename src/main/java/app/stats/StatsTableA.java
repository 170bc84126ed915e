/*
 * One public table of two entries, both with null third arguments.
 */
package app.stats;

import proto.Setting;

public final class StatsTableA {
    public static final Setting table;
    
    static {
        table = new Setting();
        StatsTableA.table.add(542, 1, null).add(548, 2, null);
    }
}
