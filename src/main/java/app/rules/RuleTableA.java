/*
 * Builds mainTable from two private sub-tables, which are filled after mainTable already holds
 * them. secondTable points at StatsTableB.mainTable, and reading that field runs StatsTableB's
 * static initializer if it has not run.
 */
package app.rules;

import proto.Setting;
import app.stats.StatsTableB;

public final class RuleTableA {
    public static final Setting mainTable;
    private static Setting secondTable;
    private static Setting thirdTable;
    
    static {
        mainTable = new Setting();
        RuleTableA.secondTable = new Setting();
        RuleTableA.thirdTable = new Setting();
        RuleTableA.mainTable.add(539, 2, RuleTableA.secondTable).add(539, 3, RuleTableA.thirdTable);
        RuleTableA.secondTable.add(1051, 4, StatsTableB.mainTable);
        RuleTableA.thirdTable.add(1060, 1, null).add(533, 2, null);
    }
}
