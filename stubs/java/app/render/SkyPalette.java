// Stand-in for the maps engine's sky colors per render mode (16-bit red, green, blue).
package app.render;

public final class SkyPalette {
    private SkyPalette() {
    }

    public static int[] getColors(RenderOptions mode) {
        return mode == RenderOptions.NIGHT ? new int[] {0x2000, 0x2800, 0x4000} : new int[] {0xC800, 0xDC00, 0xF000};
    }
}
