/*
 * A ShapeSprite that also serves as a Placeable, positioned on screen from primaryShape's origin.
 * Its constructor passes its arguments through to ShapeSprite, with null in the fifth slot.
 * computeCost and isVisible project that origin to the screen. update first recomputes the anchor
 * with Layout.position and then defers to ShapeSprite.update. getAnchor returns offset, the same
 * FixedVec that is passed to Layout.position on every update.
 */
package render;

import model.Animator2;
import app.label.LabelSource;
import app.render.Layout;
import app.render.Placeable;
import camera.CameraState;
import graphics.GlContext;
import indoor.levels.Anchor;
import indoor.levels.FixedVec;
import indoor.levels.Layer;

public final class PositionedSprite
extends ShapeSprite
implements Placeable
{
    private final FixedVec offset = new FixedVec();
    PositionedSprite
    ( final Layer route
    , final LabelSource label
    , final String name
    , final Anchor anchor
    , final float rot
    , final float scaleFactor
    , final boolean visible
    , final boolean showLabel
    , final NodeType type1
    , final NodeType type2
    , final AnchorSlot[] slots
    , final boolean collapsed
    ) {
	super
	( route
	, label
	, name
	, anchor
	, null
	, rot
	, scaleFactor
	, visible
	, showLabel
	, type1
	, type2
	, slots
	, collapsed
	); 
    }

    /**
     * Returns the squared screen distance from (x, y) to the projected origin, truncated to int.
     * Example: an origin at (100, 50) and a point at (103, 54) give 9 + 16 = 25.
     */
    public final
	int
    computeCost
    ( final float x
    , final float y
    , final CameraState cur
    ) {	
	final int[] a= 
	    cur.
	    project
	    ( primaryShape.getOrigin()
	    );
	final float dx1= x-a[0];
	final float dy1= y-a[1];
	return ( int)( dx1*dx1+dy1*dy1 );
    }

    /**
     * The bound fields are offsets around the projected origin. The sprite counts as visible when
     * that box overlaps the screen, with x from 0 up to but not including the width, and y from 0
     * up to but not including the height.
     */
    public final
	boolean
    isVisible
    ( final CameraState cur 
    ) {    
	final int[] a= 
	    cur.
	    project(primaryShape.getOrigin());
	final float x= a[0];
	final float y= a[1];
	return x+boundLeft< cur.
		getWidth()&&
	    x+boundRight>=0&&
	    y+boundTop< cur.
		getHeight()&&
	    y+boundBottom>=0;
    }

    public final
	boolean
    update
    ( final CameraState cur
    , final GlContext gc
    ) {  
    	final FixedVec centerVec= primaryShape.getOrigin();
        final float width= leadingPart.getWidth()/2.0F;
        // The horizontal offset is half the leading part's width, plus the trailing part's full
        // width when a trailing part exists and the current slot is TRAILING. Example: a leading
        // width of 40 and a trailing width of 30 give 20, or 50 in a trailing slot.
        Layout.position(cur, centerVec, 0, (int)(trailingPart!=null&&currentSlot.type==SlotType.TRAILING?width+trailingPart.getWidth():width), offset);
	return super.update(cur, gc);
    }
        
    public final
	void
    onSelect(){ }
    
    public final
	void
    onDeselect(){ }
	
    public final
    	FixedVec
    getBounds()
    { return primaryShape.
	getOrigin();
    }
    
    /**
     * Always returns null.
     */
    public final
    	Animator2
    getPosition()
    { return null;
    }
    
    public final
    	FixedVec
    getAnchor()
    { return offset; }
    
    public final
    	boolean
    isPlaced()
    { return true; }
}
