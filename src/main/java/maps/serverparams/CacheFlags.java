/*
 * Holds one flag taken from field 1 of the given message at construction.
 */
package maps.serverparams;

import proto.E6PointBuilder;

public final class CacheFlags {
  private volatile boolean enabled = true;

  public CacheFlags(E6PointBuilder reader) {
    this.enabled = this.enabled && reader.getBool(1);
  }
}
