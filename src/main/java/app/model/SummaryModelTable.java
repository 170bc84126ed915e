/*
 * Single summaryTable that links ExtraTableA.table and ExtraTableE.table around one entry with a
 * null third argument.
 */
package app.model;

import extras.ExtraTableA;
import extras.ExtraTableE;
import proto.Setting;

public final class SummaryModelTable {
    public static final Setting summaryTable;
    
    static {
        summaryTable = new Setting();
        SummaryModelTable.summaryTable.add(539, 1, ExtraTableA.table).add(548, 2, null).add(539, 3, ExtraTableE.table);
    }
}
