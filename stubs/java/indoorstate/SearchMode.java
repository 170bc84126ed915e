// Stand-in for the maps engine's listener told when the indoor building data changed.
package indoorstate;

public interface SearchMode {
    void onDataChanged();
}
