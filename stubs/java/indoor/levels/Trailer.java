// Stand-in for the maps engine's text block trailer: how the block's lines are aligned (stream: one byte).
package indoor.levels;

import java.io.DataInput;
import java.io.IOException;

public final class Trailer {
    public static final Trailer EMPTY = new Trailer(0);

    private final int alignment;

    public Trailer(int alignment) {
        this.alignment = alignment;
    }

    public static Trailer read(DataInput in) throws IOException {
        return new Trailer(in.readUnsignedByte());
    }

    /** Estimated heap size in bytes. */
    public static int computeSize() {
        return 16;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Trailer && ((Trailer) o).alignment == alignment;
    }

    @Override
    public int hashCode() {
        return alignment;
    }
}
