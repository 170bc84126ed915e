// Stand-in for the maps engine's view port an overlay hit belongs to.
package camera;

public interface Viewport {
}
