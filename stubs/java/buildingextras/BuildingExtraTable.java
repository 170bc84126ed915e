// Stand-in for a maps-engine schema table the first commit nests but does not hold: contents unknown, so empty.
package buildingextras;

import proto.Setting;

public final class BuildingExtraTable {
    public static final Setting table = new Setting();
}
