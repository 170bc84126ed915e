// Stand-in for the maps engine's indoor data of one tile: the building level it shows.
package indoorstate;

import model.Animator2;
import model.LevelStyle;

public final class BuildingInfo implements LevelStyle {
    private final Animator2 level;

    public BuildingInfo(Animator2 level) {
        this.level = level;
    }

    public Animator2 getLevel() {
        return level;
    }
}
