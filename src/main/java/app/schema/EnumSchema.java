/*
 * Builds a fixed graph of Setting tables when the class loads. Each table is created empty in a
 * field initializer, and the static block then fills it with chained add calls of three arguments.
 * The third argument is another table, a LongValue, a TYPE_ constant from another class, or null.
 * Only enumDefaults is public, and the rest are reached through it: enumDefaults → enumValues →
 * enumNames → enumOptions, and enumValues → enumReserved → enumExtras.
 */
package app.schema;

import proto.E6PointBuilder;
import proto.Setting;
import values.LongValue;

public final class EnumSchema
{
    public static final Setting enumDefaults = new Setting();
    private static Setting enumValues = new Setting();
    private static Setting enumNames = new Setting();
    private static Setting enumOptions = new Setting();
    private static Setting enumReserved = new Setting();
    private static Setting enumExtras = new Setting();
    
    /**
     * All six fields already hold empty tables when this block runs. That lets a table be passed
     * as a link before its own entries are added, as enumValues is on the next chain.
     */
    static
    {
        EnumSchema.enumDefaults
            .add(1051, 1, EnumSchema.enumValues)
            .add(1054, 2, (Setting)null)
            .add(542, 3, LongValue.of(0L));
        
        EnumSchema.enumValues
            .add(533, 1, (Setting)null)
            .add(533, 2, LongValue.of(1L))
            .add(548, 3, (Setting)null)
            .add(533, 4, (Setting)null)
            .add(539, 5, ProtoDescriptors.TYPE_E)
            .add(539, 6, EnumSchema.enumNames)
            .add(539, 7, EnumSchema.enumReserved)
            .add(536, 8, E6PointBuilder.TYPE_A);
        
        EnumSchema.enumNames
            .add(533, 1, (Setting)null)
            .add(1051, 2, EnumSchema.enumOptions);
        
        EnumSchema.enumOptions
            .add(542, 1, LongValue.of(1L))
            .add(533, 2, LongValue.of(1L))
            .add(533, 3, LongValue.of(2L))
            .add(533, 4, (Setting)null)
            .add(533, 5, (Setting)null)
            .add(533, 6, (Setting)null);
        
        EnumSchema.enumReserved
            .add(533, 1, (Setting)null)
            .add(533, 2, (Setting)null)
            .add(533, 3, (Setting)null)
            .add(539, 4, ProtoDescriptors.TYPE_E)
            .add(542, 5, (Setting)null)
            .add(1051, 6, EnumSchema.enumExtras);
        
        EnumSchema.enumExtras
            .add(548, 1, (Setting)null)
            .add(536, 2, E6PointBuilder.TYPE_A)
            .add(536, 3, E6PointBuilder.TYPE_A)
            .add(548, 4, (Setting)null)
            .add(533, 5, (Setting)null)
            .add(536, 6, E6PointBuilder.TYPE_A);
    }
}
