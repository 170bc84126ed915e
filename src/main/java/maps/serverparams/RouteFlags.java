/*
 * Built from a message; if field 1 is present, it is cleared on the passed message itself.
 */
package maps.serverparams;

import proto.E6PointBuilder;

public final class RouteFlags {
  protected RouteFlags(E6PointBuilder reader) {
    if (reader.has(1)) {
      reader.clear(1);
    }

  }
}
