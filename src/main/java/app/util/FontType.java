/*
 * Numbers the three typefaces 1 to 3.
 */
package app.util;

/**
 * The typefaces AppFonts loads, numbered from 1.
 */
public final class FontType {
    public static final int ROBOTO_LIGHT = 1;
    public static final int ROBOTO_MEDIUM = 2;
    public static final int ROBOTO_CONDENSED = 3;

    private FontType() {
    }

    /**
     * Builds a fresh array on each call, so a caller may change it freely.
     */
    public static int[] values() {
        return new int[] {ROBOTO_LIGHT, ROBOTO_MEDIUM, ROBOTO_CONDENSED};
    }
}
