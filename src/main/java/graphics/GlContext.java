/*
 * Wraps a GL10 renderer with cached capability queries, a record of enable and disable changes
 * that can be rolled back, a list of texture names to free, and per-frame timing. The constructor
 * sets baseline GL state, reads buffer depths and limits, and registers the instance under a
 * sequential id in a weak map that findById consults. Drawing code turns capabilities on or off
 * through the enable and disable methods, which call GL only when the cached bit differs and
 * record each change. pushMarker and restoreState bracket a scope whose changes are undone in
 * reverse order, and beginFrame empties the record at the start of each frame.
 */
package graphics;

import common.Logger;

import android.content.res.Resources;
import android.os.SystemClock;

import app.gl.buffer.FixedBufferImpl;
import app.gl.buffer.FixedTexCoordBuffer;
import app.gl.buffer.FixedVertexBuffer;
import app.gl.buffer.ImmutableVertexBuffer;
import app.gl.buffer.ShapeBuffer;
import app.gl.buffer.TexCoordBuffer;
import app.gl.buffer.VertexBuffer;
import app.render.FrameRateController;

import settings.FeatureFlags;

import tasks.ResourceLoader;

import collect.WeakRegistry;

import indoor.levels.FixedVec;

import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

import javax.microedition.khronos.opengles.GL10;
import javax.microedition.khronos.opengles.GL11;

public final class GlContext
{

	/**
	 * Ids start at 0 and count up, so -1 from idOf cannot match an id handed out here.
	 */
	private final static AtomicLong						idCounter		= new AtomicLong(0);
	/**
	 * Holds weak references so the registry does not keep a context alive; both the constructor
	 * and findById lock on the map itself.
	 */
	private final static Map<Long, WeakReference<GlContext>>	instances	= WeakRegistry.newMap();

	/**
	 * Returns -1 for a null context and the registry id otherwise.
	 */
	public static long idOf(final GlContext h)
	{
		return (h == null) ? -1 : h.instanceId;
	}

	/**
	 * The Resources argument, not the ResourceLoader stored in the resources field, decides
	 * whether a TextureLoader is built; when it is null, getTextureLoader returns null. The
	 * baseline culls back faces with counter-clockwise front faces and turns dither, depth and
	 * stencil tests off. None of these changes are recorded, so renderModeFlags starts at 0 to
	 * match.
	 */
	public GlContext(final GL10 gl, final RenderConfig cfg, final FrameRateController scheduler, final ResourceLoader resourceLoader,
			final Resources resources)
	{
		this.gl = gl;
		this.renderScheduler = scheduler;
		this.config = cfg;
		this.resources = resourceLoader;
		gl.glDisable(GL10.GL_DITHER);
		gl.glEnable(GL10.GL_CULL_FACE);
		gl.glDisable(GL10.GL_DEPTH_TEST);
		gl.glDisable(GL10.GL_STENCIL_TEST);
		gl.glCullFace(GL10.GL_BACK);
		gl.glFrontFace(GL10.GL_CCW);
		gl.glShadeModel(GL10.GL_SMOOTH);
		gl.glHint(GL10.GL_PERSPECTIVE_CORRECTION_HINT, GL10.GL_NICEST);
		this.renderModeFlags = 0;
		this.enableQueue = new int[256];
		this.enableQueueCount = 0;
		this.textures = new int[32];
		this.textureCount = 0;
		// GL11 support needs both the interface and a version string containing 1.1; a GL11Shim
		// qualifies on its own.
		this.isGl11 = ((gl instanceof GL11) && gl.glGetString(GL10.GL_VERSION).contains("1.1")) || (gl instanceof GL11Shim);
		final int[] tmp = new int[1];
		// One scratch array is reused for each single-value query. The stencil bit count goes into
		// viewportLimit, and the colour and depth bit counts are only logged.
		gl.glGetIntegerv(GL10.GL_STENCIL_BITS, tmp, 0);
		this.viewportLimit = tmp[0];
		gl.glGetIntegerv(GL10.GL_RED_BITS, tmp, 0);
		final int r = tmp[0];
		gl.glGetIntegerv(GL10.GL_GREEN_BITS, tmp, 0);
		final int g = tmp[0];
		gl.glGetIntegerv(GL10.GL_BLUE_BITS, tmp, 0);
		final int b = tmp[0];
		gl.glGetIntegerv(GL10.GL_ALPHA_BITS, tmp, 0);
		final int a = tmp[0];
		gl.glGetIntegerv(GL10.GL_DEPTH_BITS, tmp, 0);
		final int d = tmp[0];
		final String vendor = gl.glGetString(GL10.GL_VENDOR);
		final String version = gl.glGetString(GL10.GL_VERSION);
		final String renderer = gl.glGetString(GL10.GL_RENDERER);
		Logger.log(58, "gl", Logger.format(new String[] { "r=" + r, "g=" + g, "b=" + b, "a=" + a, "d=" + d, "s=" + this.viewportLimit, "v=" + vendor,
				"i=" + version, "c=" + renderer,
				"e=" + (FeatureFlags.isEnabled() ? "t" : "f") }));
		gl.glGetIntegerv(GL10.GL_MAX_TEXTURE_SIZE, tmp, 0);
		this.maxTextureSize = tmp[0];
		// instanceId was already set by its field initializer, which runs before this body, so the
		// key is valid here.
		synchronized (instances)
		{
			instances.put(Long.valueOf(this.instanceId), new WeakReference<>(this));
		}
		if ( resources != null )
		{
			this.textureLoader = new TextureLoader(resources, this);
		}
	}

	// Records the change on the restore stack; disabled entries carry the 0x40000000 bit.
	private void setFlag(final int flag, final boolean value)
	{
		if ( value )
		{
			this.renderModeFlags |= flag;
			// Each call appends one entry to the 256-slot queue, which never grows; beginFrame
			// resets it to empty.
			this.enableQueue[this.enableQueueCount++] = flag;
		}
		else
		{
			this.renderModeFlags &= ~flag;
			this.enableQueue[this.enableQueueCount++] = 0x40000000 | flag;
		}
	}

	/**
	 * Returns null both for unknown ids and for contexts already collected. For a collected
	 * context it also removes the stale entry, so the map shrinks lazily.
	 */
	public static GlContext findById(final long id)
	{
		synchronized (instances)
		{
			final WeakReference<GlContext> ref = instances.get(Long.valueOf(id));
			if ( ref != null )
			{
				final GlContext ctx = ref.get();
				if ( ctx == null )
				{
					instances.remove(Long.valueOf(id));
				}
				return ctx;
			}
			return null;
		}
	}

	private boolean          depthEnabled   = true;
	private boolean          stencilEnabled = true;

	private boolean          paused         = false;

	/**
	 * The marker value cannot equal a recorded entry, because flag bits stay below 0x100 and a
	 * disabled entry is the flag plus 0x40000000.
	 */
	public final void pushMarker()
	{
		this.enableQueue[this.enableQueueCount++] = 0x7FFFFFFF;
	}

	// Undoes recorded state changes back to the last marker.
	public final void restoreState()
	{
		final int MARKER = 0x7FFFFFFF;
		while (true)
		{
			this.enableQueueCount--;
			// Also stops at the bottom of the queue when no marker remains.
			if ( this.enableQueueCount < 0 || this.enableQueue[this.enableQueueCount] == MARKER )
			{
				return;
			}
			// Entries are replayed inverted. An entry written on enable lacks the 0x40000000 bit,
			// so it disables here; one written on disable carries the bit, so it re-enables.
			// Example: pushMarker, enableBlend and enableTextureCoords leave marker, 4, 2.
			// restoreState turns texturing off, then blending, then stops on the marker, leaving
			// the count at the marker's slot so the next entry overwrites it.
			final boolean enabled = (this.enableQueue[this.enableQueueCount] & 0x40000000) != 0;
			final int flag = this.enableQueue[this.enableQueueCount] & 0x3FFFFFFF;
			switch (flag)
			{
				case 0x1: // hasVertexArray
					if ( enabled )
					{
						this.gl.glEnableClientState(GL11.GL_VERTEX_ARRAY);
					}
					else
					{
						this.gl.glDisableClientState(GL11.GL_VERTEX_ARRAY);
					}
					break;
				case 2: // hasTexture
					if ( enabled )
					{
						this.gl.glEnable(GL10.GL_TEXTURE_2D);
						this.gl.glEnableClientState(GL11.GL_TEXTURE_COORD_ARRAY);
					}
					else
					{
						this.gl.glDisable(GL10.GL_TEXTURE_2D);
						this.gl.glDisableClientState(GL11.GL_TEXTURE_COORD_ARRAY);
					}
					break;
				case 4: // hasBlend
					if ( enabled )
					{
						this.gl.glEnable(GL10.GL_BLEND);
					}
					else
					{
						this.gl.glDisable(GL10.GL_BLEND);
					}
					break;
				case 8: // hasColor
					if ( enabled )
					{
						this.gl.glEnableClientState(GL11.GL_COLOR_ARRAY);
					}
					else
					{
						this.gl.glDisableClientState(GL11.GL_COLOR_ARRAY);
					}
					break;
				case 0x10: // hasDither
					if ( enabled )
					{
						this.gl.glEnable(GL10.GL_DITHER);
					}
					else
					{
						this.gl.glDisable(GL10.GL_DITHER);
					}
					break;
				case 0x20: // hasDepthTest
					if ( enabled )
					{
						this.gl.glEnable(GL10.GL_DEPTH_TEST);
					}
					else
					{
						this.gl.glDisable(GL10.GL_DEPTH_TEST);
					}
					break;
				case 0x40: // hasPolygonOffset
					if ( enabled )
					{
						this.gl.glEnable(GL11.GL_POLYGON_OFFSET_FILL);
					}
					else
					{
						this.gl.glDisable(GL11.GL_POLYGON_OFFSET_FILL);
					}
					break;
				case 0x80: // hasStencilTest
					if ( enabled )
					{
						this.gl.glEnable(GL10.GL_STENCIL_TEST);
					}
					else
					{
						this.gl.glDisable(GL10.GL_STENCIL_TEST);
					}
					break;
			}
			// The cached bits are brought in line so that later enable calls see the rolled-back
			// state; depthEnabled and stencilEnabled are not touched here.
			if ( enabled )
			{
				this.renderModeFlags |= flag;
			}
			else
			{
				this.renderModeFlags &= ~flag;
			}
		}
	}

	/**
	 * Frees every name recorded by addTexture in one GL call. It is synchronized with addTexture,
	 * so the array and the count are read together.
	 */
	public final synchronized void deleteTextures()
	{
		if ( this.textureCount > 0 )
		{
			this.gl.glDeleteTextures(this.textureCount, this.textures, 0);
			this.textureCount = 0;
		}
	}

	/**
	 * Queried from GL on the first call and cached afterwards; the constructor already stored the
	 * same query in maxTextureSize.
	 */
	public final int queryMaxTextureSize()
	{
		if ( this.maxTextureSizeCache == null )
		{
			final int[] tmp = new int[1];
			this.gl.glGetIntegerv(GL10.GL_MAX_TEXTURE_SIZE, tmp, 0);
			this.maxTextureSizeCache = Integer.valueOf(tmp[0]);
		}
		return this.maxTextureSizeCache;
	}

	// Upper bound of the aliased line width range.
	public final int getCachedRange()
	{
		if ( this.cachedRangeMax == null )
		{
			// The query writes a minimum and a maximum, so two slots are needed and only index 1
			// is kept.
			final int[] tmp = new int[2];
			this.gl.glGetIntegerv(GL10.GL_ALIASED_LINE_WIDTH_RANGE, tmp, 0);
			this.cachedRangeMax = Integer.valueOf(tmp[1]);
		}
		return this.cachedRangeMax;
	}

	private final Profiler profiler = new Profiler();

	public final Profiler getProfiler()
	{
		return this.profiler;
	}

	private final ShapeBuffer shapeBuffer = new ShapeBuffer();

	private final long                  instanceId     = idCounter.getAndIncrement();
	private Integer                     maxTextureSizeCache;
	private Integer                     cachedRangeMax;
	final GL10                          gl;
	private int[]                       textures;
	private int                         textureCount;
	private FrameRateController         renderScheduler;
	private final RenderConfig          config;
	private final ResourceLoader        resources;
	/**
	 * Bit set of the has constants below, mirroring which tracked capabilities are on; the enable
	 * and disable methods compare against it to skip redundant GL calls.
	 */
	private int                         renderModeFlags;
	// Stencil buffer bit depth.
	private final int                   viewportLimit;
	final boolean                       isGl11;
	/**
	 * 16.16 fixed-point values, so 65536 is 1.0: the texture corners (0,0), (0,1), (1,0) and
	 * (1,1).
	 */
	public final TexCoordBuffer         texCoords      = new FixedTexCoordBuffer(new int[] {
			0, 0, 0, 65536, 65536, 0, 65536, 65536 });

	/**
	 * Four rows of five floats. The first three span a 2x2 square from -1 to 1 at z 0. The last
	 * two run from 0 to 1, with the second reversed against y: y=+1 pairs with 0 and y=-1 pairs
	 * with 1.
	 */
	public final VertexBuffer           vertexBuffer   = new ImmutableVertexBuffer(new float[] {
			-1.0f, +1.0f, 0.0f, 0.0f, 0.0f,
			-1.0f, -1.0f, 0.0f, 0.0f, 1.0f,
			+1.0f, +1.0f, 0.0f, 1.0f, 0.0f,
			+1.0f, -1.0f, 0.0f, 1.0f, 1.0f });

	/**
	 * Each quad buffer holds four vertices of three 16.16 values. A is the unit square in the z=0
	 * plane, B the unit square in the y=0 plane, C a 2x2 square centred on the origin at z=0, and
	 * D the same size centred in the y=0 plane.
	 */
	public final FixedVertexBuffer      quadPositionsA = new FixedBufferImpl(new int[] {
			0, 65536, 0,  0, 0, 0,
			65536, 65536, 0,  65536, 0, 0 });

	public final FixedVertexBuffer      quadPositionsB = new FixedBufferImpl(new int[] {
			0, 0,     65536,  0, 0,  0,
			65536, 0,     65536,  65536, 0, 0 });

	public final FixedVertexBuffer      quadPositionsC = new FixedBufferImpl(new int[] {
			-65536, 65536,  0,  -65536, -65536, 0,
			65536,  65536,  0,  65536,  -65536, 0 });

	public final FixedVertexBuffer      quadPositionsD = new FixedBufferImpl(new int[] {
			-65536, 0, 65536,  -65536, 0, -65536,
			65536,  0, 65536,  65536,  0, -65536 });

	/**
	 * Same corners as A, but listed around the edge as (0,1), (0,0), (1,0), (1,1) rather than in
	 * A's zig-zag order.
	 */
	public final FixedVertexBuffer      quadPositionsE = new FixedBufferImpl(new int[] {
			0, 65536, 0,  0, 0,  0,
			65536, 0, 0,  65536, 65536, 0 });

	public final float[]                scratchVertices = new float[8];
	public final float[]                scratchColor    = new float[4];
	public final FixedVec               transformCache  = new FixedVec();
	public final FixedVec               colorCache      = new FixedVec();
	private TextureLoader               textureLoader;
	private final int                   maxTextureSize;

	private long                        lastFrameTime;
	/**
	 * Set by requestRedraw or by a failed reserveSlot; cleared only by beginFrame.
	 */
	private boolean                     redrawPending;
	/**
	 * Earliest requested wake time in uptime milliseconds; 0 means none is pending.
	 */
	private long                        wakeTime;

	/**
	 * Keeps the earliest requested time: with wakeTime at 1000, a call with 1500 leaves 1000,
	 * while a call with 800 lowers it. The kept value is posted to the scheduler on every call,
	 * even when it did not change.
	 */
	public final void updateWakeTime(final long uptime)
	{
		if ( this.wakeTime == 0 )
		{
			this.wakeTime = uptime;
		}
		else
		{
			this.wakeTime = Math.min(this.wakeTime, uptime);
		}
		this.renderScheduler.postDelayed(this.wakeTime);
	}

	public final void setPaused(final boolean paused)
	{
		this.paused = paused;
	}

	/**
	 * Asks the scheduler to spend weight from its allowance; on refusal it flags a redraw and
	 * returns false.
	 */
	public final boolean reserveSlot(final int weight)
	{
		if ( this.renderScheduler.tryConsume(weight) )
		{
			return true;
		}
		this.redrawPending = true;
		return false;
	}

	public final void requestRedraw()
	{
		this.redrawPending = true;
	}

	/**
	 * Grows by doubling when full; for example, the 33rd id moves the 32 stored ids into a 64-slot
	 * array.
	 */
	public final synchronized void addTexture(final int id)
	{
		if ( this.textureCount == this.textures.length )
		{
			final int[] tmp = new int[this.textures.length * 2];
			System.arraycopy(this.textures, 0, tmp, 0, this.textures.length);
			this.textures = tmp;
		}
		this.textures[this.textureCount++] = id;
	}

	/**
	 * Returns -1 when no wake is pending; otherwise the milliseconds left, clamped at 0 once the
	 * time has passed.
	 */
	public final long getTimeUntilWake()
	{
		return this.wakeTime == 0 ? -1 : Math.max(0, this.wakeTime - SystemClock.uptimeMillis());
	}

	public final boolean isRedrawPending() { return this.redrawPending; }
	public final long getLastFrameTime() { return this.lastFrameTime; }

	private final int[]                 enableQueue;
	private int                         enableQueueCount;
	static private final int            hasVertexArray    = 0x01;
	static private final int            hasTexture        = 0x02;
	static private final int            hasBlend          = 0x04;
	static private final int            hasColor          = 0x08;
	static private final int            hasDither         = 0x10;
	static private final int            hasDepthTest      = 0x20;
	static private final int            hasPolygonOffset  = 0x40;
	static private final int            hasStencilTest    = 0x80;

	/**
	 * Empties the state record, so markers and entries never span frames. It also stamps the frame
	 * start, clears redrawPending, and drops a wake time the frame has reached: with wakeTime at
	 * 1000, a frame at 1200 resets it to 0.
	 */
	public final void beginFrame()
	{
		this.renderScheduler.reset();
		this.enableQueueCount = 0;
		this.lastFrameTime = SystemClock.uptimeMillis();
		this.redrawPending = false;
		if ( this.wakeTime != 0 && this.lastFrameTime >= this.wakeTime )
		{
			this.wakeTime = 0;
		}
	}

	public final void endFrame()
	{
		this.renderScheduler.tick();
	}

	public final void pauseFrame()
	{
		this.renderScheduler.extend();
	}

	public final boolean isDepthEnabled() { return this.depthEnabled; }
	/**
	 * Clears only the flag; the GL depth test and renderModeFlags stay as they are.
	 */
	public final void disableDepth() { this.depthEnabled = false; }
	public final boolean isStencilEnabled() { return this.stencilEnabled; }
	/**
	 * Clears only the flag; disableStencilTest is the call that changes GL.
	 */
	public final void clearStencilFlag() { this.stencilEnabled = false; }
	public final ShapeBuffer getShapeBuffer() { return this.shapeBuffer; }
	public final RenderConfig getConfig() { return this.config; }

	/**
	 * Each enable method issues GL calls and records a change only when the cached bit is clear,
	 * so repeated calls make no GL calls and add no queue entries.
	 */
	public final void enableVertexArray()
	{
		if ( (this.renderModeFlags & hasVertexArray) == 0 )
		{
			this.gl.glEnableClientState(GL11.GL_VERTEX_ARRAY);
			setFlag(hasVertexArray, true);
		}
	}

	public final TextureLoader getTextureLoader() { return this.textureLoader; }

	public final void enableColorArray()
	{
		if ( (this.renderModeFlags & hasColor) == 0 )
		{
			this.gl.glEnableClientState(GL11.GL_COLOR_ARRAY);
			setFlag(hasColor, true);
		}
	}

	public final void disableColorArray()
	{
		if ( (this.renderModeFlags & hasColor) != 0 )
		{
			this.gl.glDisableClientState(GL11.GL_COLOR_ARRAY);
			setFlag(hasColor, false);
		}
	}

	/**
	 * One bit covers both GL_TEXTURE_2D and the texture coordinate array, and restoreState
	 * reverses them together.
	 */
	public final void enableTextureCoords()
	{
		if ( (this.renderModeFlags & hasTexture) == 0 )
		{
			this.gl.glEnable(GL10.GL_TEXTURE_2D);
			this.gl.glEnableClientState(GL11.GL_TEXTURE_COORD_ARRAY);
			setFlag(hasTexture, true);
		}
	}

	public final void disableTextureCoords()
	{
		if ( (this.renderModeFlags & hasTexture) != 0 )
		{
			this.gl.glDisable(GL10.GL_TEXTURE_2D);
			this.gl.glDisableClientState(GL11.GL_TEXTURE_COORD_ARRAY);
			setFlag(hasTexture, false);
		}
	}

	public final void enableBlend()
	{
		if ( (this.renderModeFlags & hasBlend) == 0 )
		{
			this.gl.glEnable(GL10.GL_BLEND);
			setFlag(hasBlend, true);
		}
	}

	public final void enableDither()
	{
		if ( (this.renderModeFlags & hasDither) == 0 )
		{
			this.gl.glEnable(GL10.GL_DITHER);
			setFlag(hasDither, true);
		}
	}

	/**
	 * depthEnabled is set only when the bit was clear; if depth testing is already on, an earlier
	 * disableDepth stays in effect.
	 */
	public final void enableDepthTest()
	{
		if ( (this.renderModeFlags & hasDepthTest) == 0 )
		{
			this.depthEnabled = true;
			this.gl.glEnable(GL10.GL_DEPTH_TEST);
			setFlag(hasDepthTest, true);
		}
	}

	public final void enablePolygonOffset()
	{
		if ( (this.renderModeFlags & hasPolygonOffset) == 0 )
		{
			this.gl.glEnable(GL11.GL_POLYGON_OFFSET_FILL);
			setFlag(hasPolygonOffset, true);
		}
	}

	/**
	 * As with depth, stencilEnabled is set only on an actual transition.
	 */
	public final void enableStencilTest()
	{
		if ( (this.renderModeFlags & hasStencilTest) == 0 )
		{
			this.stencilEnabled = true;
			this.gl.glEnable(GL10.GL_STENCIL_TEST);
			setFlag(hasStencilTest, true);
		}
	}

	public final void disableStencilTest()
	{
		if ( (this.renderModeFlags & hasStencilTest) != 0 )
		{
			this.gl.glDisable(GL10.GL_STENCIL_TEST);
			setFlag(hasStencilTest, false);
		}
	}

	public final GL10 getGl() { return this.gl; }
	public final FrameRateController getScheduler() { return this.renderScheduler; }
	public final boolean isGl11() { return this.isGl11; }
	public final int getViewportLimit() { return this.viewportLimit; }
	public final boolean isPaused() { return this.paused; }
	public final int getMaxTextureSize() { return this.maxTextureSize; }
}
