// Stand-in for the maps engine's per-thread scratch vectors.
package app.render;

import graphics.ScratchPool;

public final class ScratchStore {
    public static final ThreadLocal<ScratchPool> scratch = ThreadLocal.withInitial(ScratchPool::new);

    private ScratchStore() {
    }
}
