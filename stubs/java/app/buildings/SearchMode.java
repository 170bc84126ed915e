// Stand-in for the maps engine's building-source change listener.
package app.buildings;

public interface SearchMode {
    void onChanged();
}
