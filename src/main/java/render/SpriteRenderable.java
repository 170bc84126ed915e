/*
 * An overlay layer built from a Descriptor through create. Textured descriptors supply a
 * BitmapTexture decoded from bitmap bytes, attribute and uniform name arrays, a texture index and
 * children. Other descriptors get empty name arrays, index -1 and no texture. draw keeps a cached
 * transform in transBuffer and recomputes it only when the camera frame number changes, then draws
 * the texture at level 1 or OutlineOverlay.INSTANCE at level 15. Flags, selectability, byte sizes
 * and z-order come from the texture. setup and teardown pass on to the texture and, when present,
 * to the overlay listener, which they then clear.
 */
package render;

import indoor.levels.Camera;
import indoor.levels.Descriptor;
import indoor.levels.FixedRect;
import indoor.levels.FixedVec;
import indoor.levels.StyleInfo;
import indoor.levels.TexturedDescriptor;

import app.label.LabelSource;
import app.render.InputEvent;
import app.render.RenderItem;
import app.render.RenderOptions;
import app.render.RenderUtils;
import camera.CameraState;
import graphics.GlContext;

import java.util.Collection;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

public final class SpriteRenderable
implements OverlayLayer
{
    private final StyleInfo style;
    private final FixedRect matrix;
    private final Camera scene;
    /**
     * Holds the transform computed on the last new frame; it is reapplied on every draw in
     * between.
     */
    private final float[] transBuffer=new float[4];
        
    private
    	long
    lastFrame=0;

    private
    	String[]
    attributeNames;
    
    private
    	String[]
    uniformNames;
    
    private
    	int
    textureIndex;
    
    private
    	BitmapTexture
    animation;
    	
    private
    	List children;
    
    private
    	GestureListener
    overlay;
    
    private
    SpriteRenderable
    ( final Camera route
    , final StyleInfo meta
    ) { this.scene=route;	
	style=meta;
	matrix=
	    scene.getBounds();
    }

    /**
     * children is assigned only for textured descriptors, so getChildren returns null for every
     * other descriptor.
     */
    public static SpriteRenderable create(final Descriptor def) {
        SpriteRenderable renderable = new SpriteRenderable(def.getCamera(), def.getStyleInfo());
        if ( def instanceof TexturedDescriptor) {
            TexturedDescriptor texture = (TexturedDescriptor) def;
            renderable.animation= BitmapTexture.fromBytes(texture.getBitmapData());
            renderable.attributeNames=texture.getAttributeNames();
            renderable.uniformNames=texture.getUniformNames();
            renderable.textureIndex = texture.getTextureIndex();
            renderable.children = texture.getChildren();
        }
        else {
            renderable.attributeNames = new String[0];
            renderable.uniformNames = new String[0];
            renderable.textureIndex = -1;
        }
        return renderable;
    }
      
    public final
    	int
    flagsFor
    ( final CameraState c
    , final RenderOptions options
    ) {
    	// Returns 2 when a texture exists and 0 otherwise.
    	return animation!=null?2:0; 
    }
    
    public
    	final
    	void
    draw
    ( final GlContext gc 
    , final CameraState cur
    , final RenderItem item
    ) {	
        // Returning before glPushMatrix means no pop is needed. This check also guarantees that
        // the level-1 branch below never dereferences a null texture.
        if (animation == null && item.getLevel() == 1) {
            return;
        }
	final GL10 gl =
	    gc.getGl(); 
	gl.
	    glPushMatrix
	    (
	    );
	// The transform is recomputed only when the camera reports a new frame number.
	if ( cur.
	   getFrame()!=lastFrame
	   ) {
	     lastFrame= cur.
		 getFrame();
	      FixedVec pos = matrix.getCenter();
         // When the camera is still, untilted, unrotated and at a whole-number zoom, the center is
         // projected to screen, rounded to whole pixels and mapped back to world coordinates.
         // Example: a projection at (120.6, 80.2) is snapped to (121, 80).
         if (!cur.isMoving() && cur.getTilt() == 0 && cur.getBearing() == 0 && cur.getZoom() == (int) cur.getZoom()) {
             cur.project(pos, gc.scratchVertices);
             pos = cur.screenToWorld(Math.round(gc.scratchVertices[0]), Math.round(gc.scratchVertices[1]));
         }
          RenderUtils.applyTransform
	      ( gc 
	      , cur 
	      , pos
	      , matrix.
		getWidth()
	      , transBuffer
	      ); 
	}
	// The cached transform is applied on every draw, whether or not it was recomputed above.
	RenderUtils.applyTransform(gl, transBuffer);
	if ( item.
	    getLevel()==1
	) { animation.
	        draw( gc
		, cur
		, item
		);
	} else if ( item.
	    getLevel()==15
	) { 
		// Level 15 draws the shared outline overlay. Any level other than 1 or 15 only pushes the
		// matrix, applies the transform and pops it.
		OutlineOverlay.INSTANCE.
	        draw( gc
		, cur
		, item
		);	
	}
	gl.
	    glPopMatrix
	    (
	    );
    }
    
    public
    	final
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
	// Adds the attribute names, which is nothing for a non-textured descriptor. Whether duplicates
	// are kept depends on the collection passed in.
	for ( final String s : 
	    attributeNames 
	) { c.
	    add(s);
	}
    } 

    public final
    	void
    setVisible
    ( final boolean b 
    ) {} 
	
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
    ) {   
	if ( animation!=null
	) { animation.
                setup(gc);
	}
	if ( overlay!=null
	) {
	    overlay.
		start(gc);
	    overlay=null;
	}
    }
    
    public final
    void
    draw2
    ( final GlContext gc
    , final CameraState c
    , final RenderItem item
    ) {
        // Sets the bitmap texture's GL state at every level, even when this layer has no texture.
        BitmapTexture.setupGlState(gc);
    }
    
    public final
    void
    addItems
    ( final Collection<String> strings 
    ) {
	// Adds the uniform names in the same way setItems adds attribute names.
	for ( final String s : 
	    uniformNames 
	)  { 
	    strings.
	    add(s);
	} 
    }
            
    public final
	void
    teardown
    ( final GlContext gc
    ) { 
	if ( animation!=null
	) { animation.
                teardown(gc);
        }
	if ( overlay!=null
	) {
	    overlay.
		stop(gc);
	    overlay=null;
	}
    }
    
    public final
    	boolean
    hasContent()
    { return false; }
  
    public
	final
	boolean
    isEnabled()
    { return false; }
    
    /**
     * Reports whether the texture still needs uploading; reset marks it uploaded.
     */
    public final
	boolean
    isSelectable()
    { return animation!=null&&
	animation.
	    needsUpload(
	    ); 
    }
    
    public final
	void
    reset()
    {   
	if ( animation!=null
	) { animation.
		markUploaded(
		);
	}
    }
    
    /**
     * Returns the descriptor's texture index, or -1 for a non-textured descriptor.
     */
    public final
    	int
    getZOrder()
    { return textureIndex; }
    
    public final
    	int
    getMinZoom()
    { return animation==null?0:
	    animation.
		getVertexBytes(
		);
    }
    
    /**
     * The texture's index byte size plus a fixed 136, or just 136 when there is no texture.
     */
    public final
    	int
    getMaxZoom()
    { return animation!=null?
		animation.
		    getIndexBytes()+136
		:	
    	    	    136;
    }
    
    public final
    	List getChildren()
    { return children; }
    
};
