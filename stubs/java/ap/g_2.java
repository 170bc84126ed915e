// Stand-in for the maps engine's server-set feature switches; no server sets any here.
package ap;

public final class g_2 {
  private static final g_2 INSTANCE = new g_2();

  public static g_2 c() {
    return INSTANCE;
  }

  /** Whether the server set the panorama switch. */
  public boolean d() {
    return false;
  }

  /** The panorama switch. */
  public boolean e() {
    return false;
  }
}
