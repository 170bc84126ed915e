// Stand-in for the maps engine's label part of a style: the label's name and its size divisor.
package indoor.levels;

import java.util.Objects;

public final class LabelInfo {
    private final String name;
    private final int divisor;

    public LabelInfo(String name, int divisor) {
        this.name = name;
        this.divisor = divisor;
    }

    public String getName() {
        return name;
    }

    public int getDivisor() {
        return divisor;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof LabelInfo && ((LabelInfo) o).divisor == divisor && Objects.equals(((LabelInfo) o).name, name);
    }

    @Override
    public int hashCode() {
        return Objects.hash(name, divisor);
    }
}
