/*
 * Builds and draws a batched triangle mesh from a list of geometries, plus an optional second set
 * of unindexed triangles taken from mesh entries. The constructor sizes the position, color and
 * index buffers from MeshBuilder counts and appends each geometry at an offset from the view
 * rectangle's center. When params request an outline and the entries yield vertices, it also fills
 * separate outline buffers through appendOutline. draw applies the stored render flags, binds a
 * fixed texture, draws the indexed mesh and then the outline arrays. setup and teardown pass
 * releaseBuffer and dispose on to every buffer that was built.
 */
package render;

import app.gl.buffer.ColorBuffer2;
import app.gl.buffer.FixedVertexBuffer;
import app.gl.buffer.IndexBuffer;
import app.gl.buffer.PositionBuffer;
import app.gl.buffer.TexCoordBuffer;
import app.gl.buffer.VboIndexBuffer;
import graphics.GlContext;
import graphics.GlState;
import graphics.MeshBuilder;
import indoor.levels.FixedRect;
import indoor.levels.FixedVec;
import indoor.levels.Geometry;
import indoor.levels.MeshEntry;
import indoor.levels.Triangles;

import java.util.List;

import javax.microedition.khronos.opengles.GL10;

final class MeshBatch {
    private final FixedVertexBuffer positions;
    private final TexCoordBuffer colors;
    private final IndexBuffer indices;
    private final FixedVertexBuffer outlinePositions;
    private final TexCoordBuffer outlineColors;
    private final int drawMode;

    /**
     * Buffer capacities come from MeshBuilder.countVertices and countIndices over the same
     * geometry list. The outline buffers are either allocated or left null here, and because the
     * fields are final that choice holds for the object's whole life.
     */
    public MeshBatch(FixedRect viewRect, List geometries, List entries, MeshParams params) {
        int vertexCount = MeshBuilder.countVertices( geometries );
        positions = new PositionBuffer(vertexCount);
        colors = new ColorBuffer2(vertexCount);
        indices = new VboIndexBuffer(MeshBuilder.countIndices( geometries ));
        // The position, rotation and flip values do not depend on the geometry, so every iteration
        // computes the same values. Mirroring swaps the view width and height handed to the
        // builder and moves the 65536 from flipY to flipX.
        for (Geometry geometry : (List<Geometry>) geometries) {
            int x = viewRect.getCenter().getX() + (int)params.offsetX();
            int y = viewRect.getCenter().getY() + (int)params.offsetY();
            FixedVec position = new FixedVec(x, y);
            int rotation = viewRect.getWidth();
            int flipX = params.isMirrored() ? 65536 : 0;
            int flipY = params.isMirrored() ? 0 : 65536;
            // A scale of zero or below leaves the geometry as it is.
            Geometry scaled = params.scale() > 0 ? geometry.withScale(params.scale()) : geometry;
            MeshBuilder.builder().appendGeometry( scaled,
                    params.isMirrored() ? params.viewHeight() : params.viewWidth(),
                    params.isMirrored() ? params.viewWidth() : params.viewHeight(),
                    position, rotation, flipX, flipY,
                    positions, indices, colors);
        }
        // Outline vertices are totalled with MeshSizer before allocation. A total of zero leaves
        // both outline buffers null even when params ask for an outline, and draw, setup and
        // teardown then skip them.
        int outlineVertexCount = 0;
        for (MeshEntry entry : (List<MeshEntry>) entries) {
            outlineVertexCount += MeshSizer.vertexCount( entry );
        }
        if (params.hasOutline() && outlineVertexCount > 0) {
            outlinePositions = new PositionBuffer( outlineVertexCount );
            outlineColors = new ColorBuffer2(outlineVertexCount);
            for (MeshEntry entry : (List<MeshEntry>) entries) {
                appendOutline(viewRect, entry, params);
            }
        } else {
            outlinePositions = null;
            outlineColors = null;
        }
        drawMode = params.renderFlags();
    }

    /**
     * Appends three unindexed vertices per triangle, then one color value repeated for all of
     * them. An entry with no style colors or no triangles adds nothing. Example: 4 triangles add
     * 12 positions and 12 color entries.
     */
    private void appendOutline(FixedRect viewRect, MeshEntry entry, MeshParams params) {
        if (entry.getStyle().getColorCount() == 0) {
            return;
        }
        Triangles triangles = entry.getTriangles();
        int triangleCount = triangles.getCount();
        if (triangleCount == 0) {
            return;
        }
        int x = viewRect.getCenter().getX() + (int)params.offsetX();
        int y = (int)params.offsetY() + viewRect.getCenter().getY();
        FixedVec position = new FixedVec(x, y);
        int rotation = viewRect.getWidth();
        // fillVertices refills the three per-thread scratch vectors for each triangle, so the same
        // three objects are handed to addVertex every time.
        FixedVec v0 = ((FixedVec[]) MeshSizer.scratch.get())[0];
        FixedVec v1 = ((FixedVec[]) MeshSizer.scratch.get())[1];
        FixedVec v2 = ((FixedVec[]) MeshSizer.scratch.get())[2];
        int vertices = 0;
        for (int i = 0; i < triangleCount; i++) {
            triangles.fillVertices(i, position, v0, v1, v2);
            outlinePositions.addVertex(v0, rotation);
            outlinePositions.addVertex(v1, rotation);
            outlinePositions.addVertex(v2, rotation);
            vertices += 3;
        }
        // The value is 65536 when mirrored and 0 otherwise, written once per appended vertex.
        int colorValue = params.isMirrored() ? 65536 : 0;
        outlineColors.addRepeated(colorValue, 0, vertices);
    }

    /**
     * Adds the index count to the position and color byte sizes, counting the outline buffers only
     * when they were built.
     */
    public final
    int
    getVertexBytes()
    {   
	return indices.
	    getCount()+
	    positions.
	    getVertexBytes()+
	    colors.
	    getByteSize()+
        (outlinePositions!=null?outlinePositions.getVertexBytes():0)+
        (outlineColors!=null?outlineColors.getByteSize():0); 
    }

    /**
     * Sum of the memory sizes of all present buffers plus a fixed 36.
     */
    public final
    int
    getIndexBytes()
    {
	return 
	    positions.
	    getMemorySize()+
	    indices.
	    getMemorySize()+
	    colors.
	    getMemorySize()+
        36+
        (outlinePositions != null ? outlinePositions.getMemorySize() : 0)+
        (outlineColors != null ? outlineColors.getMemorySize() : 0);
    }

    /**
     * The render flags and the texture fetched under key 23 are applied before any pointer is
     * bound. The indexed mesh is drawn first. The outline pass then rebinds the position and color
     * pointers, so its glDrawArrays reads outline data.
     */
    public final
	void
    draw
    ( final GlContext gc
    ) {   
        GlState.applyFlags
	    ( gc.getGl()
	    , drawMode
	    );
        gc.getTextureLoader
	    ().
	    get
	    ( 23
	    ).
	    bind
	    ( gc.getGl()
	    ); 
        positions.bindPointer(gc);
        colors.bindPointer(gc);
        indices.drawIndexed(gc, GL10.GL_TRIANGLES);
        if (outlinePositions != null && outlineColors != null) {
            outlinePositions.bindPointer(gc);
            outlineColors.bindPointer(gc);
            // Draws the outline as plain triangles over outlinePositions.getCount() vertices, with
            // no index buffer.
            gc.getGl().glDrawArrays(GL10.GL_TRIANGLES, 0, outlinePositions.getCount());
        }
        // glColor4x takes 16.16 fixed-point values, so this resets the current color to opaque
        // white.
        gc.getGl().glColor4x(65536, 65536,
                65536, 65536);
   }

    /**
     * Calls releaseBuffer on each buffer; the outline pair is null-checked because it exists only
     * when built.
     */
    public final void setup(GlContext gc) {
        positions.releaseBuffer(gc);
        indices.releaseBuffer(gc);
        colors.releaseBuffer(gc);
        if (outlinePositions != null) {
            outlinePositions.releaseBuffer(gc);
        }
        if (outlineColors != null) {
            outlineColors.releaseBuffer(gc);
        }
    }

    /**
     * Follows the same order as setup but disposes each buffer.
     */
    public final void teardown(GlContext gc) {
        positions.dispose(gc);
        indices.dispose(gc);
        colors.dispose(gc);
        if (outlinePositions != null) {
            outlinePositions.dispose(gc);
        }
        if (outlineColors != null) {
            outlineColors.dispose(gc);
        }
    }
}
