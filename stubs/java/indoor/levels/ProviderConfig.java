// Stand-in for the maps engine's selections a tile is asked with (one item per kind).
package indoor.levels;

public final class ProviderConfig extends java.util.ArrayList<Animation> {
}
