// Stand-in for a maps-engine schema table the first commit nests but does not hold: contents unknown, so empty.
package linedata;

import proto.Setting;

public final class LineDataTable {
    public static final Setting table = new Setting();
}
