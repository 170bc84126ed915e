/*
 * Declares twenty-five Setting tables and fills them in one static block; defaults is the only
 * public one. Each add supplies a code, a number and a third value: null, a LongValue, another
 * table here, or a constant from another class such as OptionSchema.optionRoot or
 * cm.EntrySchema.entryList. Reading those constants initializes their classes too. Tables linked
 * with codes 538 or 1050 continue the parent's numbering, while those linked with 539 or 1051
 * start again at 1. defaults and values reference each other, so the graph holds cycles.
 */
package app.schema;

import proto.E6PointBuilder;
import proto.Setting;
import values.LongValue;

public final class RecordSchema
{
    private static Setting primary = new Setting();
    private static Setting secondary = new Setting();
    /**
     * A shared table: primary links it as entries 44 and 45, and secondary links it as entry 18,
     * so all three entries refer to this one object.
     */
    private static Setting numbers = new Setting();
    private static Setting enums = new Setting();
    private static Setting flags = new Setting();
    /**
     * Linked from secondary as entry 9 with code 1051, and from strings as entry 94 with code 539.
     */
    private static Setting groups = new Setting();
    private static Setting hints = new Setting();
    private static Setting ints = new Setting();
    private static Setting jsons = new Setting();
    private static Setting keys = new Setting();
    private static Setting lists = new Setting();
    private static Setting maps = new Setting();
    private static Setting names = new Setting();
    private static Setting options = new Setting();
    private static Setting packed = new Setting();
    /**
     * The only public table of this class. It links values as entry 141, and values links back to
     * it as entry 146, forming a cycle; secondary also links to it as entries 8 and 16.
     */
    public static final Setting defaults = new Setting();
    private static Setting queries = new Setting();
    private static Setting rules = new Setting();
    private static Setting strings = new Setting();
    private static Setting tags = new Setting();
    private static Setting units = new Setting();
    private static Setting values = new Setting();
    private static Setting widths = new Setting();
    private static Setting xrefs = new Setting();
    private static Setting yields = new Setting();
    
    /**
     * Every field above already holds an empty table, so the links made here, such as primary's
     * entries 39 and 44, refer to tables filled further down.
     */
    static
    {
        // Numbers are not ascending: 68 and 69 sit after 19, and 24 comes before 21. Numbers 10,
        // 11, 13, 34, 59 and 63 to 65 are absent.
        primary
            .add(286, 1, (Setting)null)
            .add(292, 2, (Setting)null)
            .add(539, 3, ProtoDescriptors.TYPE_E)
            .add(533, 4, LongValue.of(0L))
            .add(533, 5, LongValue.of(9L))
            .add(536, 6, E6PointBuilder.TYPE_B)
            .add(536, 7, E6PointBuilder.TYPE_A)
            .add(536, 8, E6PointBuilder.TYPE_A)
            .add(547, 9, (Setting)null)
            .add(539, 12, RenderConfig.renderFlags)
            .add(536, 14, E6PointBuilder.TYPE_A)
            .add(536, 15, E6PointBuilder.TYPE_A)
            .add(542, 16, (Setting)null)
            .add(536, 17, E6PointBuilder.TYPE_A)
            .add(536, 18, E6PointBuilder.TYPE_A)
            .add(536, 19, E6PointBuilder.TYPE_A)
            .add(533, 68, (Setting)null)
            .add(533, 69, (Setting)null)
            .add(536, 20, E6PointBuilder.TYPE_B)
            .add(536, 24, E6PointBuilder.TYPE_B)
            .add(533, 21, LongValue.of(0L))
            .add(533, 22, LongValue.of(128L))
            .add(536, 23, E6PointBuilder.TYPE_B)
            .add(536, 25, E6PointBuilder.TYPE_A)
            .add(536, 26, E6PointBuilder.TYPE_A)
            .add(1051, 27, ProtoDescriptors.TYPE_D)
            .add(539, 28, ProtoDescriptors.TYPE_F)
            .add(536, 29, (Setting)null)
            .add(536, 30, E6PointBuilder.TYPE_A)
            .add(536, 31, E6PointBuilder.TYPE_A)
            .add(536, 32, E6PointBuilder.TYPE_A)
            .add(536, 33, E6PointBuilder.TYPE_A)
            .add(539, 35, ProjectTitleClickListener.TYPE_A)
            .add(536, 36, E6PointBuilder.TYPE_A)
            .add(539, 37, ProjectDefaults.defaults)
            .add(536, 38, E6PointBuilder.TYPE_A)
            .add(1051, 39, RecordSchema.options)
            .add(536, 40, E6PointBuilder.TYPE_A)
            .add(1045, 41, (Setting)null)
            .add(536, 42, E6PointBuilder.TYPE_A)
            .add(536, 43, E6PointBuilder.TYPE_A)
            .add(1051, 44, RecordSchema.numbers)
            .add(1051, 45, RecordSchema.numbers)
            .add(536, 46, E6PointBuilder.TYPE_A)
            .add(536, 47, E6PointBuilder.TYPE_A)
            .add(542, 48, (Setting)null)
            .add(536, 49, E6PointBuilder.TYPE_A)
            .add(536, 50, E6PointBuilder.TYPE_A)
            .add(536, 51, E6PointBuilder.TYPE_A)
            .add(536, 52, E6PointBuilder.TYPE_A)
            .add(536, 53, E6PointBuilder.TYPE_A)
            .add(536, 54, E6PointBuilder.TYPE_A)
            .add(539, 55, RecordSchema.yields)
            .add(539, 56, ReloadReceiver.TYPE_A)
            .add(1051, 57, RecordSchema.enums)
            .add(539, 58, ValueDefaults.defaults)
            .add(536, 60, (Setting)null)
            .add(536, 61, E6PointBuilder.TYPE_A)
            .add(548, 62, (Setting)null)
            .add(542, 66, LongValue.of(0L))
            .add(548, 67, (Setting)null);
        
        // Entries 8 and 16 both link to defaults with code 1051. Entry 20 links to
        // ValueDefaults.defaults with 1051, whereas primary links the same table with 539 at entry
        // 58. Number 10 is absent.
        secondary
            .add(286, 1, (Setting)null)
            .add(548, 2, (Setting)null)
            .add(548, 3, (Setting)null)
            .add(548, 4, (Setting)null)
            .add(536, 5, E6PointBuilder.TYPE_A)
            .add(548, 6, (Setting)null)
            .add(539, 7, ProtoDescriptors.TYPE_E)
            .add(1051, 8, RecordSchema.defaults)
            .add(1051, 9, RecordSchema.groups)
            .add(533, 11, LongValue.of(0L))
            .add(533, 12, LongValue.of(0L))
            .add(533, 13, LongValue.of(-1L))
            .add(548, 14, (Setting)null)
            .add(548, 15, (Setting)null)
            .add(1051, 16, RecordSchema.defaults)
            .add(1060, 17, (Setting)null)
            .add(1051, 18, RecordSchema.numbers)
            .add(539, 19, ViewConfig.labelSettings)
            .add(1051, 20, ValueDefaults.defaults)
            .add(1051, 21, RecordSchema.enums)
            .add(548, 22, (Setting)null)
            .add(536, 23, E6PointBuilder.TYPE_A)
            .add(536, 24, E6PointBuilder.TYPE_B)
            .add(542, 25, (Setting)null)
            .add(533, 26, LongValue.of(5L));
        
        // Entry 3 links to flags, so flags is reached through the three entries in primary and
        // secondary that point here.
        numbers
            .add(542, 1, (Setting)null)
            .add(548, 2, (Setting)null)
            .add(1051, 3, RecordSchema.flags);
        
        enums
            .add(542, 1, (Setting)null)
            .add(548, 2, (Setting)null)
            .add(548, 3, (Setting)null)
            .add(548, 4, (Setting)null);
        
        // Reached only through entry 3 of numbers.
        flags
            .add(533, 1, (Setting)null)
            .add(548, 2, (Setting)null)
            .add(548, 3, (Setting)null);
        
        // Numbered 1 to 9 without gaps. Only the first entry uses code 1060, and only the last
        // uses 533.
        groups
            .add(1060, 1, (Setting)null)
            .add(548, 2, (Setting)null)
            .add(548, 3, (Setting)null)
            .add(548, 4, (Setting)null)
            .add(548, 5, (Setting)null)
            .add(548, 6, (Setting)null)
            .add(548, 7, (Setting)null)
            .add(548, 8, (Setting)null)
            .add(533, 9, (Setting)null);
        
        // Linked from defaults entry 100 with code 1051, so it is numbered from 1 even though it
        // hangs inside the 1-to-180 range of defaults.
        hints
            .add(548, 1, (Setting)null)
            .add(286, 2, (Setting)null)
            .add(547, 3, (Setting)null);
        
        // ints, jsons, keys and lists are linked only from maps, as entries 1, 3, 4 and 5, and
        // each is numbered from 1.
        ints
            .add(548, 1, (Setting)null)
            .add(548, 2, (Setting)null);
        
        // Entries 4 and 5 both point at ViewConfig.viewSettings, and number 6 is absent.
        jsons
            .add(548, 1, (Setting)null)
            .add(548, 2, (Setting)null)
            .add(1060, 3, (Setting)null)
            .add(539, 4, ViewConfig.viewSettings)
            .add(539, 5, ViewConfig.viewSettings)
            .add(548, 7, (Setting)null);
        
        keys
            .add(292, 1, (Setting)null)
            .add(292, 2, (Setting)null)
            .add(548, 3, (Setting)null)
            .add(548, 4, (Setting)null);
        
        lists
            .add(548, 1, (Setting)null)
            .add(548, 2, (Setting)null)
            .add(548, 3, (Setting)null);
        
        // Reached from defaults entry 151. Its links to ints, jsons, keys and lists use code 1051,
        // while entry 6 points out to OptionSchema.optionRoot with 539, which pulls the option
        // tables into this graph.
        maps
            .add(1051, 1, RecordSchema.ints)
            .add(548, 2, (Setting)null)
            .add(1051, 3, RecordSchema.jsons)
            .add(1051, 4, RecordSchema.keys)
            .add(1051, 5, RecordSchema.lists)
            .add(539, 6, OptionSchema.optionRoot)
            .add(548, 7, (Setting)null)
            .add(539, 8, RecordSchema.names)
            .add(548, 10, (Setting)null);
        
        // Linked from maps entry 8; all four third values are null.
        names
            .add(536, 1, (Setting)null)
            .add(531, 2, (Setting)null)
            .add(548, 3, (Setting)null)
            .add(533, 4, (Setting)null);
        
        options
            .add(548, 1, (Setting)null)
            .add(548, 2, (Setting)null);
        
        // Only entry 1 carries a value, LongValue.of(0L). The table is linked from defaults entry
        // 158.
        packed
            .add(533, 1, LongValue.of(0L))
            .add(548, 2, (Setting)null)
            .add(548, 3, (Setting)null)
            .add(548, 4, (Setting)null)
            .add(547, 5, (Setting)null)
            .add(547, 6, (Setting)null);
        
        // The largest table here, numbered up to 180 with many gaps, and some numbers out of order
        // (70 after 110, 139 after 152, 159 after 177). Links with codes 1050 and 538 (12, 18, 70,
        // 90, 110, 141) lead to tables whose numbers continue past the link: 12 → queries 13–16,
        // and 18 → rules 19–20. Across this table and those six, no number is used twice.
        RecordSchema.defaults
            .add(286, 1, (Setting)null)
            .add(548, 2, (Setting)null)
            .add(539, 3, ProtoDescriptors.TYPE_D)
            .add(1060, 4, (Setting)null)
            .add(548, 11, (Setting)null)
            .add(1050, 12, RecordSchema.queries)
            .add(1050, 18, RecordSchema.rules)
            .add(536, 22, E6PointBuilder.TYPE_B)
            .add(548, 23, (Setting)null)
            .add(548, 24, (Setting)null)
            .add(538, 90, RecordSchema.strings)
            .add(1051, 100, RecordSchema.hints)
            .add(539, 101, DismissProfileTask.TYPE_A)
            .add(548, 102, (Setting)null)
            .add(538, 110, RecordSchema.tags)
            .add(538, 70, RecordSchema.units)
            .add(548, 117, (Setting)null)
            .add(539, 118, ProjectStatusClickListener.TYPE_A)
            .add(534, 119, (Setting)null)
            .add(542, 120, (Setting)null)
            .add(536, 123, E6PointBuilder.TYPE_A)
            .add(548, 124, (Setting)null)
            .add(536, 126, E6PointBuilder.TYPE_A)
            .add(536, 149, E6PointBuilder.TYPE_A)
            .add(536, 152, E6PointBuilder.TYPE_B)
            .add(548, 139, (Setting)null)
            .add(538, 141, RecordSchema.values)
            .add(548, 144, (Setting)null)
            .add(539, 145, cm.EmbeddedSchema.embedded)
            .add(548, 148, (Setting)null)
            .add(548, 150, (Setting)null)
            .add(539, 151, RecordSchema.maps)
            .add(539, 153, SpriteBase.TYPE_A)
            .add(539, 154, ProjectTitleClickListener.TYPE_B)
            .add(1051, 157, RecordSchema.options)
            .add(1051, 158, RecordSchema.packed)
            .add(548, 173, (Setting)null)
            .add(548, 177, (Setting)null)
            .add(548, 159, (Setting)null)
            .add(1051, 169, MoreProjectsClickListener.TYPE_A)
            .add(536, 176, E6PointBuilder.TYPE_A)
            .add(539, 178, RecordSchema.widths)
            .add(542, 180, LongValue.of(0L));
        
        // Numbers 13 to 16 follow defaults entry 12, which links here with code 1050.
        RecordSchema.queries
            .add(292, 13, (Setting)null)
            .add(1060, 14, (Setting)null)
            .add(1060, 15, (Setting)null)
            .add(292, 16, (Setting)null);
        
        // Follows defaults entry 18 with 19 and 20.
        RecordSchema.rules
            .add(292, 19, (Setting)null)
            .add(292, 20, (Setting)null);
        
        // Numbers 91 to 96 follow defaults entry 90. Entry 94 links to groups, which starts again
        // at 1.
        RecordSchema.strings
            .add(1060, 91, (Setting)null)
            .add(548, 92, (Setting)null)
            .add(548, 93, (Setting)null)
            .add(539, 94, RecordSchema.groups)
            .add(548, 95, (Setting)null)
            .add(536, 96, E6PointBuilder.TYPE_B);
        
        // Follows defaults entry 110, starting at 111 but skipping 113 to 120; 117 to 120 belong
        // to defaults, and 115 and 116 sit in units. Entries 171 and 172 share the one
        // cm.EntrySchema.entryItem table, and 174 is added between 170 and 171.
        tags
            .add(275, 111, (Setting)null)
            .add(292, 112, (Setting)null)
            .add(531, 121, (Setting)null)
            .add(533, 122, (Setting)null)
            .add(548, 127, (Setting)null)
            .add(286, 128, (Setting)null)
            .add(280, 129, (Setting)null)
            .add(531, 130, (Setting)null)
            .add(531, 131, LongValue.of(2400000L))
            .add(536, 132, E6PointBuilder.TYPE_A)
            .add(536, 133, E6PointBuilder.TYPE_A)
            .add(536, 134, E6PointBuilder.TYPE_A)
            .add(1051, 156, cm.EntrySchema.entryList)
            .add(536, 166, E6PointBuilder.TYPE_A)
            .add(536, 170, (Setting)null)
            .add(548, 174, (Setting)null)
            .add(1051, 171, cm.EntrySchema.entryItem)
            .add(1051, 172, cm.EntrySchema.entryItem)
            .add(548, 175, (Setting)null);
        
        // Follows defaults entry 70 with 71 to 73, then uses numbers scattered up to 168, with 140
        // added second. Its last entry links to xrefs with code 539, and xrefs restarts at 1.
        units
            .add(292, 71, (Setting)null)
            .add(548, 140, (Setting)null)
            .add(548, 72, (Setting)null)
            .add(548, 73, (Setting)null)
            .add(548, 115, (Setting)null)
            .add(548, 116, (Setting)null)
            .add(548, 155, (Setting)null)
            .add(536, 160, (Setting)null)
            .add(536, 164, E6PointBuilder.TYPE_A)
            .add(536, 165, E6PointBuilder.TYPE_A)
            .add(548, 167, (Setting)null)
            .add(539, 168, RecordSchema.xrefs);
        
        // Linked from defaults entry 141 and linking back to defaults as entry 146, so defaults
        // and values form a cycle that any walk over the graph meets.
        values
            .add(548, 142, (Setting)null)
            .add(542, 143, (Setting)null)
            .add(1051, 146, RecordSchema.defaults)
            .add(533, 147, LongValue.of(0L));
        
        // Reached from defaults entry 178 with code 539, so its numbers start again at 1 and run
        // to 10 without gaps.
        widths
            .add(275, 1, (Setting)null)
            .add(532, 2, (Setting)null)
            .add(532, 3, (Setting)null)
            .add(548, 4, (Setting)null)
            .add(548, 5, (Setting)null)
            .add(1060, 6, (Setting)null)
            .add(548, 7, (Setting)null)
            .add(548, 8, (Setting)null)
            .add(548, 9, (Setting)null)
            .add(548, 10, (Setting)null);
        
        // Only units links here, as entry 168; numbered 1 to 5.
        xrefs
            .add(530, 1, (Setting)null)
            .add(533, 2, (Setting)null)
            .add(548, 3, (Setting)null)
            .add(548, 4, (Setting)null)
            .add(548, 5, (Setting)null);
        
        // Single-entry table linked from primary entry 55.
        yields
            .add(542, 1, (Setting)null);
    }
}
