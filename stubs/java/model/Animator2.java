// Stand-in for the maps engine's level key: a building id and a level number.
package model;

public final class Animator2 {
    private final Animator buildingId;
    private final int level;

    public Animator2(Animator buildingId, int level) {
        this.buildingId = buildingId;
        this.level = level;
    }

    public Animator getBuildingId() {
        return buildingId;
    }

    public int getLevel() {
        return level;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Animator2 && ((Animator2) o).level == level && ((Animator2) o).buildingId.equals(buildingId);
    }

    @Override
    public int hashCode() {
        return buildingId.hashCode() * 31 + level;
    }

    @Override
    public String toString() {
        return buildingId + "/" + level;
    }
}
