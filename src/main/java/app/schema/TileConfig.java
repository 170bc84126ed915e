/*
 * Builds two public Setting tables. tileFlags nests RenderConfig.renderFlags under code 283 and
 * the private tileOptions under code 538, while tileUrls nests tileDetails under code 538. Both
 * nested tables hold only null-valued entries.
 */
package app.schema;

import proto.Setting;

public final class TileConfig {
    public static final Setting tileFlags = new Setting();

    private static Setting tileOptions = new Setting();

    public static final Setting tileUrls = new Setting();

    private static Setting tileDetails = new Setting();

    static {
        tileFlags.addField(283, 1, RenderConfig.renderFlags).addField(538, 2, tileOptions);
        tileOptions.addField(292, 3, null).addField(292, 4, null);
        tileUrls.addField(286, 1, null).addField(538, 2, tileDetails);
        tileDetails.addField(291, 3, null).addField(292, 4, null);
    }
}
