// Stand-in for the maps engine's label animation clock.
package app.render;

public interface RenderClock {
}
