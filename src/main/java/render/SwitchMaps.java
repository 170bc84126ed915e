/*
 * Maps constant values of TouchListener and AnchorKind, minus one, to the small case numbers used
 * by the switch statements in ShapeSprite. Each entry is filled in its own try block, so a missing
 * constant leaves only that entry at 0, which reaches the default branch.
 */
package render;

final class SwitchMaps
{
  /**
   * Sized by values().length, so each constant minus one must fall inside that range.
   */
  static final int[] alignMap = new int[TouchListener.values().length];
  /**
   * Case numbers 1 to 9 run from center through the sides to the four corners.
   */
  static final int[] anchorMap = new int[AnchorKind.values().length];
  static{
    try
    {
      alignMap[TouchListener.LEFT - 1] = 1;
    }
    catch (NoSuchFieldError ex)
    {
    }
    try
    {
      alignMap[TouchListener.RIGHT - 1] = 2;
    }
    catch (NoSuchFieldError ex)
    {
    }
    try
    {
      alignMap[TouchListener.CENTER - 1] = 3;
    }
    catch (NoSuchFieldError ex)
    {
    }
    try
    {
      anchorMap[AnchorKind.CENTER - 1] = 1;
    }
    catch (NoSuchFieldError ex)
    {
    }
    try
    {
      anchorMap[AnchorKind.RIGHT - 1] = 2;
    }
    catch (NoSuchFieldError ex)
    {
    }
    try
    {
      anchorMap[AnchorKind.LEFT - 1] = 3;
    }
    catch (NoSuchFieldError ex)
    {
    }
    try
    {
      anchorMap[AnchorKind.TOP - 1] = 4;
    }
    catch (NoSuchFieldError ex)
    {
    }
    try
    {
      anchorMap[AnchorKind.BOTTOM - 1] = 5;
    }
    catch (NoSuchFieldError ex)
    {
    }
    try
    {
      anchorMap[AnchorKind.TOP_RIGHT - 1] = 6;
    }
    catch (NoSuchFieldError ex)
    {
    }
    try
    {
      anchorMap[AnchorKind.TOP_LEFT - 1] = 7;
    }
    catch (NoSuchFieldError ex)
    {
    }
    try
    {
      anchorMap[AnchorKind.BOTTOM_RIGHT - 1] = 8;
    }
    catch (NoSuchFieldError ex)
    {
    }
    try
    {
      anchorMap[AnchorKind.BOTTOM_LEFT - 1] = 9;
    }
    catch (NoSuchFieldError ex)
    {
    }
  }
}
