// Stand-in for the maps engine's reader of one server-controlled parameters message: keeps the message.
package maps.serverparams;

import proto.E6PointBuilder;

public final class SearchMode {
    private final E6PointBuilder params;

    public SearchMode(E6PointBuilder params) {
        this.params = params;
    }

    public E6PointBuilder getParams() {
        return params;
    }
}
