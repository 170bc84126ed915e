// Stand-in for the maps engine's lifecycle events of a map view.
package monitor;

public enum LifecycleEvent {
    ON_RESUME
}
