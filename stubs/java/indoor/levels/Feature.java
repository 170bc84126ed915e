// Stand-in for the maps engine's labelled map feature.
package indoor.levels;

public interface Feature {
}
