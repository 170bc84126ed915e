/*
 * Fills two public tables. fileRoot links to fileDescriptors as entry 2, and fileDescriptors links
 * to EnumSchema.enumDefaults as entry 5, so initializing this class also initializes EnumSchema
 * and its tables.
 */
package app.schema;

import proto.E6PointBuilder;
import proto.Setting;

public final class FileSchema
{
    public static final Setting fileRoot = new Setting();
    public static final Setting fileDescriptors = new Setting();
    
    static {
        new Setting();
        FileSchema.fileRoot.add(532, 1, null).add(1051, 2, FileSchema.fileDescriptors).add(532, 3, null);
        FileSchema.fileDescriptors.add(533, 1, null).add(541, 2, null).add(532, 7, null).add(548, 3, null).add(548, 4, null).add(539, 5, EnumSchema.enumDefaults).add(536, 6, E6PointBuilder.TYPE_A);
    }
}
