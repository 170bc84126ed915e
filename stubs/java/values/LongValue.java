// Stand-in for the maps engine's boxed-long factory that schema tables use for numeric defaults.
package values;

public final class LongValue {
    private LongValue() {
    }

    public static Long of(long v) {
        return v;
    }

    public static Long valueOf(long v) {
        return v;
    }
}
