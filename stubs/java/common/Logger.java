// Stand-in for the maps engine's event log.
package common;

public final class Logger {
    private Logger() {
    }

    public static void log(String event, String detail) {
        java.util.logging.Logger.getLogger("maps").info(event + ": " + detail);
    }

    /** Logs an event with its numeric code. */
    public static void log(int code, String event, String detail) {
        log(event, code + " " + detail);
    }

    /** Joins fields into one log detail. */
    public static String format(String[] fields) {
        return String.join("|", fields);
    }
}
