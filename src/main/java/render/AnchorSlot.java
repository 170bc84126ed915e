package render;

/**
 * Placement of a trailing part relative to a leading part: an anchor kind
 * and an alignment.
 */
public final class AnchorSlot
{
  /**
   * AnchorKind value; alignment is a TouchListener value. Both start at 1.
   */
  public final int type;
  public final int alignment;

  public AnchorSlot(int type, int alignment)
  {
    this.type = type;
    this.alignment = alignment;
  }
}
