// Stand-in for the maps engine's descriptor of an indoor tile: the tile and its primitives.
package indoor;

import indoor.levels.Camera;
import indoor.levels.Descriptor;
import indoor.levels.Primitive;
import indoor.levels.PrimitiveIterator;
import indoor.levels.StyleInfo;

import java.util.List;

public final class IndoorDescriptor extends Descriptor {
    private final List<? extends Primitive> primitives;

    public IndoorDescriptor(Camera tile, List<? extends Primitive> primitives) {
        super(tile, StyleInfo.INDOOR);
        this.primitives = primitives;
    }

    public PrimitiveIterator primitives() {
        return new PrimitiveIterator(primitives);
    }
}
