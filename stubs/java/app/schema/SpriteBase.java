// Stand-in for a maps-engine schema table the first commit nests but does not hold: contents unknown, so empty.
package app.schema;

import proto.Setting;

public final class SpriteBase {
    public static final Setting TYPE_A = new Setting();
}
