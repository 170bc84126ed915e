/*
 * Fills the single Setting renderFlags, which both LocaleConfig.fieldSettings and
 * TileConfig.tileFlags nest on their field 1.
 */
package app.schema;

import proto.E6PointBuilder;
import proto.Setting;

public final class RenderConfig {
    public static final Setting renderFlags = new Setting();

    static {
        renderFlags.addField(533, 1, null).addField(533, 2, null).addField(533, 3, null)
                .addField(1054, 16, null)
                .addField(536, 17, E6PointBuilder.TRUE).addField(536, 18, E6PointBuilder.FALSE);
    }
}
