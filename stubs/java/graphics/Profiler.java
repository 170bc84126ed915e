// Stand-in for the maps engine's GL draw profiler: counts the draws bracketed by begin and end and their time.
package graphics;

public final class Profiler {
    private static long started;
    private static int draws;
    private static long nanos;

    public static void begin(GlContext context) {
        started = System.nanoTime();
    }

    public static void end(GlContext context) {
        draws++;
        nanos += System.nanoTime() - started;
    }
}
