/*
 * Orders DrawableFace objects tallest first by subtracting the left height from the right; any
 * other type throws ClassCastException.
 */
package render;

import indoor.levels.DrawableFace;

import java.util.Comparator;

final class DepthComparator implements Comparator {
    public final int compare(Object left, Object right) {
        DrawableFace leftFace = (DrawableFace)left;
        DrawableFace rightFace = (DrawableFace)right;
        return rightFace.getHeight() - leftFace.getHeight();
    }
}
