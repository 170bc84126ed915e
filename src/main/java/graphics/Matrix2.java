/*
 * Wraps one 4x4 column-major float matrix and applies android.opengl.Matrix operations to it in
 * place. A new instance is all zeros, not identity, so transforms applied to it leave it zero
 * until setIdentity or copyFrom fills it.
 */
package graphics;

import android.opengl.Matrix;

import java.util.Arrays;

final class Matrix2
{
	float[] m = new float[16];

	public Matrix2()
	{
	}

	public final void translate(final float x, final float y, final float z)
	{
		Matrix.translateM(this.m, 0, x, y, z);
	}

	public final void rotate(final float a, final float x, final float y, final float z)
	{
		Matrix.rotateM(this.m, 0, a, x, y, z);
	}

	public final void set(final Matrix2 i)
	{
		this.copyFrom(i.m, 0);
	}

	/**
	 * Stores matrix2 times this matrix; the temporary keeps the output of multiplyMM from
	 * overlapping its inputs.
	 */
	public final void multiply(final float[] matrix2, final int offset)
	{
		final float[] result = new float[16];
		Matrix.multiplyMM(result, 0, matrix2, offset, this.m, 0);
		System.arraycopy(result, 0, this.m, 0, 16);
	}

	public final Matrix2 setIdentity()
	{
		Arrays.fill(this.m, 0);
		this.m[0] = 1;
		this.m[5] = 1;
		this.m[10] = 1;
		this.m[15] = 1;
		return this;
	}

	public final void clear()
	{
		for ( int i = 0; i < this.m.length; i++ )
		{
			this.m[i] = 0;
		}
	}

	public final void scale(final float x, final float y, final float z)
	{
		Matrix.scaleM(this.m, 0, x, y, z);
	}

	public final void copyFrom(final float[] mi, final int offset)
	{
		System.arraycopy(mi, offset, this.m, 0, 16);
	}

}
