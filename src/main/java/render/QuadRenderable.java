/*
 * An overlay layer that draws one quad. The constructor fills a four-entry TexCoordBuffer with
 * corner coordinates scaled by z. draw pushes the matrix, applies the camera transform at the
 * center and width of the scene bounds, binds those corners and draws a four-vertex triangle
 * strip. draw2 sets blending, texture mode, the context's shared quad positions and a fixed
 * texture, but only for levels 1 and below. The other OverlayLayer methods are empty or return
 * constants.
 */
package render;

import app.gl.buffer.TexCoordBuffer;
import app.label.LabelSource;
import app.render.InputEvent;
import app.render.RenderItem;
import app.render.RenderOptions;
import app.render.RenderUtils;
import camera.CameraState;
import graphics.GlContext;
import indoor.levels.Camera;
import indoor.levels.FixedRect;

import java.util.Collection;

import javax.microedition.khronos.opengles.GL10;

public final class QuadRenderable
implements OverlayLayer
{
    private final TexCoordBuffer corners;
    private final Camera scene;
    private final FixedRect matrix;
    
    public
    QuadRenderable
    ( final Camera route 
    , final int z
    ) {
	corners=
	    new TexCoordBuffer
	    ( 4
	    ); 
	scene=route;
	matrix=
	    scene.getBounds
	    (
	    );
	// The corner coordinate grows with z: z of 32 gives 0x10000, and z of 16 gives 32768.
	final int unit=0x10000*z/32;
	// The order (0,0), (0,u), (u,0), (u,u) is the zigzag that a four-vertex triangle strip needs
	// to cover the square.
	corners.addFixedCoord
	    ( 0
	     ,0
	    );
    	corners.addFixedCoord
	    ( 0
	    , unit
	    );
    	corners.addFixedCoord
    	    ( unit
    	    , 0
    	    ); 
    	corners.addFixedCoord
    	    ( unit
    	    , unit
    	    ); 
    }
    
    /**
     * Always returns 1.
     */
    public
	final
	int
    flagsFor
    ( final CameraState c 
    , final RenderOptions e 
    ) { return 1; 
    }
          
    /**
     * Drawing happens inside a pushed matrix, so the camera transform applied here does not leak
     * to later layers. Only the corners buffer is bound here, so positions and the texture come
     * from whatever was bound before, as draw2 does.
     */
    public final
    	void
    draw
    ( final GlContext gc 
    , final CameraState c 
    , final RenderItem item
    ) {
	final GL10 gl =
	    gc.getGl();
	gl.
	    glPushMatrix
	    (
	    );	
	RenderUtils.applyTransform(
	    gc,
	    c,
	    matrix.
	    getCenter(),
	    matrix.
	    getWidth()
	);
	corners.bindPointer(gc);
	gl.glDrawArrays(GL10.GL_TRIANGLE_STRIP, 0, 4);
	gl.glPopMatrix(
	); 
    }
    
    public
    	void
    setListener
    ( final LabelSource l 
    ) {
    } 
     
    public final
	void
    setItems
    ( final Collection c 
    ) {
    } 
        
    public final
    	void
    setVisible
    ( final boolean b 
    ) {
    } 
	
    public final
    	boolean
    isReady()
    { return true; }
   
    public final
    	boolean
    accepts
    ( final InputEvent event
    ) { return false; }
    
    public final
    	Camera
    getRoute()
    { return scene; }
    
    public final
    	void
    setup
    ( final GlContext gc 
    ) {}
    
    public final
    	void
    addItems
    ( final Collection<String> strings 
    ) {}
    
    public final
	void
    teardown
    ( final GlContext gc
    ) {} 
    
    public final
    boolean
    hasContent()
    { return false; }
    
    public final
    boolean
    isEnabled()
    { return false; }
    
    public final
    	void
    reset(){}
    
    public
	final
	void
    draw2
    ( final GlContext gc
    , final CameraState c
    , final RenderItem item
    ) {
	if ( item.
	    getLevel()<=1
	) { 
	    final GL10 gl=
		gc.getGl();
	    // ONE, ONE_MINUS_SRC_ALPHA blends the source as color already multiplied by alpha. REPLACE
	    // takes the fragment color straight from the texture.
	    gl.glBlendFunc(GL10.GL_ONE, GL10.GL_ONE_MINUS_SRC_ALPHA);
	    gl.glTexEnvx(GL10.GL_TEXTURE_ENV,
		GL10.GL_TEXTURE_ENV_MODE,
		GL10.GL_REPLACE);     
	    gc.
		enableTextureCoords
		(
		); 
	    gc.quadPositionsA.
		bindPointer
		( gc 
		);
	    gc.getTextureLoader(
		).get(
		    20
	    ).bind
		(gl);
	}
    }
    
    public final
    	boolean
    isSelectable()
    { return false; }
    
    public final
    	int
    getZOrder()
    { return -1; }
    
    /**
     * Returns the corner buffer's byte size; getMaxZoom returns its memory size in the same way.
     */
    public final
    	int
    getMinZoom()
    { return corners.
	    getByteSize(); 
    }
    
    public final
    	int
    getMaxZoom()
    { return corners.
	    getMemorySize(); 
    }
}
