/*
 * One table of thirteen entries that links the three span tables. SpanTableC is attached as entry
 * 8 with 1051 and the other two with 539; every other third argument is null.
 */
package app.stats;

import proto.Setting;
import app.span.SpanTableA;
import app.span.SpanTableB;
import app.span.SpanTableC;

public final class StatsTableJ {
    public static final Setting table;
    
    static {
        table = new Setting();
        StatsTableJ.table.add(548, 9, null).add(548, 1, null).add(548, 2, null).add(539, 4, SpanTableA.table).add(542, 12, null).add(542, 13, null).add(1051, 8, SpanTableC.table).add(536, 3, null).add(548, 5, null).add(548, 6, null).add(539, 11, SpanTableB.table).add(542, 7, null).add(548, 10, null);
    }
}
