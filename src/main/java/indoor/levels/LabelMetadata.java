/*
 * Read-only accessors for a name, a tag array and an expiry, where hasExpiry treats any negative
 * expiry as no expiry.
 */
package indoor.levels;

public final class LabelMetadata {
    private String name;
    private String tags[];
    private long expiry;

    public final String getName() {
        return name;
    }

    public final String[] getTags() {
        return tags;
    }

    public final boolean hasExpiry() {
        return expiry >= 0;
    }

    public final long getExpiry() {
        return expiry;
    }
}
