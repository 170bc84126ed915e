// Stand-in for the maps engine's tile data version: the format version and the geometry layout version.
package indoor.levels;

public final class DataVersion {
    private final int version;
    private final int layoutVersion;

    public DataVersion(int version, int layoutVersion) {
        this.version = version;
        this.layoutVersion = layoutVersion;
    }

    public int getVersion() {
        return version;
    }

    public int getLayoutVersion() {
        return layoutVersion;
    }
}
