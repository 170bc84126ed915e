/*
 * Builds the option tables in one static block, each from a chain of add calls. The third value is
 * null, a LongValue, another table here, or a constant from another class. optionRoot is the only
 * public table, and the links form cycles: optionRoot lists itself as entry 5, and optionEntries
 * lists optionRoot. All tables are created in field initializers first, so a chain can name any
 * table, including one filled on a later line.
 */
package app.schema;

import proto.Setting;
import values.LongValue;

public final class OptionSchema
{
    private static Setting optionPrimary = new Setting();
    private static Setting optionSecondary = new Setting();
    public static final Setting optionRoot = new Setting();
    private static Setting optionNumbers = new Setting();
    private static Setting optionEntries = new Setting();
    private static Setting optionFlags = new Setting();
    private static Setting optionGroups = new Setting();
    private static Setting optionHints = new Setting();
    private static Setting optionInts = new Setting();
    private static Setting optionJsons = new Setting();
    private static Setting optionKeys = new Setting();
    private static Setting optionLists = new Setting();
    private static Setting optionMaps = new Setting();
    private static Setting optionNames = new Setting();
    private static Setting optionOptions = new Setting();
    private static Setting optionPacked = new Setting();
    private static Setting optionQueries = new Setting();
    private static Setting optionRules = new Setting();
    private static Setting optionStrings = new Setting();
    private static Setting optionTags = new Setting();
    private static Setting optionUnits = new Setting();
    
    static {
        OptionSchema.optionPrimary.add(542, 1, LongValue.of(0L)).add(548, 2, null).add(539, 3, PurchaseCallback.TYPE_A);
        OptionSchema.optionSecondary.add(548, 1, null).add(548, 2, null).add(539, 3, ProtoDescriptors.TYPE_B).add(1054, 6, null);
        // Entries 4 and 8 lead into optionInts and optionGroups, which are filled on later lines.
        // Entry 5 is optionRoot itself, so a recursive walk along that entry never reaches a leaf.
        OptionSchema.optionRoot.add(539, 1, OptionSchema.optionSecondary).add(1051, 4, OptionSchema.optionInts).add(1051, 5, OptionSchema.optionRoot).add(541, 6, LongValue.of(0L)).add(542, 7, LongValue.of(0L)).add(1051, 8, OptionSchema.optionGroups).add(1045, 9, null).add(539, 10, PurchaseCallback.TYPE_B);
        // Entry 8 is added between 3 and 5, and number 4 is absent, so the numbers are neither
        // sorted nor contiguous.
        OptionSchema.optionNumbers.add(539, 1, ProtoDescriptors.TYPE_B).add(539, 2, ProtoDescriptors.TYPE_B).add(533, 3, LongValue.of(100L)).add(1045, 8, null).add(533, 5, LongValue.of(1L)).add(533, 6, LongValue.of(0L)).add(539, 7, PurchaseCallback.TYPE_A).add(542, 9, LongValue.of(50L));
        // The same optionSecondary table is linked twice, as entries 4 and 5, so both entries
        // refer to one object.
        OptionSchema.optionEntries.add(1051, 1, OptionSchema.optionRoot).add(536, 2, null).add(533, 3, null).add(1051, 4, OptionSchema.optionSecondary).add(1051, 5, OptionSchema.optionSecondary).add(1051, 6, OptionSchema.optionHints).add(539, 7, PurchaseCallback.TYPE_B).add(1051, 8, OptionSchema.optionFlags).add(539, 9, ToolbarClickListener.TYPE_A);
        OptionSchema.optionFlags.add(542, 1, null).add(548, 2, null);
        OptionSchema.optionGroups.add(548, 1, null).add(548, 2, null).add(548, 3, null).add(548, 4, null);
        // Numbers jump from 6 to 10 and then back to 8 and 9. Entry 3 is the only link, to
        // optionUnits.
        OptionSchema.optionHints.add(548, 1, null).add(548, 2, null).add(539, 3, OptionSchema.optionUnits).add(548, 4, null).add(548, 5, null).add(548, 6, null).add(542, 10, null).add(531, 8, null).add(531, 9, null);
        OptionSchema.optionInts.add(539, 1, OptionSchema.optionHints).add(1051, 2, OptionSchema.optionTags).add(1045, 4, null).add(1051, 5, OptionSchema.optionJsons).add(533, 6, null).add(1045, 7, null);
        OptionSchema.optionJsons.add(548, 1, null).add(1045, 2, null).add(1045, 3, null).add(533, 4, null);
        OptionSchema.optionKeys.add(1060, 1, null).add(1060, 2, null).add(1060, 3, null).add(533, 4, null);
        // Every entry here is a link with code 1051: optionHints appears at 1 and 5, and
        // optionMaps at 2 and 4.
        OptionSchema.optionLists.add(1051, 1, OptionSchema.optionHints).add(1051, 2, OptionSchema.optionMaps).add(1051, 3, OptionSchema.optionNames).add(1051, 4, OptionSchema.optionMaps).add(1051, 5, OptionSchema.optionHints);
        OptionSchema.optionMaps.add(539, 1, OptionSchema.optionSecondary).add(1045, 2, null);
        OptionSchema.optionNames.add(548, 1, null).add(1045, 2, null).add(1051, 3, OptionSchema.optionPacked).add(1051, 4, OptionSchema.optionQueries).add(1051, 5, OptionSchema.optionQueries).add(1051, 6, OptionSchema.optionOptions);
        OptionSchema.optionOptions.add(533, 1, null).add(1045, 2, null);
        OptionSchema.optionPacked.add(1045, 1, null).add(1060, 2, null).add(533, 3, null);
        OptionSchema.optionQueries.add(533, 1, null).add(1051, 2, OptionSchema.optionRules).add(548, 3, null);
        OptionSchema.optionRules.add(533, 1, null).add(539, 2, OptionSchema.optionStrings);
        // optionStrings is reached from both optionRules and optionTags, and its first entry links
        // out to ViewConfig.viewSettings.
        OptionSchema.optionStrings.add(539, 1, ViewConfig.viewSettings).add(542, 2, null).add(545, 3, null).add(1045, 4, null).add(548, 5, null).add(1045, 6, null).add(1045, 7, null);
        // Entries 2 and 6 both point at optionStrings, but with different codes, 1051 and 539.
        OptionSchema.optionTags.add(548, 1, null).add(1051, 2, OptionSchema.optionStrings).add(548, 4, null).add(539, 6, OptionSchema.optionStrings);
        OptionSchema.optionUnits.add(541, 1, null).add(541, 2, null).add(536, 3, null);
    }
}
