/*
 * Fills small Setting tables in one static block, each addField call passing a numeric code, a
 * field number and a value. layerSettings starts with a LongValue default of 1 on field 1 and
 * nests layerOptions on field 5 under code 1051.
 */
package app.schema;

import proto.Setting;
import values.LongValue;

public final class LayerConfig {
    public static final Setting layerSettings = new Setting();

    private static Setting layerOptions = new Setting();

    public static final Setting layerFlags = new Setting();

    private static Setting layerDefaults = new Setting();

    private static Setting layerExtras = new Setting();

    static {
        layerSettings.addField(542, 1, LongValue.valueOf(1L)).addField(292, 2, null).addField(548, 3, null).addField(548, 4, null)
                .addField(1051, 5, layerOptions).addField(533, 6, null).addField(533, 7, null);
        layerOptions.addField(292, 1, null).addField(548, 2, null).addField(548, 3, null);
        layerFlags.addField(292, 1, null).addField(1060, 2, null);
        layerDefaults.addField(292, 1, null).addField(1060, 2, null).addField(1051, 3, layerFlags);
        layerExtras.addField(1051, 1, layerSettings);
    }
}
