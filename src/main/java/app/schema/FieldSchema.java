/*
 * Declares linked Setting tables and fills them in one static block. fieldDefaults, fieldTypes,
 * fieldLabels and fieldNumbers are public roots, and the private tables are reached from them.
 * Each add gives a code, a number and a third value: null, an empty string, a LongValue, a TYPE_
 * constant or another table. Tables linked with codes 282, 538 or 1050 carry numbers that continue
 * after the linking entry, while a table linked with 1051 restarts at 1. Every table exists before
 * the block runs, so a link can name a table that is filled further down.
 */
package app.schema;

import proto.E6PointBuilder;
import proto.Setting;
import values.LongValue;

public final class FieldSchema
{
    public static final Setting fieldDefaults = new Setting();
    private static Setting fieldPrimary = new Setting();
    private static Setting fieldGroups = new Setting();
    private static Setting fieldHints = new Setting();
    private static Setting fieldInts = new Setting();
    private static Setting fieldJsons = new Setting();
    public static final Setting fieldTypes = new Setting();
    private static Setting fieldKeys = new Setting();
    private static Setting fieldLists = new Setting();
    private static Setting fieldMaps = new Setting();
    private static Setting fieldNames = new Setting();
    private static Setting fieldOptions = new Setting();
    public static final Setting fieldLabels = new Setting();
    private static Setting fieldPacked = new Setting();
    private static Setting fieldQueries = new Setting();
    private static Setting fieldRules = new Setting();
    private static Setting fieldStrings = new Setting();
    private static Setting fieldTags = new Setting();
    private static Setting fieldUnits = new Setting();
    private static Setting fieldValues = new Setting();
    private static Setting fieldWidths = new Setting();
    private static Setting fieldXrefs = new Setting();
    private static Setting fieldYields = new Setting();
    public static final Setting fieldNumbers = new Setting();
    private static Setting fieldZones = new Setting();
    public static final Setting fieldExtras = new Setting();
    
    static
    {
        // Numbers across this whole tree are distinct: 1, 33, 49 and 58 here, 2–17 and 61 in
        // fieldPrimary, 34–41 in fieldGroups, 50–52 in fieldHints, 53–57 and 62 in fieldInts, and
        // 59–60 in fieldJsons. A new entry anywhere in the tree needs a number that is still
        // unused to keep this.
        FieldSchema.fieldDefaults
            .add(282, 1, FieldSchema.fieldPrimary)
            .add(282, 33, FieldSchema.fieldGroups)
            .add(282, 49, FieldSchema.fieldHints)
            .add(538, 58, FieldSchema.fieldJsons);
        
        // Entries are not added in numeric order: 17 follows 3 and 61 comes last, so insertion
        // order does not track the numbers.
        FieldSchema.fieldPrimary
            .add(536, 2, E6PointBuilder.TYPE_A)
            .add(533, 3, LongValue.of(0L))
            .add(533, 17, LongValue.of(2000L))
            .add(277, 4, (Setting)null)
            .add(277, 5, (Setting)null)
            .add(533, 6, LongValue.of(512L))
            .add(533, 7, LongValue.of(512L))
            .add(292, 8, (Setting)null)
            .add(533, 9, LongValue.of(4L))
            .add(283, 10, ProtoDescriptors.TYPE_A)
            .add(548, 11, "")
            .add(548, 12, "")
            .add(548, 13, "")
            .add(277, 14, (Setting)null)
            .add(277, 15, (Setting)null)
            .add(542, 16, LongValue.of(1L))
            .add(542, 61, LongValue.of(0L));
        
        FieldSchema.fieldGroups
            .add(533, 34, LongValue.of(0L))
            .add(533, 35, LongValue.of(0L))
            .add(533, 36, LongValue.of(0L))
            .add(533, 37, LongValue.of(0L))
            .add(542, 38, LongValue.of(3L))
            .add(533, 39, LongValue.of(80000000L))
            .add(533, 40, LongValue.of(-90000000L))
            .add(533, 41, LongValue.of(90000000L));
        
        // Entry 52 links to fieldInts, whose numbers 53 to 57 and 62 continue from it.
        FieldSchema.fieldHints
            .add(533, 50, LongValue.of(450000L))
            .add(533, 51, LongValue.of(500000L))
            .add(1050, 52, FieldSchema.fieldInts);
        
        FieldSchema.fieldInts
            .add(533, 53, LongValue.of(0L))
            .add(292, 54, (Setting)null)
            .add(533, 55, LongValue.of(-2130839438L))
            .add(548, 56, "")
            .add(548, 57, "")
            .add(542, 62, LongValue.of(0L));
        
        FieldSchema.fieldJsons
            .add(547, 59, (Setting)null)
            .add(547, 60, (Setting)null);
        
        // Several numbers here and in the tables this links to repeat numbers from the
        // fieldDefaults tree. For example, fieldMaps holds 34 to 37 like fieldGroups, and
        // fieldOptions holds 54, 55 and 62 like fieldInts. The third values differ, so these are
        // separate tables, not aliases.
        FieldSchema.fieldTypes
            .add(548, 1, (Setting)null)
            .add(539, 2, ProtoDescriptors.TYPE_A)
            .add(533, 63, (Setting)null)
            .add(533, 52, LongValue.of(-1L))
            .add(538, 17, FieldSchema.fieldKeys)
            .add(538, 61, FieldSchema.fieldLists)
            .add(538, 33, FieldSchema.fieldMaps)
            .add(538, 53, FieldSchema.fieldOptions)
            .add(536, 49, (Setting)null)
            .add(536, 50, E6PointBuilder.TYPE_A)
            .add(536, 51, E6PointBuilder.TYPE_A)
            .add(533, 58, (Setting)null)
            .add(1054, 59, (Setting)null);
        
        FieldSchema.fieldKeys
            .add(536, 18, E6PointBuilder.TYPE_A)
            .add(536, 56, E6PointBuilder.TYPE_A)
            .add(536, 57, E6PointBuilder.TYPE_A);
        
        // Entry 34 reads RenderConfig.renderFlags, so initializing FieldSchema also initializes
        // RenderConfig.
        FieldSchema.fieldMaps
            .add(283, 34, RenderConfig.renderFlags)
            .add(277, 35, (Setting)null)
            .add(277, 36, (Setting)null)
            .add(1050, 37, FieldSchema.fieldNames);
        
        FieldSchema.fieldNames
            .add(277, 39, (Setting)null)
            .add(277, 40, (Setting)null)
            .add(542, 60, (Setting)null);
        
        FieldSchema.fieldOptions
            .add(277, 54, (Setting)null)
            .add(277, 55, (Setting)null)
            .add(542, 62, LongValue.of(0L));
        
        // Entry 3 links back to fieldDefaults, so that whole tree is reachable from fieldLabels
        // too. Its nested tables at 27, 17, 35 and 68 again continue their parent's numbering.
        FieldSchema.fieldLabels
            .add(548, 2, (Setting)null)
            .add(539, 3, FieldSchema.fieldDefaults)
            .add(538, 27, FieldSchema.fieldPacked)
            .add(538, 17, FieldSchema.fieldQueries)
            .add(538, 35, FieldSchema.fieldStrings)
            .add(538, 68, FieldSchema.fieldTags)
            .add(548, 33, (Setting)null)
            .add(536, 34, E6PointBuilder.TYPE_A);
        
        FieldSchema.fieldPacked
            .add(291, 28, (Setting)null);
        
        FieldSchema.fieldQueries
            .add(277, 19, (Setting)null)
            .add(277, 20, (Setting)null)
            .add(277, 21, (Setting)null)
            .add(1050, 22, FieldSchema.fieldRules);
        
        // Entry 26 is added before 25. The numbers here continue from entry 22 of fieldQueries.
        FieldSchema.fieldRules
            .add(277, 23, (Setting)null)
            .add(277, 24, (Setting)null)
            .add(542, 26, (Setting)null)
            .add(291, 25, (Setting)null);
        
        FieldSchema.fieldStrings
            .add(277, 36, (Setting)null)
            .add(277, 37, (Setting)null)
            .add(291, 38, (Setting)null);
        
        FieldSchema.fieldTags
            .add(277, 69, (Setting)null)
            .add(277, 70, (Setting)null)
            .add(291, 71, (Setting)null);
        
        FieldSchema.fieldUnits
            .add(283, 1, TileConfig.tileFlags)
            .add(538, 2, FieldSchema.fieldValues);
        
        FieldSchema.fieldValues
            .add(292, 3, (Setting)null)
            .add(283, 4, ProtoDescriptors.TYPE_A)
            .add(286, 5, (Setting)null)
            .add(292, 6, (Setting)null)
            .add(292, 7, (Setting)null)
            .add(292, 8, (Setting)null)
            .add(533, 9, LongValue.of(0L))
            .add(533, 10, LongValue.of(0L));
        
        FieldSchema.fieldWidths
            .add(536, 1, E6PointBuilder.TYPE_A)
            .add(539, 2, TileConfig.tileUrls)
            .add(538, 3, FieldSchema.fieldXrefs);
        
        FieldSchema.fieldXrefs
            .add(286, 4, (Setting)null);
        
        FieldSchema.fieldYields
            .add(542, 1, LongValue.of(0L))
            .add(533, 2, LongValue.of(0L))
            .add(533, 3, LongValue.of(0L))
            .add(533, 4, LongValue.of(0L));
        
        // Only fieldNumbers links fieldZones and fieldYields. Entry 1 leads to fieldZones,
        // numbered 2 and 3, and entry 4 leads to fieldYields, numbered from 1.
        FieldSchema.fieldNumbers
            .add(1050, 1, FieldSchema.fieldZones)
            .add(1051, 4, FieldSchema.fieldYields);
        
        FieldSchema.fieldZones
            .add(292, 2, (Setting)null)
            .add(283, 3, ProtoDescriptors.TYPE_A);
    }
}
