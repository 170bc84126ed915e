/*
 * Builds listTable, which gathers tables from the rules, stats and model packages into one
 * Setting, plus two private helper tables. Reading those classes' static fields runs their
 * initializers first if they have not run, under Java class-initialization rules. The chain ends
 * by adding listTable to itself as entry 1, which forms a cycle that any recursive walk of these
 * tables has to handle.
 */
package app.model;

import proto.Setting;
import app.rules.RuleTableA;
import app.rules.RuleTableB;
import app.stats.StatsTableB;
import app.stats.StatsTableE;
import app.stats.StatsTableF;
import values.LongValue;

public final class ListModelTable {
    private static Setting auxTable;
    public static final Setting listTable;
    private static Setting extraTable;
    
    static {
        ListModelTable.auxTable = new Setting();
        listTable = new Setting();
        ListModelTable.extraTable = new Setting();
        ListModelTable.auxTable.add(548, 1, null);
        ListModelTable.listTable.add(539, 2, StatsTableF.table).add(536, 14, null).add(548, 10, null).add(539, 12, RuleTableB.mainRules).add(539, 15, ListModelTable.auxTable).add(539, 8, StatsTableE.mainTable).add(539, 5, RuleTableA.mainTable).add(539, 6, StatsTableB.mainTable).add(542, 11, LongValue.of(1L)).add(1053, 19, null).add(539, 13, DetailModelTable.detailTable).add(1051, 16, SummaryModelTable.summaryTable).add(548, 17, null).add(1051, 18, ListModelTable.extraTable).add(539, 1, ListModelTable.listTable);
        ListModelTable.extraTable.add(542, 1, null).add(548, 2, null);
    }
}
