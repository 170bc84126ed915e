/*
 * Builds mainRules, a public Setting that combines three private rule tables with tables from the
 * stats and extras packages. All four tables are constructed before any of them is filled, so
 * alternateRules, detailRules and extraRules are non-null when mainRules receives them. Every
 * entry of the three private tables has a null third argument, except the ExtraTableA link in
 * detailRules.
 */
package app.rules;

import extras.ExtraTableA;
import extras.ExtraTableG;
import proto.Setting;
import app.stats.StatsTableF;
import app.stats.StatsTableG;
import app.stats.StatsTableL;

public final class RuleTableB {
    public static final Setting mainRules;
    private static Setting detailRules;
    private static Setting alternateRules;
    private static Setting extraRules;
    
    static {
        mainRules = new Setting();
        RuleTableB.detailRules = new Setting();
        RuleTableB.alternateRules = new Setting();
        RuleTableB.extraRules = new Setting();
        RuleTableB.mainRules.add(548, 1, null).add(548, 5, null).add(548, 12, null).add(536, 10, null).add(536, 11, null).add(539, 8, StatsTableG.secondaryTable).add(539, 6, ExtraTableG.table).add(539, 13, StatsTableF.table).add(539, 2, RuleTableB.alternateRules).add(1051, 3, RuleTableB.detailRules).add(539, 4, StatsTableL.mainTable).add(548, 17, null).add(548, 18, null).add(539, 19, RuleTableB.extraRules);
        RuleTableB.detailRules.add(539, 1, ExtraTableA.table).add(548, 3, null).add(530, 2, null).add(533, 4, null);
        RuleTableB.alternateRules.add(548, 1, null).add(548, 2, null).add(548, 3, null).add(530, 4, null).add(530, 5, null);
        RuleTableB.extraRules.add(536, 1, null).add(548, 2, null);
    }
}
