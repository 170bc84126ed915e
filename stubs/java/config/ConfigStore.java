// Stand-in for the maps engine's client configuration store (the engine's map settings; the stand-in keeps none).
package config;

import android.content.Context;

public final class ConfigStore {
    public ConfigStore(Context context) {
    }
}
