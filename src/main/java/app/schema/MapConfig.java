/*
 * Declares a tree of Setting tables, rooted at routeTuning and markerSettings, and fills it in one
 * static block. Both roots hold the same pathSettings object on field 1, and pathSettings nests 38
 * child tables on fields 3 to 41. Every private Setting here hangs somewhere beneath pathSettings,
 * at most four levels down. Each addField call passes a numeric code, a field number and a value,
 * which is null, a LongValue, an E6PointBuilder TRUE or FALSE constant, a string or a nested
 * Setting. Running the block reads static fields of AreaStyle, StatsTable and ServiceSchema, so
 * Java initializes those classes first if they are not already initialized.
 */
package app.schema;

import proto.E6PointBuilder;
import proto.Setting;
import values.LongValue;
import stats.StatsTable;
import maps.styles.AreaStyle;

public final class MapConfig {
    /**
     * The public tables are final; the private ones are not, but nothing here assigns them after
     * their initializer. Every table is created by a field initializer before the static block
     * adds any entries to it.
     */
    public static final Setting routeTuning = new Setting();

    public static final Setting navTuning = new Setting();

    public static final Setting markerSettings = new Setting();

    public static final Setting pathSettings = new Setting();

    public static final Setting trafficSettings = new Setting();

    public static final Setting compassSettings = new Setting();

    public static final Setting zoomSettings = new Setting();

    public static final Setting gestureSettings = new Setting();

    public static final Setting timingSettings = new Setting();

    public static final Setting cameraSettings = new Setting();

    public static final Setting panSettings = new Setting();

    private static Setting dataRules = new Setting();

    private static Setting localeRules = new Setting();

    private static Setting streetRules = new Setting();

    private static Setting transitRules = new Setting();

    private static Setting stateRules = new Setting();

    private static Setting pathRules = new Setting();

    public static final Setting mapRules = new Setting();

    private static Setting statRules = new Setting();

    public static final Setting tileAccess = new Setting();

    public static final Setting tileSource = new Setting();

    private static Setting sensorRules = new Setting();

    private static Setting scaleRules = new Setting();

    private static Setting labelRules = new Setting();

    private static Setting offlineRules = new Setting();

    private static Setting mapLayerRules = new Setting();

    private static Setting buildingRules = new Setting();

    private static Setting indoorRules = new Setting();

    private static Setting lightRules = new Setting();

    private static Setting skyRules = new Setting();

    private static Setting terrainRules = new Setting();

    private static Setting photoRules = new Setting();

    private static Setting aerialRules = new Setting();

    private static Setting panoRules = new Setting();

    private static Setting cacheRules = new Setting();

    private static Setting alertRules = new Setting();

    private static Setting timerRules = new Setting();

    private static Setting delayRules = new Setting();

    private static Setting groupRules = new Setting();

    private static Setting subRules = new Setting();

    private static Setting ledgerRules = new Setting();

    private static Setting bubbleRules = new Setting();

    private static Setting hintRules = new Setting();

    private static Setting rangeRules = new Setting();

    private static Setting pinRules = new Setting();

    private static Setting routeRules = new Setting();

    private static Setting widgetRules = new Setting();

    private static Setting gridRules = new Setting();

    private static Setting wizardRules = new Setting();

    private static Setting dialRules = new Setting();

    static {
        // Field initializers run before this block, so pathSettings and navTuning are already
        // non-null objects when they are passed here, although their own entries are only added on
        // later lines. The same ordering lets pathSettings take all its children, and lets
        // transitRules take pathRules, before those tables are filled.
        routeTuning.addField(1051, 1, pathSettings).addField(539, 2, navTuning);
        // The three code-536 entries pass null instead of a TRUE or FALSE constant, and field 4
        // nests AreaStyle.table.
        navTuning.addField(536, 1, null).addField(536, 2, null).addField(536, 3, null).addField(539, 4, AreaStyle.table);
        // Passes the very same pathSettings object that routeTuning holds on field 1, so both
        // roots point at one subtree rather than at two built separately.
        markerSettings.addField(1051, 1, pathSettings);
        // Fields 1 and 2 are the only entries that do not nest, and both pass null. Each of fields
        // 3 to 41 holds one child table: 37 come from this class and one is AreaStyle.fillTable on
        // field 39. The calls run in ascending field order.
        pathSettings.addField(286, 1, null).addField(534, 2, null).addField(539, 3, timingSettings).addField(539, 4, trafficSettings)
                .addField(539, 5, panSettings).addField(539, 6, dataRules).addField(539, 7, streetRules).addField(539, 8, mapRules)
                .addField(539, 9, statRules).addField(539, 10, tileAccess).addField(539, 11, tileSource).addField(539, 13, compassSettings).addField(539, 14, zoomSettings).addField(539, 15, gestureSettings)
                .addField(539, 16, sensorRules).addField(539, 17, scaleRules).addField(539, 18, offlineRules).addField(539, 19, mapLayerRules)
                .addField(539, 20, buildingRules).addField(539, 21, indoorRules).addField(539, 22, lightRules)
                .addField(539, 23, skyRules).addField(539, 24, terrainRules).addField(539, 25, photoRules).addField(539, 26, aerialRules)
                .addField(539, 27, panoRules).addField(539, 28, cacheRules).addField(539, 29, delayRules).addField(539, 30, timerRules).addField(539, 31, groupRules)
                .addField(539, 32, ledgerRules).addField(539, 33, bubbleRules).addField(539, 34, hintRules).addField(539, 35, rangeRules).addField(539, 36, pinRules).addField(539, 37, routeRules)
                .addField(539, 38, widgetRules).addField(539, 39, AreaStyle.fillTable).addField(539, 40, wizardRules).addField(539, 41, dialRules);
        // Holds 40 entries, each with code 536 and an E6PointBuilder constant. Eleven are TRUE
        // (fields 20, 21, 26, 28, 30, 33, 35, 36, 38, 40 and 41) and the other 29 are FALSE. The
        // calls are not in field order; for example, 25 follows 9 and 23 follows 18, so find an
        // entry by its number when editing it.
        trafficSettings.addField(536, 1, E6PointBuilder.FALSE).addField(536, 2, E6PointBuilder.FALSE).addField(536, 3, E6PointBuilder.FALSE)
                .addField(536, 4, E6PointBuilder.FALSE).addField(536, 5, E6PointBuilder.FALSE).addField(536, 6, E6PointBuilder.FALSE)
                .addField(536, 7, E6PointBuilder.FALSE).addField(536, 8, E6PointBuilder.FALSE).addField(536, 9, E6PointBuilder.FALSE)
                .addField(536, 25, E6PointBuilder.FALSE).addField(536, 10, E6PointBuilder.FALSE).addField(536, 11, E6PointBuilder.FALSE)
                .addField(536, 12, E6PointBuilder.FALSE).addField(536, 13, E6PointBuilder.FALSE).addField(536, 14, E6PointBuilder.FALSE)
                .addField(536, 15, E6PointBuilder.FALSE).addField(536, 16, E6PointBuilder.FALSE).addField(536, 17, E6PointBuilder.FALSE)
                .addField(536, 18, E6PointBuilder.FALSE).addField(536, 23, E6PointBuilder.FALSE).addField(536, 19, E6PointBuilder.FALSE)
                .addField(536, 20, E6PointBuilder.TRUE).addField(536, 21, E6PointBuilder.TRUE).addField(536, 22, E6PointBuilder.FALSE)
                .addField(536, 24, E6PointBuilder.FALSE).addField(536, 26, E6PointBuilder.TRUE).addField(536, 27, E6PointBuilder.FALSE)
                .addField(536, 28, E6PointBuilder.TRUE).addField(536, 29, E6PointBuilder.FALSE).addField(536, 30, E6PointBuilder.TRUE)
                .addField(536, 32, E6PointBuilder.FALSE).addField(536, 33, E6PointBuilder.TRUE).addField(536, 34, E6PointBuilder.FALSE)
                .addField(536, 35, E6PointBuilder.TRUE).addField(536, 36, E6PointBuilder.TRUE).addField(536, 37, E6PointBuilder.FALSE)
                .addField(536, 38, E6PointBuilder.TRUE).addField(536, 39, E6PointBuilder.FALSE).addField(536, 40, E6PointBuilder.TRUE)
                .addField(536, 41, E6PointBuilder.TRUE);
        // Fields 1 and 3 default to TRUE on either side of a code-542 entry whose LongValue is
        // zero.
        compassSettings.addField(536, 1, E6PointBuilder.TRUE)
                .addField(542, 2, LongValue.valueOf(0L)).addField(536, 3, E6PointBuilder.TRUE);
        // Field 1 is TRUE and field 2 is FALSE, while gestureSettings on the next line keeps a
        // single FALSE entry.
        zoomSettings.addField(536, 1, E6PointBuilder.TRUE).addField(536, 2, E6PointBuilder.FALSE);
        gestureSettings.addField(536, 1, E6PointBuilder.FALSE);
        // Holds 49 entries covering field numbers 1 to 50 except 39, added out of order: 49 comes
        // right after 5, then 47, 48 and 45 come after 8, and 50 is last. Most entries are
        // code-533 LongValues, and codes 535, 530 and 536 mark the rest. Field 28 is the only zero
        // default, fields 5 and 49 share 128, and fields 4 and 37 share 120. Field 29 nests
        // cameraSettings.
        timingSettings.addField(533, 1, LongValue.valueOf(70L)).addField(535, 2, LongValue.valueOf(650000L)).addField(533, 3, LongValue.valueOf(10L))
                .addField(533, 4, LongValue.valueOf(120L)).addField(533, 5, LongValue.valueOf(128L)).addField(533, 49, LongValue.valueOf(128L))
                .addField(533, 6, LongValue.valueOf(5L)).addField(533, 7, LongValue.valueOf(10L)).addField(535, 8, LongValue.valueOf(1000000L))
                .addField(530, 47, LongValue.valueOf(1101004800L)).addField(530, 48, LongValue.valueOf(1084227584L)).addField(535, 45, LongValue.valueOf(1000000L))
                .addField(533, 9, LongValue.valueOf(200L)).addField(533, 10, LongValue.valueOf(2000L)).addField(533, 11, LongValue.valueOf(10000L))
                .addField(533, 12, LongValue.valueOf(1000L)).addField(533, 13, LongValue.valueOf(5L)).addField(533, 14, LongValue.valueOf(96L))
                .addField(533, 27, LongValue.valueOf(100L)).addField(535, 15, LongValue.valueOf(2000000L)).addField(533, 16, LongValue.valueOf(300L))
                .addField(533, 17, LongValue.valueOf(900L)).addField(533, 18, LongValue.valueOf(50L)).addField(535, 19, LongValue.valueOf(10000L))
                .addField(533, 20, LongValue.valueOf(400L)).addField(533, 21, LongValue.valueOf(3L)).addField(533, 22, LongValue.valueOf(1000L))
                .addField(533, 23, LongValue.valueOf(5000L)).addField(533, 24, LongValue.valueOf(64L)).addField(536, 25, E6PointBuilder.FALSE)
                .addField(533, 26, LongValue.valueOf(3L)).addField(533, 28, LongValue.valueOf(0L)).addField(533, 30, LongValue.valueOf(50L))
                .addField(539, 29, cameraSettings).addField(536, 31, E6PointBuilder.TRUE).addField(533, 32, LongValue.valueOf(35L))
                .addField(536, 33, E6PointBuilder.TRUE).addField(536, 34, E6PointBuilder.TRUE).addField(536, 35, E6PointBuilder.TRUE)
                .addField(533, 36, LongValue.valueOf(60L)).addField(533, 37, LongValue.valueOf(120L)).addField(533, 38, LongValue.valueOf(600L))
                .addField(533, 46, LongValue.valueOf(240L)).addField(533, 40, LongValue.valueOf(30L)).addField(533, 41, LongValue.valueOf(20L))
                .addField(533, 42, LongValue.valueOf(14400L)).addField(533, 43, LongValue.valueOf(70L)).addField(533, 44, LongValue.valueOf(900L))
                .addField(533, 50, LongValue.valueOf(3600L));
        // Thirteen code-533 entries on fields 1 to 13 in order, nested in this class only as field
        // 29 of timingSettings. Field 8 is its only zero default.
        cameraSettings.addField(533, 1, LongValue.valueOf(1000L)).addField(533, 2, LongValue.valueOf(1500L)).addField(533, 3, LongValue.valueOf(5000L))
                .addField(533, 4, LongValue.valueOf(35L)).addField(533, 5, LongValue.valueOf(15L)).addField(533, 6, LongValue.valueOf(50L))
                .addField(533, 7, LongValue.valueOf(20L)).addField(533, 8, LongValue.valueOf(0L)).addField(533, 9, LongValue.valueOf(1000L))
                .addField(533, 10, LongValue.valueOf(300L)).addField(533, 11, LongValue.valueOf(50L)).addField(533, 12, LongValue.valueOf(42L))
                .addField(533, 13, LongValue.valueOf(3000L));
        // Fields 1 and 2 pass null, while fields 3 and 4 pass fixed string values. In these files,
        // code 548 is only ever paired with a string or with null.
        panSettings.addField(548, 1, null).addField(548, 2, null).addField(548, 3, "https://geo0.ggpht.com/cbk")
                .addField(548, 4, "https://kh.google.com/rt/earth");
        // Nests localeRules on field 1. Its fields 1 and 2 pass a locale tag and a language name
        // as strings, followed by a code-535 value on field 3.
        dataRules.addField(1051, 1, localeRules).addField(548, 2, null);
        localeRules.addField(548, 1, "en_US").addField(548, 2, "American English").addField(535, 3, LongValue.valueOf(500000L));
        // Starts the deepest chain in this class: pathSettings field 7 leads to streetRules, then
        // transitRules field 1, then pathRules field 4, then stateRules on field 5. That puts
        // stateRules four levels under pathSettings.
        streetRules.addField(1051, 1, transitRules).addField(536, 2, null);
        // Fields are added in the order 1, 5, 2, 3, 4, and pathRules is passed on field 4 three
        // lines before its own entries are added.
        transitRules.addField(533, 1, LongValue.valueOf(1L)).addField(533, 5, LongValue.valueOf(0L))
                .addField(1045, 2, null).addField(533, 3, LongValue.valueOf(22L)).addField(1051, 4, pathRules);
        // Both entries pass null, one under code 277 and one under code 533. This table is filled
        // before pathRules nests it.
        stateRules.addField(277, 1, null).addField(533, 2, null);
        // Three code-277 entries on fields 2 to 4 and a code-1045 entry on field 1 pass null.
        // Field 6 nests ServiceSchema.serviceOutputs and field 5 nests stateRules.
        pathRules.addField(277, 2, null).addField(277, 3, null).addField(277, 4, null)
                .addField(1051, 6, ServiceSchema.serviceOutputs).addField(1045, 1, null).addField(1051, 5, stateRules);
        // Nine entries on fields 1 to 9 in order. Seven are code-533 defaults, where fields 1 and
        // 2 share 2000 and fields 4 and 5 share 15. They are followed by a code-531 zero and a
        // FALSE flag.
        mapRules.addField(533, 1, LongValue.valueOf(2000L)).addField(533, 2, LongValue.valueOf(2000L)).addField(533, 3, LongValue.valueOf(720L))
                .addField(533, 4, LongValue.valueOf(15L)).addField(533, 5, LongValue.valueOf(15L)).addField(533, 6, LongValue.valueOf(14L))
                .addField(533, 7, LongValue.valueOf(10000L)).addField(531, 8, LongValue.valueOf(0L)).addField(536, 9, E6PointBuilder.FALSE);
        // Holds 28 entries on fields 1 to 28 in order: 12 code-533 values and 16 code-530 values.
        // Several code-530 values repeat: 1101004800 on fields 4 and 5, 1120403456 on 7 and 8,
        // 1073741824 on 9 and 11, and 1106247680 on 10, 22 and 27.
        statRules.addField(533, 1, LongValue.valueOf(20L)).addField(533, 2, LongValue.valueOf(15L)).addField(533, 3, LongValue.valueOf(1000L))
                .addField(530, 4, LongValue.valueOf(1101004800L)).addField(530, 5, LongValue.valueOf(1101004800L)).addField(530, 6, LongValue.valueOf(1084227584L))
                .addField(530, 7, LongValue.valueOf(1120403456L)).addField(530, 8, LongValue.valueOf(1120403456L)).addField(530, 9, LongValue.valueOf(1073741824L))
                .addField(530, 10, LongValue.valueOf(1106247680L)).addField(530, 11, LongValue.valueOf(1073741824L)).addField(530, 12, LongValue.valueOf(1140457472L))
                .addField(530, 13, LongValue.valueOf(1157234688L)).addField(533, 14, LongValue.valueOf(5000L)).addField(533, 15, LongValue.valueOf(10000L))
                .addField(533, 16, LongValue.valueOf(60000L)).addField(533, 17, LongValue.valueOf(7200L)).addField(533, 18, LongValue.valueOf(30000L))
                .addField(533, 19, LongValue.valueOf(1000L)).addField(533, 20, LongValue.valueOf(180000L)).addField(533, 21, LongValue.valueOf(15L))
                .addField(530, 22, LongValue.valueOf(1106247680L)).addField(530, 23, LongValue.valueOf(1082130432L)).addField(530, 24, LongValue.valueOf(1119879168L))
                .addField(533, 25, LongValue.valueOf(60000L)).addField(530, 26, LongValue.valueOf(1056964608L)).addField(530, 27, LongValue.valueOf(1106247680L))
                .addField(530, 28, LongValue.valueOf(1148846080L));
        // Eighteen entries on fields 1 to 18 in order. Fields 16 and 17 pass the same string,
        // fields 4 and 12 share the default 10080, and fields 6, 7 and 13 are the zero defaults.
        tileAccess.addField(533, 1, LongValue.valueOf(30L)).addField(536, 2, E6PointBuilder.FALSE).addField(533, 3, LongValue.valueOf(14L))
                .addField(533, 4, LongValue.valueOf(10080L)).addField(536, 5, E6PointBuilder.TRUE).addField(533, 6, LongValue.valueOf(0L))
                .addField(533, 7, LongValue.valueOf(0L)).addField(536, 8, E6PointBuilder.FALSE).addField(536, 9, E6PointBuilder.TRUE)
                .addField(536, 10, E6PointBuilder.TRUE).addField(533, 11, LongValue.valueOf(120L)).addField(533, 12, LongValue.valueOf(10080L))
                .addField(542, 13, LongValue.valueOf(0L)).addField(536, 14, E6PointBuilder.TRUE).addField(536, 15, E6PointBuilder.TRUE)
                .addField(548, 16, "https://www.google.com/maps/vt/").addField(548, 17, "https://www.google.com/maps/vt/")
                .addField(536, 18, E6PointBuilder.FALSE);
        // Nine entries in field order. The only null values are the two code-548 entries on fields
        // 5 and 7, and field 9 is the only TRUE flag.
        tileSource.addField(533, 1, LongValue.valueOf(2000L)).addField(533, 2, LongValue.valueOf(14400000L)).addField(533, 3, LongValue.valueOf(11L))
                .addField(531, 4, LongValue.valueOf(40225L)).addField(548, 5, null).addField(531, 6, LongValue.valueOf(16090L))
                .addField(548, 7, null).addField(536, 8, E6PointBuilder.FALSE).addField(536, 9, E6PointBuilder.TRUE);
        // Five code-531 values on fields 2 to 6 sit between a FALSE flag on field 1 and field 7.
        // Field 7 is the only code-529 entry in these files, and its long literal is too large for
        // an int.
        sensorRules.addField(536, 1, E6PointBuilder.FALSE).addField(531, 2, LongValue.valueOf(480000L)).addField(531, 3, LongValue.valueOf(900000L))
                .addField(531, 4, LongValue.valueOf(12000L)).addField(531, 5, LongValue.valueOf(140000L)).addField(531, 6, LongValue.valueOf(30000L))
                .addField(529, 7, LongValue.valueOf(4627730092099895296L)).addField(533, 8, LongValue.valueOf(2L)).addField(533, 9, LongValue.valueOf(8L));
        // Nests labelRules, whose six code-548 entries on fields 1 to 6 all pass null.
        scaleRules.addField(1051, 1, labelRules);
        labelRules.addField(548, 1, null).addField(548, 2, null)
                .addField(548, 3, null).addField(548, 4, null).addField(548, 5, null).addField(548, 6, null);
        // Five entries in field order. Field 2 is the only zero and field 3 the only flag, set to
        // TRUE.
        offlineRules.addField(533, 1, LongValue.valueOf(10L)).addField(533, 2, LongValue.valueOf(0L))
                .addField(536, 3, E6PointBuilder.TRUE).addField(533, 4, LongValue.valueOf(20160L)).addField(533, 5, LongValue.valueOf(10L));
        mapLayerRules.addField(536, 1, E6PointBuilder.TRUE).addField(536, 2, E6PointBuilder.TRUE)
                .addField(533, 3, LongValue.valueOf(14L)).addField(533, 4, LongValue.valueOf(5L)).addField(536, 5, E6PointBuilder.TRUE);
        // buildingRules and indoorRules share one shape: a null code-548 entry on field 1 and a
        // code-533 LongValue on field 2.
        buildingRules.addField(548, 1, null).addField(533, 2, LongValue.valueOf(1000L));
        indoorRules.addField(548, 1, null).addField(533, 2, LongValue.valueOf(259200L));
        lightRules.addField(530, 1, LongValue.valueOf(0L));
        skyRules.addField(1060, 1, null);
        terrainRules.addField(548, 1, null).addField(548, 2, null)
                .addField(548, 3, null).addField(548, 4, null).addField(548, 5, null).addField(548, 6, null).addField(548, 7, null);
        // Fields 3 and 4 use code 536 but pass null, unlike fields 5 to 7, which pass explicit
        // FALSE, TRUE and TRUE constants.
        photoRules.addField(548, 1, null).addField(542, 2, LongValue.valueOf(0L))
                .addField(536, 3, null).addField(536, 4, null).addField(536, 5, E6PointBuilder.FALSE).addField(536, 6, E6PointBuilder.TRUE)
                .addField(536, 7, E6PointBuilder.TRUE);
        aerialRules.addField(542, 2, LongValue.valueOf(0L)).addField(542, 3, LongValue.valueOf(0L));
        panoRules.addField(533, 1, LongValue.valueOf(120L));
        cacheRules.addField(533, 1, LongValue.valueOf(4096L)).addField(536, 2, E6PointBuilder.TRUE).addField(533, 3, LongValue.valueOf(25L))
                .addField(536, 4, E6PointBuilder.TRUE);
        // Filled before timerRules nests it on field 3. Both of its entries pass null, as does
        // field 2 of timerRules, and code 1054 appears in this class only on these two tables.
        alertRules.addField(533, 1, null).addField(1054, 2, null);
        timerRules.addField(533, 1, LongValue.valueOf(2592000L)).addField(1054, 2, null)
                .addField(1051, 3, alertRules);
        // Seven code-533 entries on fields 1 to 7 in order, with field 3 the only zero default.
        delayRules.addField(533, 1, LongValue.valueOf(172800L)).addField(533, 2, LongValue.valueOf(21600L)).addField(533, 3, LongValue.valueOf(0L)).addField(533, 4, LongValue.valueOf(432000L))
                .addField(533, 5, LongValue.valueOf(25L)).addField(533, 6, LongValue.valueOf(2L)).addField(533, 7, LongValue.valueOf(10000L));
        // Nests subRules, which pairs a null code-533 entry with StatsTable.childTableA and
        // StatsTable.childTableB on fields 2 and 3.
        groupRules.addField(1051, 1, subRules);
        subRules.addField(533, 1, null).addField(539, 2, StatsTable.childTableA)
                .addField(539, 3, StatsTable.childTableB);
        // ledgerRules through routeRules are flat tables without nesting. Apart from the TRUE
        // flags on field 1 of ledgerRules and bubbleRules, every entry is a code-533 LongValue
        // default.
        ledgerRules.addField(536, 1, E6PointBuilder.TRUE);
        bubbleRules.addField(536, 1, E6PointBuilder.TRUE).addField(533, 2, LongValue.valueOf(300L));
        hintRules.addField(533, 1, LongValue.valueOf(500L));
        rangeRules.addField(533, 1, LongValue.valueOf(5000L)).addField(533, 2, LongValue.valueOf(2000L)).addField(533, 3, LongValue.valueOf(2000L));
        pinRules.addField(533, 1, LongValue.valueOf(500L)).addField(533, 2, LongValue.valueOf(50L)).addField(533, 3, LongValue.valueOf(1L));
        routeRules.addField(533, 1, LongValue.valueOf(180000L)).addField(533, 2, LongValue.valueOf(10L)).addField(533, 3, LongValue.valueOf(50L)).addField(533, 4, LongValue.valueOf(10L));
        // Nests gridRules on field 1. gridRules adds its fields in the order 1, 2, 5, 6, 3, 7, 8,
        // 4, and all of them pass null except field 4, a code-542 zero.
        widgetRules.addField(1051, 1, gridRules).addField(548, 2, null);
        gridRules.addField(548, 1, null).addField(548, 2, null).addField(548, 5, null)
                .addField(548, 6, null).addField(548, 3, null).addField(548, 7, null).addField(548, 8, null).addField(542, 4, LongValue.valueOf(0L));
        // Field 1 is a FALSE flag, and fields 2 and 3 both default to zero under different codes,
        // 542 and 533.
        wizardRules.addField(536, 1, E6PointBuilder.FALSE).addField(542, 2, LongValue.valueOf(0L)).addField(533, 3, LongValue.valueOf(0L)).addField(533, 4, LongValue.valueOf(30L));
        // The last child of pathSettings, on field 41, holding a TRUE flag and two code-533 zero
        // defaults.
        dialRules.addField(536, 1, E6PointBuilder.TRUE).addField(533, 2, LongValue.valueOf(0L)).addField(533, 3, LongValue.valueOf(0L));
    }
}
