// Stand-in for the maps engine's server sync state. The engine's sync is taken as done, with the
// current building lists; set(null) stands for "not yet synced".
package app.sync;

public final class SyncState {
    private static volatile SyncState current = new SyncState(false);
    private final boolean legacyOnly;

    public SyncState(boolean legacyOnly) {
        this.legacyOnly = legacyOnly;
    }

    public static boolean isReady() {
        return current != null;
    }

    public static SyncState current() {
        return current;
    }

    public static void set(SyncState state) {
        current = state;
    }

    /** Whether only the legacy building list is in use. */
    public boolean isLegacyOnly() {
        return legacyOnly;
    }
}
