// Stand-in for a maps-engine schema table the first commit nests but does not hold: contents unknown, so empty.
package cx;

import proto.Setting;

public final class ExtraTableE {
    public static final Setting settingA = new Setting();
}
