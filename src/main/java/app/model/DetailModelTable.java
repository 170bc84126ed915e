/*
 * Builds a public detailTable and four private sub-tables once, at class initialization.
 * detailTable links each sub-table through a 539 entry, and one entry carries
 * E6PointBuilder.alternateFlag; every other third argument in this file is null. The sub-tables
 * are filled after detailTable has been given them, and every Setting is constructed before the
 * first add, so each reference passed is already non-null.
 */
package app.model;

import proto.E6PointBuilder;
import proto.Setting;

public final class DetailModelTable {
    public static final Setting detailTable;
    private static Setting detailTableB;
    private static Setting detailTableC;
    private static Setting detailTableD;
    private static Setting detailTableE;
    
    static {
        detailTable = new Setting();
        DetailModelTable.detailTableB = new Setting();
        DetailModelTable.detailTableC = new Setting();
        DetailModelTable.detailTableD = new Setting();
        DetailModelTable.detailTableE = new Setting();
        DetailModelTable.detailTable.add(548, 2, null).add(536, 4, null).add(536, 19, null).add(539, 18, DetailModelTable.detailTableB).add(536, 15, E6PointBuilder.alternateFlag).add(548, 11, null).add(536, 14, null).add(536, 17, null).add(536, 3, null).add(536, 16, null).add(539, 12, DetailModelTable.detailTableC).add(536, 1, null).add(536, 9, null).add(539, 21, DetailModelTable.detailTableD).add(539, 22, DetailModelTable.detailTableE);
        DetailModelTable.detailTableB.add(536, 2, null).add(536, 3, null);
        DetailModelTable.detailTableC.add(536, 1, null).add(536, 2, null).add(536, 3, null).add(536, 4, null);
        DetailModelTable.detailTableD.add(536, 1, null).add(536, 2, null);
        DetailModelTable.detailTableE.add(536, 1, null).add(542, 2, null).add(536, 3, null).add(536, 4, null);
    }
}
