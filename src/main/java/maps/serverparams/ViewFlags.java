/*
 * Holds two flags read once from fields 1 and 2 of the given message; they cannot change after
 * construction.
 */
package maps.serverparams;

import proto.E6PointBuilder;

public final class ViewFlags {
  private final boolean firstFlag;
  private final boolean secondFlag;

  public ViewFlags(E6PointBuilder reader) {
    this.firstFlag = reader.getBool(1);
    this.secondFlag = reader.getBool(2);
  }

  public final boolean getFirstFlag() {
    return this.firstFlag;
  }

  public final boolean getSecondFlag() {
    return this.secondFlag;
  }
}
