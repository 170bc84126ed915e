/*
 * Gathers a building's id and region from a tiled mesh entry while the building's own data loads,
 * then turns into a BuildingRecord with no tile keys.
 */
package app.buildings;

import model.Animator;

import indoor.levels.FixedVec;
import indoor.levels.MeshEntry;
import indoor.RegionSet;

final class PendingEntry
{
    final Animator buildingId;
    private final RegionSet tags;
    private FixedVec position;
    
    public PendingEntry(final MeshEntry meshEntry) {
        this.buildingId = Animator.fromString(meshEntry.key().toString());
        this.tags = new RegionSet();
        meshEntry.region().fill(this.tags);
    }
    
    /**
     * If setPosition was never called, position is null and BuildingRecord uses the centre of the
     * region's bounds.
     */
    public final BuildingRecord toBuildingRecord() {
        return new BuildingRecord(this.buildingId, this.tags, this.position, new String[0]);
    }
    
    public final void setPosition(final FixedVec position) {
        this.position = position;
    }
}
