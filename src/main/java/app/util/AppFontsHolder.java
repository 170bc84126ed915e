package app.util;

// Holds the lazily created AppFonts singleton.
final class AppFontsHolder {
        /**
         * Runs on first access to this holder, so the fonts load on the first getInstance call.
         * Class initialization does it exactly once, even across threads.
         */
        static final AppFonts INSTANCE = new AppFonts();
}
