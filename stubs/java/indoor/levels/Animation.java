// Stand-in for the maps engine's map selection: a selected item that writes itself into a request.
package indoor.levels;

import proto.E6PointBuilder;

public interface Animation extends Comparable {
    ItemType getType();

    void write(E6PointBuilder message);

    boolean matches(Animation other);

    boolean supports(StyleInfo mode);
}
