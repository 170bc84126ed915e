/*
 * Builds mainTable from four public SettingsTable tables, TileFlagTables.primaryTable,
 * StatsTableC, StatsTableJ, StatsTableA and a private linkTable. Reading those static fields runs
 * each owning class's initializer first if it has not run. linkTable is attached before its single
 * entry is added; both tables are constructed before either is filled, so the reference is
 * non-null.
 */
package app.stats;

import proto.E6PointBuilder;
import proto.Setting;
import app.settings.SettingsTable;
import maps.tileconfig.TileFlagTables;
import values.LongValue;

public final class StatsTableE {
    public static final Setting mainTable;
    private static Setting linkTable;
    
    static {
        mainTable = new Setting();
        StatsTableE.linkTable = new Setting();
        StatsTableE.mainTable.add(1051, 1, SettingsTable.generalSettings).add(542, 2, LongValue.of(6L)).add(539, 3, TileFlagTables.primaryTable).add(539, 20, StatsTableC.table).add(533, 4, null).add(542, 5, LongValue.of(2L)).add(539, 6, SettingsTable.networkSettings).add(542, 7, LongValue.of(2L)).add(539, 8, SettingsTable.storageSettings).add(1051, 9, SettingsTable.displaySettings).add(548, 21, null).add(548, 13, null).add(536, 12, null).add(536, 14, E6PointBuilder.defaultFlag).add(539, 15, StatsTableJ.table).add(536, 16, E6PointBuilder.defaultFlag).add(536, 17, E6PointBuilder.defaultFlag).add(536, 18, E6PointBuilder.defaultFlag).add(539, 19, StatsTableE.linkTable).add(536, 22, E6PointBuilder.defaultFlag).add(533, 23, null).add(539, 24, StatsTableA.table);
        StatsTableE.linkTable.add(542, 1, LongValue.of(1L));
    }
}
