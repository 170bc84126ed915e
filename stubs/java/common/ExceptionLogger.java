// Stand-in for the maps engine's exception log.
package common;

public final class ExceptionLogger {
    private ExceptionLogger() {
    }

    public static void log(String message, Throwable t) {
        java.util.logging.Logger.getLogger("maps").log(java.util.logging.Level.WARNING, message, t);
    }
}
