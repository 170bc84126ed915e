// Stand-in for the maps engine's cursor over a tile's primitives: peek looks at the next one without taking it.
package indoor.levels;

import java.util.List;

public final class PrimitiveIterator {
    private final List<? extends Primitive> primitives;
    private int next;

    public PrimitiveIterator(List<? extends Primitive> primitives) {
        this.primitives = primitives;
    }

    public boolean hasNext() {
        return next < primitives.size();
    }

    public Primitive peek() {
        return primitives.get(next);
    }

    public Primitive next() {
        return primitives.get(next++);
    }
}
