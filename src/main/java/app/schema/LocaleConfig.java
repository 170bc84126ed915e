/*
 * Declares three Setting tables and fills them in one static block. fieldSettings nests
 * RenderConfig.renderFlags on field 1, so building it makes Java initialize RenderConfig first if
 * needed, and unitSettings reaches the private stateSettings through its field 1.
 */
package app.schema;

import proto.Setting;
import values.LongValue;

public final class LocaleConfig {
    public static final Setting fieldSettings = new Setting();

    public static final Setting unitSettings = new Setting();

    private static Setting stateSettings = new Setting();

    static {
        fieldSettings.addField(539, 1, RenderConfig.renderFlags).addField(533, 2, LongValue.valueOf(1L)).addField(1043, 3, null).addField(542, 4, null);
        unitSettings.addField(533, 17, LongValue.valueOf(1L)).addField(1050, 1, stateSettings).addField(542, 4, null);
        stateSettings.addField(290, 2, null).addField(547, 3, null);
    }
}
