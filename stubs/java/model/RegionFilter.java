// Stand-in for the maps engine's filter of world regions.
package model;

public interface RegionFilter {
    boolean matches(Object region);
}
