// Stand-in for the maps engine's keys of the selections a tile carries, one per kind of selected item.
package model;

import indoor.levels.Animation;
import indoor.levels.ItemType;
import indoor.levels.ProtoItem;
import proto.E6PointBuilder;

public enum LayerKey {
    INDOOR(ItemType.INDOOR), MAPS_ENGINE(ItemType.MAPS_ENGINE);

    private final ItemType type;

    LayerKey(ItemType type) {
        this.type = type;
    }

    public ItemType getType() {
        return type;
    }

    /** The selection of this kind a request entry carries: a map layer in field 29 (indoor ones travel apart). */
    public Animation toItem(E6PointBuilder entry) {
        return this == MAPS_ENGINE ? new ProtoItem(entry.getMessage(29)) : null;
    }
}
