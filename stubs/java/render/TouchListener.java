// Stand-in for the maps engine's label part alignments.
package render;

final class TouchListener {
    static final int LEFT = 1;
    static final int RIGHT = 2;
    static final int CENTER = 3;

    private TouchListener() {
    }

    static int[] values() {
        return new int[] {LEFT, RIGHT, CENTER};
    }

    /** The alignment a tile's slot code names; an unknown code gives CENTER. */
    static int fromCode(int code) {
        return code >= LEFT && code <= CENTER ? code : CENTER;
    }
}
