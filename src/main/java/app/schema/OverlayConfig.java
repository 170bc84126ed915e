/*
 * Builds the overlayFlags tree and the shortcutConfig table in one static block. overlayFlags
 * carries 40 entries and nests four child tables: voiceConfig on field 46 under code 1051, and
 * dialogConfig, mediaConfig and searchConfig on fields 31, 41 and 43 under code 539. The same
 * dialogConfig object is also field 2 of shortcutConfig, and every entry in the other three child
 * tables passes null.
 */
package app.schema;

import proto.E6PointBuilder;
import proto.Setting;
import values.LongValue;

public final class OverlayConfig {
    public static final Setting overlayFlags = new Setting();

    public static final Setting shortcutConfig = new Setting();

    public static final Setting dialogConfig = new Setting();

    private static Setting mediaConfig = new Setting();

    private static Setting searchConfig = new Setting();

    private static Setting voiceConfig = new Setting();

    static {
        // Entries are not added in field order, so field 44 comes fourth and 46 sits between 23
        // and 24. The code-536 entries on fields 34 and 42 pass null, where the other code-536
        // entries pass TRUE or FALSE.
        overlayFlags.addField(548, 1, null).addField(548, 6, null).addField(548, 9, null).addField(548, 44, null)
                .addField(536, 2, E6PointBuilder.TRUE).addField(533, 3, null).addField(536, 4, E6PointBuilder.TRUE).addField(548, 5, null)
                .addField(536, 7, E6PointBuilder.TRUE).addField(548, 8, null).addField(536, 10, E6PointBuilder.TRUE)
                .addField(548, 17, null).addField(548, 18, null).addField(548, 19, null).addField(548, 20, null).addField(536, 21, E6PointBuilder.TRUE)
                .addField(542, 22, LongValue.valueOf(1L)).addField(1045, 23, null).addField(1051, 46, voiceConfig).addField(542, 24, null).addField(542, 25, LongValue.valueOf(0L))
                .addField(1045, 26, null).addField(548, 27, null).addField(548, 28, null).addField(536, 29, E6PointBuilder.TRUE).addField(536, 30, E6PointBuilder.TRUE)
                .addField(539, 31, dialogConfig)
                .addField(536, 32, E6PointBuilder.FALSE).addField(536, 33, E6PointBuilder.FALSE).addField(536, 34, null).addField(536, 35, E6PointBuilder.TRUE)
                .addField(536, 36, E6PointBuilder.TRUE).addField(548, 37, null).addField(548, 38, null).addField(548, 39, null).addField(548, 40, null)
                .addField(539, 41, mediaConfig).addField(536, 42, null).addField(539, 43, searchConfig).addField(536, 45, E6PointBuilder.TRUE);
        shortcutConfig.addField(548, 1, null).addField(548, 3, null).addField(539, 2, dialogConfig).addField(548, 4, null);
        // Field 2 uses code 532, which appears nowhere else in these files.
        dialogConfig.addField(548, 1, null).addField(532, 2, null);
        mediaConfig.addField(548, 1, null).addField(548, 2, null).addField(548, 3, null);
        searchConfig.addField(548, 1, null).addField(548, 2, null);
        voiceConfig.addField(548, 1, null).addField(548, 2, null);
    }
}
