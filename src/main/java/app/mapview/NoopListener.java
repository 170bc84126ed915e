package app.mapview;

import app.render.RenderMode;

/**
 * Simple {@link RenderMode} with no-ops
 */
final class NoopListener implements RenderMode{

}
