// Stand-in for the maps engine's reader of the layout parameters a sync answer carries: keeps the message.
package app.sync;

import proto.E6PointBuilder;

final class Layout {
    final E6PointBuilder params;

    Layout(E6PointBuilder params) {
        this.params = params;
    }
}
