/*
 * One table of eight entries whose third arguments are null except the links to
 * TileFlagTables.primaryTable and StatsTableG.primaryTable and one E6PointBuilder.defaultFlag.
 */
package app.stats;

import proto.E6PointBuilder;
import proto.Setting;
import maps.tileconfig.TileFlagTables;

public final class StatsTableF {
    public static final Setting table;
    
    static {
        table = new Setting();
        StatsTableF.table.add(548, 1, null).add(542, 9, null).add(548, 2, null).add(539, 3, TileFlagTables.primaryTable).add(539, 4, StatsTableG.primaryTable).add(542, 5, null).add(536, 6, null).add(536, 7, E6PointBuilder.defaultFlag);
    }
}
