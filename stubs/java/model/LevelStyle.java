// Stand-in for the maps engine's style of a building's levels on one tile.
package model;

public interface LevelStyle {
}
