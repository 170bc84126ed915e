/*
 * Fills a set of Setting tables in one static block, each through a single chain of add calls.
 * Only extensionRoot is public. extensionPrimary links to it as entry 3, and extensionFlags links
 * to extensionEntries as entry 2. Elsewhere the third argument is null, a LongValue or a TYPE_
 * constant from another class.
 */
package app.schema;

import proto.E6PointBuilder;
import proto.Setting;
import values.LongValue;

public final class ExtensionSchema
{
    private static Setting extensionPrimary = new Setting();
    private static Setting extensionSecondary = new Setting();
    public static final Setting extensionRoot = new Setting();
    private static Setting extensionNumbers = new Setting();
    private static Setting extensionEntries = new Setting();
    private static Setting extensionFlags = new Setting();
    private static Setting extensionGroups = new Setting();
    private static Setting extensionHints = new Setting();
    
    static {
        // Entry 6 is added first, so the second numbers within a chain need not be ascending.
        ExtensionSchema.extensionPrimary.add(542, 6, LongValue.of(0L)).add(534, 1, null).add(539, 2, ProtoDescriptors.TYPE_A).add(1051, 3, ExtensionSchema.extensionRoot).add(548, 4, null).add(536, 5, E6PointBuilder.TYPE_A).add(548, 7, null);
        ExtensionSchema.extensionSecondary.add(542, 1, null).add(539, 2, FooterStateIndex.TYPE_A);
        ExtensionSchema.extensionRoot.add(547, 1, null);
        ExtensionSchema.extensionNumbers.add(534, 1, null).add(542, 2, null).add(1046, 3, null);
        ExtensionSchema.extensionEntries.add(548, 1, null).add(542, 2, null).add(534, 3, null);
        ExtensionSchema.extensionFlags.add(542, 1, null).add(1051, 2, ExtensionSchema.extensionEntries);
        ExtensionSchema.extensionGroups.add(534, 1, null).add(1046, 2, null);
        ExtensionSchema.extensionHints.add(542, 1, null);
    }
}
