/*
 * Turns a run of extruded faces from a PrimitiveIterator into one buffered batch of roofs, walls
 * and outlines. create walks the iterator, adding each face's sizes to BatchCounters and
 * collecting texture names. It keeps the faces that are neither hidden nor listed by their
 * building key in the building source, sorts them tallest first, and allocates a batch sized from
 * the tallies. addSprite writes each face's raised roof triangles into the triangle index buffer
 * and hands each visible edge to addEdge, which adds a shaded wall quad to a temporary border
 * buffer and a top line to the edge buffer. create then appends the border quads after the roofs.
 */
package render;

import effects.Fader;
import app.buildings.BuildingSource;
import app.buildings.TextureCache;
import app.gl.buffer.ColorBuffer;
import app.gl.buffer.FixedVertexBuffer;
import app.gl.buffer.IndexBuffer;
import app.gl.buffer.IndexWriter;
import app.gl.buffer.PositionBuffer;
import app.gl.buffer.VboColorBuffer;
import app.gl.buffer.VboIndexBuffer;
import app.render.RenderFlags;
import app.render.RenderItem;
import camera.CameraState;
import graphics.GlContext;
import indoor.levels.Camera;
import indoor.levels.DrawableFace;
import indoor.levels.FixedRect;
import indoor.levels.FixedVec;
import indoor.levels.Primitive;
import indoor.levels.PrimitiveIterator;
import indoor.levels.Style;
import indoor.levels.Triangles;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.Set;

import javax.microedition.khronos.opengles.GL10;

public final
class OutlinedBatch
extends BatchBase
{
    /**
     * Diagonal direction that addEdge dots with each wall edge to pick its shade.
     */
    private final static FixedVec SQRT_INT_MAX = new FixedVec(46340, 46340, 0);
    private static final Comparator depthOrder = new DepthComparator();
    
    /**
     * Drives a z-scale fade in draw and is set to null once its step returns 0x10000; after that
     * no scaling is applied.
     */
    private
    Fader fadeEffect=new Fader();
    
    private
	final
    FixedVertexBuffer
    positions;
    
    private
	final
    ColorBuffer
    colors;
    
    private
	final
    IndexBuffer
    triangles;
    
    private
 	final
    IndexBuffer
    edges;
    
    /**
     * Collects wall quads during addSprite so that create can append them after all roof
     * triangles; it is never drawn on its own.
     */
    private final IndexWriter borderIndices;
    
    /**
     * Scratch vectors reused for every triangle, so addSprite and addEdge allocate nothing per
     * face. The corner vectors hold the base points and the out vectors hold the same points
     * raised by the face height.
     */
    private final FixedVec corner0;
    private final FixedVec corner1;
    private final FixedVec corner2;
    private final FixedVec out0;
    private final FixedVec out1;
    private final FixedVec out2;
    private final FixedVec shiftVec;
    private final FixedVec scaledShift;
    private final FixedVec edgeTmp;
        
    /**
     * Caps the alpha byte at 0xA0 and keeps the color bytes. Example: 0xFF112233 becomes
     * 0xA0112233, while 0x80112233 is unchanged.
     */
    private static int clampAlpha(int argb) {
        return (Math.min((argb >> 24) & 0xFF, 0xA0) << 24) | (argb & 0xFFFFFF);
    }
    
    /**
     * Capacities follow from create's tallies. The triangle buffer holds the roof indices plus the
     * border quads appended later. Example: one face with 2 triangles and 4 vertices gives 22
     * positions and colors, 30 triangle indices, 8 edge indices and 24 border indices.
     */
    private
    OutlinedBatch
    ( final BatchCounters sizes
    , final Set<String> source 
    ) {
	super(source
	);
	positions=
	    new PositionBuffer(
		sizes.
		vertexCount
	    ); 
	colors=
	    new VboColorBuffer(
		sizes.
		vertexCount
	    ); 
	triangles=
	    new VboIndexBuffer(
		sizes.
		vertexBytes+
		sizes.
		indexCount
	    ); 
	edges=
	    new VboIndexBuffer(
		sizes.
		textureBytes
	    );
	borderIndices = new IndexBuffer(sizes.vertexBytes);
        corner0 = new FixedVec();
        corner1 = new FixedVec();
        corner2 = new FixedVec();
        out0 = new FixedVec();
        out1 = new FixedVec();
        out2 = new FixedVec();
        shiftVec = new FixedVec();
        scaledShift = new FixedVec();
        edgeTmp = new FixedVec();
    }
      
    public final static 
	OutlinedBatch
    create( final Camera cur
    , final String[] strings
    , final PrimitiveIterator pi
    ) { 
	final BuildingSource buildings; 
	// Without the buildings flag, no face is filtered out by building key.
	if (RenderFlags.isBuildingsEnabled()) {
		buildings = TextureCache.getInstance().getSource();
	} else {
		buildings = null;
	}
	final ArrayList<DrawableFace> acc= 
	    new ArrayList<DrawableFace>
	    ( 128
	    );
	final BatchCounters sz= 
	    new BatchCounters
	    (
	    ); 
	final HashSet<String> source=
	    new HashSet<String>
	    (
	    );
        // The loop peeks before calling next, and next is reached only after a face is accepted. A
        // face that ends the run therefore stays in the iterator for the next call.
        while ( pi.hasNext()) {   
	    final Primitive prim=
		pi.
		peek();
	    if ( !( prim instanceof DrawableFace )
	    ) { break; 
	    }
	    final DrawableFace face=(DrawableFace)prim;
	    final int trianglesNum = face.getTriangles().getCount();
        final int vertexCount = face.getVertexCount();
        // Per face, with T triangles and V vertices, the tallies grow by 3T+4V vertices, 3T roof
        // indices, 6V border indices and 2V edge indices.
        final int style0 = 3 * trianglesNum;
        final int style1 = 6 * vertexCount;
        final int style2 = 2 * vertexCount;
        final int style4 = 4 * vertexCount;
	    // a batch takes at least one face, then stops before exceeding 16384 vertices
	    final boolean fits=
		(sz.
		vertexCount+
		    style0+
		    style4
		)<=
		16*
		1024|| 
		sz.
		vertexCount<=
		0
		    ;
	    // Example: with 16000 vertices already counted, a face adding 400 reaches 16400, which is
	    // over 16384, so the loop stops.
	    if ( !fits
	    ) { break; 
	    }
	    sz.
	    vertexCount+=
		style0+
		style4; 
	    sz.
	    indexCount+=
		style0;
	    sz.
	    vertexBytes+=
		style1;
	    sz.
	    textureBytes+=
		style2;
	    // Texture names are gathered for every consumed face, including ones filtered out below.
	    // Out-of-range indices are ignored, and repeated names collapse in the set.
	    for ( final int i : 
		prim.
		getIndices()
	    ) {
		if ( i>=0&&
		i<strings.length
		) { 
		    source.
		    add(strings[i]); 
		}  
	    }
	    // Hidden faces, and faces whose building key the source contains, are still consumed and
	    // counted but are never drawn.
	    if ( !( face.isHidden() ||
		buildings!=null&&
		    buildings.
		    contains(
			face.
			getBuildingKey()
		    )
	    )) { acc.
		    add
		    ( face
		    ); 
	    }   
	    pi.
	    next(
	    );
	}
	// Sorting tallest first gives taller faces the earlier vertex and index positions in the
	// buffers.
	Collections.sort
	    ( acc
	    , depthOrder
	    );
        final FixedRect viewRect=cur.getBounds();
        // addSprite multiplies face and roof heights by the view center's scale factor.
        final float scale= (float)viewRect.getCenter().getScaleFactor();
	final OutlinedBatch batch=
	    new OutlinedBatch(sz
	    , source
	    ); 
	for ( final DrawableFace d:acc
	) { batch.addSprite(viewRect, d, scale); 
	}
	// Border quads go after every roof triangle in the triangle buffer, so one drawIndexed covers
	// both. onContextLost is then called on the temporary buffer with a null context.
	batch.triangles.appendRange((IndexBuffer) batch.borderIndices, 0, batch.borderIndices.getIndexCount());
	((IndexBuffer) batch.borderIndices).onContextLost(null);
	return batch; 
    }

    /**
     * Adds a wall as four vertices (base start, top start, base end, top end), a quad of those
     * vertices in borderIndices, and the top edge as a line pair. The wall color is the side color
     * with each channel scaled by a shade that depends on the edge direction.
     */
    private void addEdge(FixedVec edgeCorner0, FixedVec edgeCorner1,
            FixedVec edgeOut0, FixedVec edgeOut1, int rotation, int color) {
        int baseIndex = positions.getCount();
        positions.addVertex(edgeCorner0, rotation);
        positions.addVertex(edgeOut0, rotation);
        positions.addVertex(edgeCorner1, rotation);
        positions.addVertex(edgeOut1, rotation);
        borderIndices.addQuad(baseIndex + 1, baseIndex, baseIndex + 3, baseIndex + 2);
        // Only the top edge, from out0 to out1, gets an outline.
        edges.addPair((short) (baseIndex + 1), (short) (baseIndex + 3));
        FixedVec.subtract(edgeCorner1, edgeCorner0, edgeTmp);
        // darken the wall color by the edge's angle to the diagonal
        int tilt = (int)(FixedVec.dot(edgeTmp, SQRT_INT_MAX) / edgeTmp.length());
        // Example: a tilt of 0 gives a shade of 45875, turning a channel of 200 into 139. A tilt
        // of 65536 gives 65535, turning 200 into 199.
        tilt = tilt < 0 ? -tilt : tilt;
        int shade = (tilt * 19660 >> 16) + 45875;
        int shaded = ((color >> 16) & 0xFF) * shade >> 16;
        int shaded2 = shaded << 16;
        // The alpha byte passes through unchanged; red, green and blue are each scaled separately.
        shaded2 = color & 0xFF000000 | shaded2;
        shaded2 |= ((color >> 8) & 0xFF) * shade >> 16 << 8;
        shaded2 |= (color & 0xFF) * shade >> 16;
        colors.putColorRepeatedAlt(shaded2, 4);
    }

    /**
     * For each triangle, writes three roof vertices in the roof color and one index triple, then a
     * wall for each edge the face marks visible. A face with no triangles or no style colors adds
     * nothing.
     */
    private void addSprite(FixedRect viewRect, DrawableFace face, float scale) {
        Style style = face.getStyle();
        Triangles triangles = face.getTriangles();
        int trianglesNum = triangles.getCount();
        int colorCount = style.getColorCount();
        if (trianglesNum == 0 || colorCount == 0) {
            return;
        }
        FixedVec center = viewRect.getCenter();
        int rotation = viewRect.getWidth();
        int height = (int)(face.getHeight() * scale);
        int roofHeight = (int)(face.getRoofHeight());
        shiftVec.set(0, 0, height);
        int sideColor = clampAlpha(style.getColor(0));
        // Without a second style color, the roof is the side color mixed three parts white: each
        // channel c becomes (c + 765) >> 2, so 64 becomes 207. Alpha is kept.
        int roofColor = (colorCount > 1) ? clampAlpha(style.getColor(1))
                : (0xFF000000 & sideColor)
                | (((sideColor >> 16) & 0xFF) + 0xFF + 0xFF + 0xFF >> 2) << 16
                | (((sideColor >> 8) & 0xFF) + 0xFF + 0xFF + 0xFF >> 2) << 8
                | (((sideColor) & 0xFF) + 0xFF + 0xFF + 0xFF >> 2);
        for (int i = 0; i < trianglesNum; ++i) {
            int baseIndex = this.positions.getCount();
            triangles.fillCorners(i, corner0, corner1, corner2);
            // Corners are stored relative to the view center.
            FixedVec.subtract(corner0, center, corner0);
            FixedVec.subtract(corner1, center, corner1);
            FixedVec.subtract(corner2, center, corner2);
            // A nonzero roofHeight raises the base corners by roofHeight times scale, so the walls
            // run from that level up by the scaled height.
            if (roofHeight != 0) {
                scaledShift.set(0, 0, (int)(roofHeight * scale));
                FixedVec.add(corner0, scaledShift, corner0);
                FixedVec.add(corner1, scaledShift, corner1);
                FixedVec.add(corner2, scaledShift, corner2);
            }
            FixedVec.add(corner0, shiftVec, out0);
            FixedVec.add(corner1, shiftVec, out1);
            FixedVec.add(corner2, shiftVec, out2);
            this.positions.addVertex(out0, rotation);
            this.positions.addVertex(out1, rotation);
            this.positions.addVertex(out2, rotation);
            this.colors.putColorRepeatedAlt(roofColor, 3);
            // For batches inside the 16384-vertex cap, these indices stay well below the short
            // limit of 32767.
            this.triangles.addTriple((short) baseIndex, (short) (baseIndex + 1), (short) (baseIndex + 2));

            // Edge slots 0, 1 and 2 map to corner pairs 0-1, 1-2 and 2-0.
            if (face.isEdgeVisible(i, 0)) {
                addEdge(corner0, corner1, out0, out1, rotation, sideColor);
            }
            if (face.isEdgeVisible(i, 1)) {
                addEdge(corner1, corner2, out1, out2, rotation, sideColor);
            }
            if (face.isEdgeVisible(i, 2)) {
                addEdge(corner2, corner0, out2, out0, rotation, sideColor);
            }
        }
    }

    /**
     * Sets GL state for the levels draw checks, which are the same values 11 and 12. Both styles
     * enable the depth test and a polygon offset with factor and units of 1.0 in fixed point.
     * Style 11 uses depth test LESS and blend ZERO, ONE, which keeps the destination color. Style
     * 12 enables color arrays, uses LEQUAL so fragments at an equal depth pass, applies standard
     * alpha blending and sets a line width of 1.0. Other styles get only the shared part.
     */
    public
	static
	void
    applyState
    ( final GlContext gc
    , final int style
    ) {
	final GL10 gl=
    	    gc.getGl(); 
	gc.enableDepthTest();
	gc.enablePolygonOffset();
	gl.glPolygonOffsetx(65536, 65536);
  
	if ( style==11
	) { gl.glBlendFunc(GL10.GL_ZERO, GL10.GL_ONE);
	    gl.glDepthFunc(GL10.GL_LESS);
	} else if ( 
	   style==12
        ) { gc.enableColorArray
	    (
	    );
	    gl.glDepthFunc(GL10.GL_LEQUAL); 
	    gl.glBlendFunc
		( GL10.GL_SRC_ALPHA
		, GL10.GL_ONE_MINUS_SRC_ALPHA
		);   
	    gl.glLineWidthx(65536); 
	}
    } 

    /**
     * Adds the position byte size to the entry counts of the color, triangle, edge and border
     * buffers.
     */
    public final
    	int
    getVertexBytes()
    {   
	return positions.
	    getVertexBytes()+
	    colors.
	    getCount()+
	    triangles.
	    getCount()+
	    edges.
	    getCount()+
	    ((IndexBuffer) borderIndices).
        getCount(); 
    }

    /**
     * Nothing is drawn for an empty batch. Level 11 draws the triangles only. Level 12 draws the
     * triangles and then the edge lines, but the lines only when no fade scaling is active this
     * frame.
     */
    public final
	void
    draw
    ( final GlContext gc 
    , final CameraState cur 
    , final RenderItem item
    ) {   
	if ( positions.
	    getCount()!=0
	) {  
	 
	    positions.
		bindPointer(gc);
	    colors.
	        bindColorPointer(gc); 
            int scaleZ = 0x10000;
	    // While the fader runs, its step value scales z on the current matrix. The step that
	    // returns 0x10000 drops the fader and applies no scale.
	    if ( fadeEffect!=null
	    ) { scaleZ=fadeEffect.step(gc); 
    		if ( scaleZ==0x10000
    		) { fadeEffect=null; 
    		} else gc.getGl().glScalex(0x10000, 0x10000, scaleZ);
        }
	    if ( item.
	        getLevel()==11
	    ) { triangles.drawIndexed(gc, GL10.GL_TRIANGLES);
	    } else if ( item.
	        getLevel()==12
	    ) { triangles.drawIndexed(gc, GL10.GL_TRIANGLES);
		    if (scaleZ == 0x10000)
            edges.drawIndexed(gc, GL10.GL_LINES);
        }
	}
    }

    /**
     * Sum of the five buffers' memory sizes plus a fixed 352.
     */
    public final
	int
    getIndexBytes()
    {   
	return
	    positions.
	    getMemorySize()+
	    352+
	    colors.
	    getMemorySize()+
	    triangles.
	    getMemorySize()+
	    edges.
	    getMemorySize()+
	    ((IndexBuffer) borderIndices).
        getMemorySize(); 
    }

    /**
     * Calls releaseBuffer on positions, triangles and edges and onContextLost on colors;
     * borderIndices is not touched.
     */
    public final
	void
    setup
    ( final GlContext gc 
    ) {   
	positions.
	    releaseBuffer
	    ( gc
	    );
	colors.
	    onContextLost(gc);
	triangles.
	    releaseBuffer
	    ( gc
	    );
	edges.
	    releaseBuffer
	    ( gc
	    );
	
    }
    
    /**
     * Disposes the four drawn buffers.
     */
    public final
	void
    teardown
    ( final GlContext gc
    ) {   
	positions.
	    dispose(gc);
	colors.
	    dispose(gc);
	triangles.
	    dispose(gc);
	edges.
	    dispose(gc);
    }
}
