package app.mapview;

/**
 * Determines whether a map view should render its graphics.
 */
public interface VisibilityCheck {

  /**
   * Returns {@code true} if rendering should be performed.
   */
  boolean isVisible();
}
