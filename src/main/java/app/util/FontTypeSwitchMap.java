package app.util;

// Maps each FontType constant to its case in AppFonts#getTypeface.
final class FontTypeSwitchMap {
    /**
     * Indexed by constant minus one. Entries left at 0 hit the default branch and give Roboto
     * Light.
     */
    static final int[] CASES = new int[FontType.values().length];

    static {
        CASES[FontType.ROBOTO_LIGHT - 1] = 1;
        CASES[FontType.ROBOTO_MEDIUM - 1] = 2;
        CASES[FontType.ROBOTO_CONDENSED - 1] = 3;
    }
}
