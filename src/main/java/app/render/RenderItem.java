/*
 * Carries a render pass's options type, integer level and optional OverlayNode data to draw
 * methods; the copy constructor shares the same data reference instead of copying the node.
 */
package app.render;

/**
 * A render state.
 */
public final class RenderItem {

  private RenderOptions type;
  private int level;
  private OverlayNode data;

  public RenderItem(RenderOptions type, int level) {
    this.type = type;
    this.level = level;
  }

  public RenderItem(RenderItem copy) {
    this(copy.type, copy.level);
    this.data = copy.data;
  }

  public RenderOptions getType() {
    return type;
  }

  public void setLevel(int level) {
    this.level = level;
  }

  public void setData(OverlayNode data) {
    this.data = data;
  }

  public int getLevel() {
    return level;
  }

  public OverlayNode getData() {
    return data;
  }
}
