/*
 * Maps each text role used on the screens to one of the three FontType numbers, so a screen asks
 * for a role and the typeface follows from it.
 */
package app.util;

/**
 * The screens' font roles and the FontType that AppFonts gives each.
 */
public final class FontNames {
    /**
     * Several roles share one value, so two of these constants can't both be case labels in one
     * switch.
     */
    public static final int DEFAULT = FontType.ROBOTO_LIGHT;
    public static final int LIGHT = FontType.ROBOTO_LIGHT;
    public static final int REGULAR = FontType.ROBOTO_LIGHT;
    public static final int BODY = FontType.ROBOTO_LIGHT;
    public static final int ITALIC = FontType.ROBOTO_LIGHT;
    public static final int FUTURA_BOOK = FontType.ROBOTO_LIGHT;
    public static final int HEADING = FontType.ROBOTO_MEDIUM;
    public static final int SEMI_BOLD = FontType.ROBOTO_MEDIUM;
    public static final int FUTURA_MEDIUM = FontType.ROBOTO_MEDIUM;
    public static final int FUTURA = FontType.ROBOTO_CONDENSED;
    public static final int MARKER_NUMBER = FontType.ROBOTO_CONDENSED;

    private FontNames() {
    }
}
