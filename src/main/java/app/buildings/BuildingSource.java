/*
 * Contract for a provider of building records per tile, tile-key membership and SearchMode
 * registration. EMPTY lets a source report that it is not ready, as distinct from an ordinary
 * empty result.
 */
package app.buildings;

import core.TileKey;

import indoor.levels.Camera;

import java.util.ArrayList;
import java.util.Collection;

public interface BuildingSource
{
    // Sentinel, compared by identity.
    public static final Collection EMPTY = new ArrayList();

    Collection getBuildingsForTile(final Camera p0);

    void register(final SearchMode p0);

    boolean contains(final TileKey p0);

    void unregister(final SearchMode p0);
}
