// Stand-in for the maps engine's label slot kinds: where a trailing label part sits around the leading one.
package render;

final class AnchorKind {
    static final int CENTER = 1;
    static final int RIGHT = 2;
    static final int LEFT = 3;
    static final int TOP = 4;
    static final int BOTTOM = 5;
    static final int TOP_RIGHT = 6;
    static final int TOP_LEFT = 7;
    static final int BOTTOM_RIGHT = 8;
    static final int BOTTOM_LEFT = 9;

    private AnchorKind() {
    }

    static int[] values() {
        return new int[] {CENTER, RIGHT, LEFT, TOP, BOTTOM, TOP_RIGHT, TOP_LEFT, BOTTOM_RIGHT, BOTTOM_LEFT};
    }

    /** The kind a tile's slot code names; an unknown code gives CENTER. */
    static int fromCode(int code) {
        return code >= CENTER && code <= BOTTOM_LEFT ? code : CENTER;
    }
}
