/*
 * Tests that label style keys built on the same primitive compare and hash alike when their keyed
 * sources share a key, and that their padded size and source text come out as expected.
 */
package app.label;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import indoor.levels.Geometry;
import indoor.levels.SimpleTileData;
import indoor.levels.Style;

import org.junit.Test;

public class LabelKeysTest {
    /**
     * One shared primitive with a four-int geometry and a one-int style, so only the label source
     * differs between the keys built from it.
     */
    private final SimpleTileData prim = new SimpleTileData(new Geometry(new int[4]), new Style(new int[1], null), "p", 3, new int[0]);

    @Test
    public void keysMatchOnStyleAndKeyedSource() {
        LabelStyleKey a = new LabelStyleKey(prim, new KeyedLabelSource(null, "k"));
        LabelStyleKey b = new LabelStyleKey(prim, new KeyedLabelSource(null, "k"));
        assertEquals(a, b);
        assertEquals(a.hashCode(), b.hashCode());
        assertNotEquals(a, new LabelStyleKey(prim, new KeyedLabelSource(null, "other")));
        // Plain label sources with the same text still make unequal keys, unlike keyed sources,
        // which here match on their key alone.
        assertNotEquals(new LabelStyleKey(prim, new LabelSource("k")), new LabelStyleKey(prim, new LabelSource("k")));
        // A key with no source equals another key with no source.
        assertEquals(new LabelStyleKey(prim, null), new LabelStyleKey(prim, null));
        // The padded size adds a fixed 16 to the primitive's own computed size.
        assertEquals(prim.computeSize() + 16, a.getPaddedSize());
        assertEquals("[KeyedLabelSource: [LabelSource: s], k]", new KeyedLabelSource(new LabelSource("s"), "k").toString());
    }
}
