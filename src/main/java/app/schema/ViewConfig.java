/*
 * Sets up three Setting tables, and labelSettings reaches the private overlaySettings through
 * field 1. Apart from that nesting, every entry in this file passes null.
 */
package app.schema;

import proto.Setting;

public final class ViewConfig {
    public static final Setting viewSettings = new Setting();

    private static Setting overlaySettings = new Setting();

    public static final Setting labelSettings = new Setting();

    static {
        viewSettings.addField(275, 1, null).addField(545, 2, null);
        overlaySettings.addField(548, 1, null).addField(548, 2, null);
        labelSettings.addField(1051, 1, overlaySettings).addField(548, 2, null);
    }
}
