// Stand-in for the maps engine's set of level ids one draw node covers.
package app.render;

import java.util.AbstractSet;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public final class IdSet extends AbstractSet {
    private final Set ids;

    public IdSet(Set ids) {
        this.ids = new HashSet(ids);
    }

    @Override
    public Iterator iterator() {
        return ids.iterator();
    }

    @Override
    public int size() {
        return ids.size();
    }
}
