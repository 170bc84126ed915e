// Stand-in for the maps engine's hex parser: up to eight hex digits as an unsigned 32-bit value.
package core;

public final class HexParser {
    private HexParser() {
    }

    public static int parse(String s) {
        return Integer.parseUnsignedInt(s, 16);
    }
}
