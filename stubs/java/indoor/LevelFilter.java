// Stand-in for the maps engine's region filter that building shapes are matched against.
package indoor;

public interface LevelFilter extends geo.Area {
}
