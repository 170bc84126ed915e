/*
 * One public table of three entries; entries 2 and 3 carry LongValue.of(1L) and LongValue.of(0L).
 */
package app.stats;

import proto.Setting;
import values.LongValue;

public final class StatsTableI {
    public static final Setting table;
    
    static {
        table = new Setting();
        StatsTableI.table.add(548, 1, null).add(533, 2, LongValue.of(1L)).add(542, 3, LongValue.of(0L));
    }
}
