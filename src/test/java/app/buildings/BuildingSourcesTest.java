/*
 * Tests the building sources that report which buildings lie in a map tile. These are a source
 * read from a text list, a provider that loads a bundled list lazily, a provider fed from the
 * indoor tile cache, and a repository that waits for sync before drawing on both. Each test builds
 * its inputs and checks the first answer, which is often the shared BuildingSource.EMPTY while
 * loading. It then waits for change listeners and checks records by id and position, and tags
 * through contains. SyncState is static and shared, so syncDone restores it after every test.
 */
package app.buildings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import app.sync.SyncState;
import core.TileKey;
import indoor.IndoorDescriptor;
import indoor.RegionSet;
import indoor.levels.Camera;
import indoor.levels.FixedRect;
import indoor.levels.FixedVec;
import indoor.levels.IndoorBuilding;
import indoor.levels.IndoorLevel;
import indoor.levels.MeshEntry;
import indoor.levels.RegionTest;
import indoor.levels.StyleInfo;
import model.Animator;
import tileset.ProjectStatusClickListener;
import tileset.RequestParams;
import tileset.TileSetSource;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;

public class BuildingSourcesTest {
    /** Building 0x89c259a1:0x1 of the shipped lists lies in this zoom-15 tile. */
    private static final Camera TILE = Camera.containing(FixedVec.fromLatLng(40.7483, -73.9855));

    /**
     * One test sets SyncState to null, so resetting it here keeps that state from leaking into the
     * next test.
     */
    @After
    public void syncDone() {
        SyncState.set(new SyncState(false));
    }

    /**
     * Fails unless exactly one record came back, then returns that record.
     */
    private static BuildingRecord only(Collection records) {
        assertEquals(1, records.size());
        return (BuildingRecord) records.iterator().next();
    }

    /**
     * Waits at most five seconds for the listener calls, so a load that never finishes fails the
     * test instead of hanging it.
     */
    private static void await(CountDownLatch changed) throws InterruptedException {
        assertTrue(changed.await(5, TimeUnit.SECONDS));
    }

    @Test
    public void fileSourceLoadsAListAndAnswersPerTileLevel() throws Exception {
        // Each line gives an id, the southwest and northeast corners, and tag keys. The blank line
        // and "not a building" produce no record. 0x2:0x2 has latitude 91, and the test expects
        // its tag 0x2:0x102 to be unknown.
        FileBuildingSource source = FileBuildingSource.load(new StringReader(
                "0x2:0x1 40.7480,-73.9860 40.7486,-73.9850 0x2:0x101\n\nnot a building\n"
                        + "0x2:0x2 91,0 40,0 0x2:0x102\n"), null);
        BuildingRecord record = only(source.getBuildingsForTile(TILE));
        assertEquals(Animator.fromString("0x2:0x1"), record.getBuildingId());
        // A line without a location key gets the center of its footprint filter as its position.
        assertEquals(record.getFilter().getCenter(), record.getPosition());
        assertTrue(source.contains(TileKey.parse("0x2:0x101")));
        assertFalse(source.contains(TileKey.parse("0x2:0x102")));
        // The zoom-14 parent gets nothing, so buildings are only reported for tiles of zoom 15 and
        // deeper.
        assertTrue(source.getBuildingsForTile(TILE.ancestor(14)).isEmpty());
        int deeper = 0;
        // These are the four zoom-16 children of TILE: i%2 picks the x offset and i/2 the y
        // offset. For i from 0 to 3 that gives (2x,2y), (2x+1,2y), (2x,2y+1) and (2x+1,2y+1). A
        // child returns the record exactly when its bounds overlap the footprint.
        for (int i = 0; i < 4; i++) {
            Camera child = new Camera(16, TILE.getX() * 2 + i % 2, TILE.getY() * 2 + i / 2);
            Collection records = source.getBuildingsForTile(child);
            assertEquals(child.getBounds().overlaps(record.getFilter()) ? 1 : 0, records.size());
            deeper += records.size();
        }
        // At least one child must hold the building, so splitting the tile does not lose it.
        assertTrue(deeper > 0);
    }

    @Test
    public void fileSourceRulesForLocationsTagsAndSkippedBuildings() throws Exception {
        // The region spans latitudes 40 to 41 and longitudes -75 to -73.
        FixedRect region = new FixedRect(FixedVec.fromLatLng(40, -75), FixedVec.fromLatLng(41, -73));
        // 0x2:0x1 carries an extra 0x1: key. 0x2:0x2 has the same footprint. 0x2:0x3 spans a whole
        // degree and covers TILE. 0x2:0x4 lies at 10,10, outside the region.
        FileBuildingSource source = FileBuildingSource.load(new StringReader(
                "0x2:0x1 40.7480,-73.9860 40.7486,-73.9850 0x1:0x7b000001c8 0x2:0x101\n"
                        + "0x2:0x2 40.7480,-73.9860 40.7486,-73.9850 0x2:0x102\n"
                        + "0x2:0x3 40.0,-74.0 41.0,-73.0 0x2:0x103\n"
                        + "0x2:0x4 10.0,10.0 10.0001,10.0001 0x2:0x104\n"), RegionTest.fromRect(region));
        Collection records = source.getBuildingsForTile(TILE);
        // Only the two small buildings count; 0x2:0x3 covers the tile but is still left out.
        assertEquals(2, records.size());
        for (BuildingRecord record : (Collection<BuildingRecord>) records) {
            if (record.getBuildingId().equals(Animator.fromString("0x2:0x1"))) {
                // The 0x1: key in this line replaces the footprint center as the position.
                assertEquals(new FixedVec(123, 456), record.getPosition());
            }
        }
        // Too large (over 7000 m) to count; outside the region yet still known by its tag.
        assertFalse(source.contains(TileKey.parse("0x2:0x103")));
        assertTrue(source.contains(TileKey.parse("0x2:0x104")));
        // A second building with the same footprint keeps its own tag.
        assertTrue(source.contains(TileKey.parse("0x2:0x102")));
    }

    @Test
    public void lazyProviderLoadsTheListAroundTheView() throws Exception {
        // The provider reads the named resource; the registered listener counts the latch down
        // when its answers change.
        LazyTileProvider provider = new LazyTileProvider("/new.building.list");
        CountDownLatch changed = new CountDownLatch(1);
        provider.register(changed::countDown);
        assertTrue(provider.getBuildingsForTile(TILE.ancestor(14)).isEmpty());
        // The first zoom-15 query returns the shared EMPTY instance while the list is still
        // loading.
        assertSame(BuildingSource.EMPTY, provider.getBuildingsForTile(TILE));
        await(changed);
        assertEquals(Animator.fromString("0x89c259a1:0x1"), only(provider.getBuildingsForTile(TILE)).getBuildingId());
        assertTrue(provider.contains(TileKey.parse("0x89c259a1:0x102")));
        Camera farAway = Camera.containing(FixedVec.fromLatLng(48.85, 2.35));
        // A tile around 48.85,2.35 lies outside the loaded area and also gets EMPTY.
        assertSame(BuildingSource.EMPTY, provider.getBuildingsForTile(farAway));
    }

    @Test
    public void tileCacheProviderAsksTheServersCachesAndDropsRemovedTiles() {
        Camera tile = Camera.containing(FixedVec.fromLatLng(41.88, -87.63));
        TileSetSource server = ProjectStatusClickListener.getSource(StyleInfo.DEFAULT);
        FixedVec origin = FixedVec.fromLatLng(41.8801, -87.6301);
        // The zoom-14 descriptor holds two meshes at one origin. Only 0x7:0x1 also has a building
        // registered in RequestParams, and only it becomes a record.
        server.put(new IndoorDescriptor(tile.ancestor(14), Arrays.asList(mesh("0x7:0x1", origin), mesh("0x7:0x2", origin))));
        RequestParams.getDefault().put(building("0x7:0x1", origin));
        TileCacheProvider provider = new TileCacheProvider();
        int[] changes = new int[1];
        provider.register(() -> changes[0]++);
        // The first query returns EMPTY and has already called the listener once when it returns;
        // the next query is answered from the cache.
        assertSame(BuildingSource.EMPTY, provider.getBuildingsForTile(tile));
        assertEquals(1, changes[0]);
        BuildingRecord record = only(provider.getBuildingsForTile(tile));
        assertEquals(Animator.fromString("0x7:0x1"), record.getBuildingId());
        assertEquals(origin, record.getPosition());
        // Removing the zoom-14 tile from the server notifies the provider, which calls the
        // listener again and drops the record.
        server.remove(tile.ancestor(14));
        assertEquals(2, changes[0]);
        assertSame(BuildingSource.EMPTY, provider.getBuildingsForTile(tile));
    }

    @Test
    public void repositoryWaitsForSyncThenPrefersListRecords() throws Exception {
        // Without a SyncState the repository offers nothing: EMPTY for the tile and false for a
        // tag from the list.
        SyncState.set(null);
        BuildingRepository repository = new BuildingRepository();
        // Told once by the tile cache and once by the list source.
        CountDownLatch changed = new CountDownLatch(2);
        repository.register(changed::countDown);
        assertSame(BuildingSource.EMPTY, repository.getBuildingsForTile(TILE));
        assertFalse(repository.contains(TileKey.parse("0x89c259a1:0x101")));
        FixedVec origin = FixedVec.fromLatLng(40.7483, -73.9855);
        ProjectStatusClickListener.getSource(StyleInfo.DEFAULT).put(
                new IndoorDescriptor(TILE.ancestor(14), Arrays.asList(mesh("0x89c259a1:0x1", origin), mesh("0x8:0x9", origin))));
        RequestParams.getDefault().put(building("0x89c259a1:0x1", origin));
        RequestParams.getDefault().put(building("0x8:0x9", origin));
        // Once a SyncState is set, the next query starts the loads whose notifications the latch
        // counts.
        SyncState.set(new SyncState(false));
        repository.getBuildingsForTile(TILE);
        await(changed);
        Collection records = repository.getBuildingsForTile(TILE);
        // Both sources know 0x89c259a1:0x1, yet it appears once among the two records.
        assertEquals(2, records.size());
        for (BuildingRecord record : (Collection<BuildingRecord>) records) {
            if (record.getBuildingId().equals(Animator.fromString("0x89c259a1:0x1"))) {
                assertEquals(record.getFilter().getCenter(), record.getPosition());
            }
        }
        // Tags from the list are known once it has loaded.
        assertTrue(repository.contains(TileKey.parse("0x89c259a1:0x102")));
    }

    private static MeshEntry mesh(String key, FixedVec at) {
        // The footprint is a single rectangle built by FixedRect.around with 100 about the given
        // point.
        RegionSet footprint = new RegionSet();
        footprint.add(FixedRect.around(at, 100));
        return new MeshEntry(null, null, TileKey.parse(key), footprint, true);
    }

    /**
     * A building with no levels at the given origin; registering it lets tile meshes with the same
     * id become records.
     */
    private static IndoorBuilding building(String id, FixedVec origin) {
        return new IndoorBuilding(Animator.fromString(id), new ArrayList<IndoorLevel>(), 0, false, origin, Long.MAX_VALUE) {
        };
    }
}
