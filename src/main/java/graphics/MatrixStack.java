/*
 * Keeps a reusable stack of Matrix2 objects. push returns a zeroed matrix and allocates only when
 * depth reaches the number already stored. pop returns the top without freeing it, so that matrix
 * is cleared and reused by the next push. maxDepth records the highest depth reached.
 */
package graphics;

import java.util.ArrayList;

final class MatrixStack
{

	public final Matrix2 push()
	{
		final Matrix2 m;
		if ( this.depth >= this.stack.size() )
		{
			m = new Matrix2();
			this.stack.add(m);
		}
		else
		{
			m = (Matrix2)this.stack.get(this.depth);
			m.clear();
		}
		this.depth++;
		this.maxDepth = Math.max(this.maxDepth, this.depth);
		return m;
	}

	public final Matrix2 pop()
	{
		this.depth--;
		return (Matrix2)this.stack.get(this.depth);
	}

	public final Matrix2 peek()
	{
		return (Matrix2)this.stack.get(this.depth - 1);
	}

	public final int getMaxDepth()
	{
		return this.maxDepth;
	}

	private ArrayList stack = new ArrayList();
	private int       depth;
	private int       maxDepth;
}
