// Stand-in for the maps engine's label anchor: a world point, with an angle (degrees clockwise from north) when
// the label follows a line, and the offset of the label's centre from the point.
package indoor.levels;

public final class Anchor {
    private final FixedVec position;
    private final int angle;
    private final boolean angled;
    private final FixedVec origin;

    /** {@code flags} bit 1 marks an angled anchor; {@code dx, dy, dz} is the centre's offset. */
    public Anchor(FixedVec position, int angle, int flags, Object source, int dx, int dy, int dz) {
        this.position = position;
        this.angle = angle;
        this.angled = (flags & 1) != 0;
        this.origin = new FixedVec(position.x + dx, position.y + dy, position.z + dz);
    }

    public FixedVec getPosition() {
        return position;
    }

    public boolean hasAngle() {
        return angled;
    }

    public float getAngle() {
        return angle;
    }

    public FixedVec getOrigin() {
        return origin;
    }
}
