// Stand-in for the maps engine's color specs of indoor draw nodes: the buildings a draw part colors, read live.
package collect;

import app.render.PurchaseCallback;

import java.util.AbstractCollection;
import java.util.Collection;
import java.util.Iterator;

public final class ColorSpecs {
    private ColorSpecs() {
    }

    public static Collection of(final PurchaseCallback part) {
        return new AbstractCollection() {
            @Override
            public Iterator iterator() {
                return part.getBuildings().iterator();
            }

            @Override
            public int size() {
                return part.getBuildings().size();
            }
        };
    }
}
