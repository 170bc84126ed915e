// Stand-in for the maps engine's kinds of selected items.
package indoor.levels;

public enum ItemType {
    INDOOR, MAPS_ENGINE
}
