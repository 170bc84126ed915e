// Stand-in for the maps engine's area test that labels are checked against.
package indoor.levels;

public interface Visitor {
    boolean contains(FixedVec point);
}
