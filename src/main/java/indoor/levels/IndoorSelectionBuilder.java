/*
 * Mutable builder: setKey stores a key and returns the builder for chaining, and build wraps the
 * current key, null if never set, in an IndoorSelection.
 */
package indoor.levels;

import model.Animator2;

public final class IndoorSelectionBuilder {

    private Animator2 key;

    public final IndoorSelection build() {
        return new IndoorSelection(key);
    }

    public final IndoorSelectionBuilder setKey(Animator2 key) {
        this.key = key;
        return this;
    }
}
