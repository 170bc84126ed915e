/*
 * Contract for an item that reports a z-index and draws itself onto a canvas through a
 * MercatorProjection.
 */
package maps.projection;

import android.graphics.Canvas;

public abstract interface MapOverlay {
	
	public float getZIndex();

	public void draw(Canvas canvas, MercatorProjection projection);
}
