/*
 * An abstract base for the items an overlay group holds; it adds nothing to BaseOverlay.
 */
package app.overlay;

import app.render.BaseOverlay;

public abstract class OverlayItem extends BaseOverlay {

}
