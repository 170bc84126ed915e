// Stand-in for the maps engine's tile key: zoom, and x, y counted from the north-west corner of the world.
package indoor.levels;

public class Camera implements Comparable<Camera> {
    private final int zoom;
    private final int x;
    private final int y;
    /** The selected items (building levels, map layers) whose content the tile holds. */
    private java.util.List<Animation> selections = java.util.Collections.emptyList();

    public Camera(int zoom, int x, int y) {
        this.zoom = zoom;
        this.x = x;
        this.y = y;
    }

    public int getZoom() {
        return zoom;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    /** The tile of the given lower zoom that holds this one. */
    public Camera ancestor(int level) {
        return new Camera(level, x >> (zoom - level), y >> (zoom - level));
    }

    /** The zoom-15 tile holding the point; x wraps around the world, y stops at its edges. */
    public static Camera containing(FixedVec p) {
        int x = (int) (Math.floorMod((long) p.x + (1 << 29), 1L << 30) >> 15);
        long y = ((1L << 29) - p.y) >> 15;
        return new Camera(15, x, (int) Math.max(0, Math.min((1 << 15) - 1, y)));
    }

    /** The zoom-15 tiles the rectangle covers, west to east across the date line where it wraps. */
    public static java.util.ArrayList<Camera> tilesIn(FixedRect r) {
        Camera nw = containing(new FixedVec(r.getMin().x, r.getMax().y));
        Camera se = containing(new FixedVec(r.getMax().x, r.getMin().y));
        java.util.ArrayList<Camera> tiles = new java.util.ArrayList<>();
        for (int x = nw.x; ; x = (x + 1) % (1 << 15)) {
            for (int y = nw.y; y <= se.y; y++) {
                tiles.add(new Camera(15, x, y));
            }
            if (x == se.x) {
                return tiles;
            }
        }
    }

    /** The tile's world rectangle. */
    public FixedRect getBounds() {
        int size = 1 << (30 - zoom);
        int minX = -(1 << 29) + x * size;
        int maxY = (1 << 29) - y * size;
        return new FixedRect(new FixedVec(minX, maxY - size), new FixedVec(minX + size, maxY));
    }

    /** The tile holding the content of the {@code providers} selections. */
    public Camera(int zoom, int x, int y, ProviderConfig providers) {
        this(zoom, x, y);
        this.selections = providers;
    }

    /** This tile holding the content of {@code selection} too. */
    public Camera with(Animation selection) {
        Camera tile = new Camera(zoom, x, y);
        tile.selections = new java.util.ArrayList<>(selections);
        tile.selections.add(selection);
        return tile;
    }

    /** The selection of the kind {@code key}, or null. */
    public Animation getSelection(model.LayerKey key) {
        for (Animation selection : selections) {
            if (selection.getType() == key.getType()) {
                return selection;
            }
        }
        return null;
    }

    public FixedRect getViewRegion() {
        return getBounds();
    }

    public int getLevel() {
        return zoom;
    }

    /** The north-west corner. */
    public FixedVec getOrigin() {
        return new FixedVec(getOriginX(), (1 << 29) - y * (1 << (30 - zoom)));
    }

    public int getOriginX() {
        return -(1 << 29) + x * (1 << (30 - zoom));
    }

    @Override
    public int compareTo(Camera o) {
        return zoom != o.zoom ? Integer.compare(zoom, o.zoom) : x != o.x ? Integer.compare(x, o.x) : Integer.compare(y, o.y);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Camera && ((Camera) o).zoom == zoom && ((Camera) o).x == x && ((Camera) o).y == y
                && ((Camera) o).selections.equals(selections);
    }

    @Override
    public int hashCode() {
        return (zoom * 31 + x) * 31 + y;
    }

    @Override
    public String toString() {
        return zoom + "/" + x + "/" + y;
    }
}
