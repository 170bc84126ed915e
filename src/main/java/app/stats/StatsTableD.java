/*
 * Creates six Setting tables, of which only mainTable is public; mainTable holds no links. Every
 * third argument is null except two nested links: groupTable links itemTable, and linkTable links
 * groupTable, giving a three-level chain filled from the bottom up.
 */
package app.stats;

import proto.Setting;

public final class StatsTableD {
    private static Setting headerTable;
    public static final Setting mainTable;
    private static Setting itemTable;
    private static Setting groupTable;
    private static Setting linkTable;
    private static Setting tagTable;
    
    static {
        StatsTableD.headerTable = new Setting();
        mainTable = new Setting();
        StatsTableD.itemTable = new Setting();
        StatsTableD.groupTable = new Setting();
        StatsTableD.linkTable = new Setting();
        StatsTableD.tagTable = new Setting();
        StatsTableD.headerTable.add(548, 1, null).add(548, 2, null);
        StatsTableD.mainTable.add(548, 1, null).add(530, 2, null).add(548, 3, null).add(548, 4, null);
        StatsTableD.itemTable.add(542, 1, null).add(548, 3, null);
        StatsTableD.groupTable.add(539, 1, StatsTableD.itemTable).add(548, 2, null);
        StatsTableD.linkTable.add(539, 1, StatsTableD.groupTable);
        StatsTableD.tagTable.add(542, 1, null).add(548, 2, null);
    }
}
