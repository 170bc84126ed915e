// Stand-in for the maps engine's resource callback.
package resource;

public interface ResourceCallback {
    void onDataLoaded(ResourceRequest request);
}
