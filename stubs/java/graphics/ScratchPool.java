// Stand-in for the maps engine's set of scratch vectors of one thread.
package graphics;

import indoor.levels.FixedVec;

public final class ScratchPool {
    public final FixedVec tmpA = new FixedVec();
    public final FixedVec tmpB = new FixedVec();
    public final FixedVec tmpC = new FixedVec();
    public final FixedVec tmpD = new FixedVec();
    public final FixedVec tmpE = new FixedVec();
    public final FixedVec tmpF = new FixedVec();
}
