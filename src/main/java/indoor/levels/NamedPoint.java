/*
 * Immutable holder of a required name, a coordinate and an extent; Preconditions.checkNotNull
 * rejects a null name with NullPointerException, while coordinate and extent may be null.
 */
package indoor.levels;

import com.google.common.base.Preconditions;

public final class NamedPoint
{

    private final String name;
    private final FixedVec coordinate;
    private final FixedRect extent;

    public NamedPoint(String name, FixedVec coordinate, FixedRect extent)
    {
        this.name = (String)Preconditions.checkNotNull(name);
        this.coordinate = coordinate;
        this.extent = extent;
    }

    public final String getName()
    {
        return name;
    }

    public final FixedVec getCoordinate()
    {
        return coordinate;
    }

    public final FixedRect getExtent()
    {
        return extent;
    }
}
