// Stand-in for the maps engine's client feature flags (defaults of its server-controlled switches).
package settings;

public final class FeatureFlags {
    /** Keep the client-side copy of buffer data after a VBO upload. */
    public static boolean keepClientCopy;
    /** Experimental rendering features. */
    public static boolean enabled;

    private FeatureFlags() {
    }

    public static boolean isEnabled() {
        return enabled;
    }
}
