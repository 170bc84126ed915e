// Stand-in for the network library's log.
package network;

import java.util.Locale;

public final class Log {
    private Log() {
    }

    public static void error(String format, Object... args) {
        android.util.Log.e("network", String.format(Locale.US, format, args));
    }
}
