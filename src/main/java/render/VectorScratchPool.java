/*
 * Thread-local pool that gives each thread its own array of three reusable FixedVec instances,
 * created on first get.
 */
package render;

import indoor.levels.FixedVec;

final class VectorScratchPool
extends ThreadLocal
{
    protected final Object initialValue()
    { return new FixedVec[]
	{ new FixedVec()
	, new FixedVec()
	, new FixedVec()
	}; 
    }
}
