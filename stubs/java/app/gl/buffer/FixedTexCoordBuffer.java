// Stand-in for the maps engine's texture-coordinate buffer made from a preset 16.16 coordinate list.
package app.gl.buffer;

public final class FixedTexCoordBuffer extends TexCoordBuffer {
    public FixedTexCoordBuffer(int[] coords) {
        this.data = coords.clone();
        this.position = coords.length;
        this.count = coords.length / 2;
    }
}
