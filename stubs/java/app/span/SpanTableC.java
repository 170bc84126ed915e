// Stand-in for a maps-engine schema table the first commit nests but does not hold: contents unknown, so empty.
package app.span;

import proto.Setting;

public final class SpanTableC {
    public static final Setting table = new Setting();
}
