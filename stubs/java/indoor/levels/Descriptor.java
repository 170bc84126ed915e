// Stand-in for the maps engine's descriptor of a tile layer: which tile and in which mode.
package indoor.levels;

public class Descriptor {
    private final Camera camera;
    private final StyleInfo styleInfo;

    public Descriptor(Camera camera, StyleInfo styleInfo) {
        this.camera = camera;
        this.styleInfo = styleInfo;
    }

    public Camera getCamera() {
        return camera;
    }

    public StyleInfo getStyleInfo() {
        return styleInfo;
    }
}
