// Stand-in for a maps-engine schema table the first commit nests but does not hold: contents unknown, so empty.
package extras;

import proto.Setting;

public final class ExtraTableE {
    public static final Setting table = new Setting();
}
