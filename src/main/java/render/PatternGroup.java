/*
 * Collects the line styling of TileData that share one layout: tag names looked up from each
 * tile's indices, ReloadReceiver entries split into outlines and fills, and an optional tile key.
 * OverlayBuilder compares style to decide merging and reads the period and icon to choose a batch.
 * PatternOverlay reads the entries, extent and period to size and paint its texture.
 */
package render;

import indoor.levels.Geometry;
import indoor.levels.Style;
import indoor.levels.TileData;

import model.TileKey;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

public final class PatternGroup {
    private final ArrayList<ReloadReceiver> outlines = new ArrayList<>(2);
    private final ArrayList<ReloadReceiver> fills = new ArrayList<>(2);
    private final HashSet<String> tags = new HashSet<>();
    final Geometry style;
    private final String[] names;
    private TileKey icon;

    public PatternGroup(TileData tile, String[] strings) {
        this.style = tile.getLayout();
        this.names = strings;
        merge(tile);
    }

    public final Geometry getStyle() { return style; }

    public final void merge(TileData prim) {
        int[] kinds = prim.getIndices();
        for (int k : kinds) {
            // Indices outside names are skipped, and repeated names collapse in the set.
            if (k >= 0 && k < names.length) {
                tags.add(names[k]);
            }
        }

        Style s = prim.getStyle();
        float width = prim.getWeight();
        // A one-layer style yields only a fill from layer 0. Two or more layers yield an outline
        // from layer 0 and a fill from layer 1, and further layers are ignored. A style with zero
        // layers adds nothing.
        if (s.getLayerCount() == 1) {
            fills.add(new ReloadReceiver(width, s, 0));
        } else if (s.getLayerCount() > 1) {
            outlines.add(new ReloadReceiver(width, s, 0));
            fills.add(new ReloadReceiver(width, s, 1));
        }

        // A later tile with a key replaces the icon, while a null key keeps the earlier one.
        if (prim.getTileKey() != null) {
            icon = prim.getTileKey();
        }
    }

    public final Set<String> getTags() { return tags; }
    public final TileKey getIcon() { return icon; }

    public final float getMaxExtent() {
        float max = 0.0F;
        for (ReloadReceiver r : outlines) {
            float extent = Math.abs(r.offset) + r.width / 2.0F;
            if (extent > max) max = extent;
        }
        for (ReloadReceiver r : fills) {
            float extent = Math.abs(r.offset) + r.width / 2.0F;
            if (extent > max) max = extent;
        }
        // This is the full width of the widest entry, measured symmetrically about the centre:
        // offset 1.5 with width 2 reaches 2.5, giving 5. With no entries it returns 0.
        return max * 2.0F;
    }

    // Least common multiple of the pattern lengths of all entries.
    public final int getPeriod() {
        int all = outlines.size() + fills.size();
        if (all == 0) {
            return 1;
        }

        int[] lengths = new int[all];
        for (int i = 0; i < all; i++) {
            ReloadReceiver rec;
            int sum;
            if (i < outlines.size()) {
                rec = outlines.get(i);
            } else {
                rec = fills.get(i - outlines.size());
            }
            if (rec.pattern == null) {
                lengths[i] = 1;
                continue;
            }
            sum = 0;
            for (int p : rec.pattern) {
                sum += p;
            }
            // An odd-length pattern ends in the opposite on/off phase, so it must run twice before
            // it repeats: [2,1,1] sums to 4 and becomes 8, while [3,1] stays 4.
            if (rec.pattern.length % 2 == 1) {
                sum *= 2;
            }
            lengths[i] = sum;
        }

        int result = lengths[0];
        for (int i = 1; i < all; i++) {
            int val = lengths[i];
            int product = result * val;
            if (result > 0 && val > 0) {
                int a = result;
                int b = val;
                while (b != 0) {
                    int tmp = a % b;
                    a = b;
                    b = tmp;
                }
                // lcm = a*b/gcd, so lengths 4 and 8 have gcd 4 and give 32/4 = 8. An entry without
                // a pattern counts as 1 and leaves the result unchanged.
                result = product / a;
            } else {
                throw new IllegalArgumentException(
                        "Greatest common divisor should be computed on numbers greater than zero.");
            }
        }
        return result;
    }

    public final ArrayList<ReloadReceiver> getOutlines() { return outlines; }
    public final ArrayList<ReloadReceiver> getFills() { return fills; }

    public final int getSizeBytes() {
        return (style != null ? style.computeSize() + 208 : 208)
                + (outlines.size() + fills.size()) * 24;
    }

    private PatternGroup() {
        this.style = null;
        this.names = null;
    }
}
