/*
 * Orders layers by ascending z-index and breaks ties by name, so layers with equal z-index keep a
 * fixed order.
 */
package app.mapview;

import java.util.Comparator;

final class LayerZOrderComparator implements Comparator {
    LayerZOrderComparator() {
    }

    @Override
    public final int compare(Object a, Object b) {
        int diff = Float.compare(((Layer) a).getZIndex(), ((Layer) b).getZIndex());
        return diff == 0 ? ((Layer) a).getName().compareTo(((Layer) b).getName()) : diff;
    }
}
