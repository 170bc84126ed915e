// Stand-in for the maps engine's descriptor of a raster tile layer: the tile image, the names it shows and the
// features it holds.
package indoor.levels;

import java.util.List;

public final class TexturedDescriptor extends Descriptor {
    private final byte[] bitmapData;
    private final String[] attributeNames;
    private final String[] uniformNames;
    private final int textureIndex;
    private final List children;

    public TexturedDescriptor(Camera camera, StyleInfo styleInfo, byte[] bitmapData, String[] attributeNames, String[] uniformNames,
            int textureIndex, List children) {
        super(camera, styleInfo);
        this.bitmapData = bitmapData;
        this.attributeNames = attributeNames;
        this.uniformNames = uniformNames;
        this.textureIndex = textureIndex;
        this.children = children;
    }

    public byte[] getBitmapData() {
        return bitmapData;
    }

    public String[] getAttributeNames() {
        return attributeNames;
    }

    public String[] getUniformNames() {
        return uniformNames;
    }

    public int getTextureIndex() {
        return textureIndex;
    }

    public List getChildren() {
        return children;
    }
}
