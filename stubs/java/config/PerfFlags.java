// Stand-in for the maps engine's device performance flags.
package config;

public final class PerfFlags {
    private PerfFlags() {
    }

    /** A device whose VM heap is under 64 MB counts as low on memory. */
    public static boolean isLowMemory() {
        return Runtime.getRuntime().maxMemory() < 64L * 1024 * 1024;
    }
}
