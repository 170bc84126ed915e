// Stand-in for the maps engine's list of devices that cannot show panoramas; it lists none.
package by;

public final class a_2 {
  private a_2() {
  }

  public static boolean a() {
    return false;
  }
}
