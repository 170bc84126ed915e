// Stand-in for the maps engine's label bounds region: an area on the ground that can be tested for overlap.
package indoor.levels;

public interface Region {
    boolean intersects(Region other);
}
