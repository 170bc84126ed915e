/*
 * An OverlayLayer with no behaviour. Every setter and lifecycle hook has an empty body, every
 * boolean query answers false, flagsFor and both zoom bounds return 0, and getZOrder returns -1.
 * Its only state is a Camera built from three zero arguments.
 */
package render;

import app.label.LabelSource;
import app.render.InputEvent;
import app.render.RenderItem;
import app.render.RenderOptions;
import camera.CameraState;
import graphics.GlContext;
import indoor.levels.Camera;

import java.util.Collection;

public final class NullRenderable
implements OverlayLayer
{
    /**
     * Created once per instance, so every getRoute call returns this same non-null object.
     */
    private
	final
    Camera
    route=new Camera
	(0
	,0
	,0
	)
    ; 
   
    public final
	int
    flagsFor
    ( final CameraState a
    , final RenderOptions b
    ) { 
	return 0; 
    }
   
    public final
	void
    draw
    ( final GlContext a
    , final CameraState b
    , final RenderItem c
    ) {}
    
    public final
    	void
    setListener
    ( final LabelSource listener
    ) {}
    
    public final
	void
    setItems
    ( final Collection a
    ) {}
    
    public final
	void
    setVisible
    ( final boolean a
    ) {}
    
    public final
	boolean
    isReady(){ return false; }
       
    /**
     * Declines every input event.
     */
    public final
	boolean
    accepts
    ( final InputEvent a
    ) { return false; }
    
    public final
	Camera
    getRoute()
    { return route; }
    
    public final
	void
    setup
    ( final GlContext gc 
    ) {}
    
    public
	final
	void
    draw2
    ( final GlContext gc 
    , final CameraState cam
    , final RenderItem item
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
    
    public final
    	boolean
    isSelectable()
    { return false; }
    
    public final
    	int
    getZOrder()
    { return -1; }

    public final
    	int
    getMinZoom()
    { return 0; }
    
    public final
    	int
    getMaxZoom()
    { return 0; }
}
