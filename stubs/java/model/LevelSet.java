// Stand-in for the maps engine's set of level styles drawn together (one building's).
package model;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class LevelSet {
    private final List<LevelStyle> styles;

    public LevelSet(LevelStyle[] styles) {
        this.styles = new ArrayList<>(Arrays.asList(styles));
    }

    public void add(LevelStyle style) {
        styles.add(style);
    }
}
