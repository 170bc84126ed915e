// Stand-in for the maps engine's reader of one server-controlled parameters message: keeps the message.
package maps.serverparams;

import proto.E6PointBuilder;

public final class LabelSettings {
    private final E6PointBuilder params;

    public LabelSettings(E6PointBuilder params) {
        this.params = params;
    }
}
