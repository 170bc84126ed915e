// Stand-in for the maps engine's reporter of server answers: logs the answer under its key.
package reporting;

import android.content.Context;
import proto.E6PointBuilder;

public final class ErrorReporter {
    private ErrorReporter() {
    }

    public static void report(Context context, E6PointBuilder item, String key) {
        java.util.logging.Logger.getLogger("maps").info(key + ": " + item);
    }

    /** Reports an internal error. */
    public static void report() {
        java.util.logging.Logger.getLogger("maps").warning("internal error");
    }
}
