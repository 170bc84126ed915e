package app.status;

/**
 * Helpers for checking status codes.
 */
public final class StatusChecker {

    /**
     * Checks if the code is in the 3xx (redirect) range.
     */
    public static boolean isRedirect(int code) {
        // Only the last three digits count: 302 and 1302 both give 3, 404 gives 4, and negative
        // codes never match.
        return (code % 1000) / 100 == 3;
    }

}
