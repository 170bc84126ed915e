// Stand-in for a maps-engine schema table the first commit nests but does not hold: contents unknown, so empty.
package cm;

import proto.Setting;

public final class EmbeddedSchema {
    public static final Setting embedded = new Setting();
}
