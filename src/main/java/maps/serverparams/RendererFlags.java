/*
 * Built from a message, reading its field 1 flag during construction.
 */
package maps.serverparams;

import proto.E6PointBuilder;

public final class RendererFlags {
  public RendererFlags(E6PointBuilder reader) {
    reader.getBool(1);
  }
}
