/*
 * Fills two Setting tables once at class initialization, and only primaryTable is public. In the
 * primary chain every entry gets a non-null third argument except entry 12. The values are
 * E6PointBuilder.defaultFlag, LongValue constants and an empty string.
 */
package app.config;

import proto.E6PointBuilder;
import proto.Setting;
import values.LongValue;

public final class MainConfigTable {
    public static final Setting primaryTable;
    private static Setting secondaryTable;
    
    static {
        primaryTable = new Setting();
        MainConfigTable.secondaryTable = new Setting();
        // Entry 20 gets LongValue.of(-1L), the only negative value in this file.
        MainConfigTable.primaryTable.add(536, 1, E6PointBuilder.defaultFlag).add(533, 2, LongValue.of(0L)).add(533, 3, LongValue.of(0L)).add(533, 7, LongValue.of(0L)).add(536, 4, E6PointBuilder.defaultFlag).add(536, 5, E6PointBuilder.defaultFlag).add(542, 6, LongValue.of(6L)).add(542, 8, LongValue.of(0L)).add(536, 13, E6PointBuilder.defaultFlag).add(536, 14, E6PointBuilder.defaultFlag).add(548, 9, "").add(536, 17, E6PointBuilder.defaultFlag).add(536, 18, E6PointBuilder.defaultFlag).add(536, 12, null).add(536, 16, E6PointBuilder.defaultFlag).add(536, 19, E6PointBuilder.defaultFlag).add(533, 20, LongValue.of(-1L));
        MainConfigTable.secondaryTable.add(533, 1, LongValue.of(0L));
    }
}
