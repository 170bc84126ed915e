// Stand-in for the maps engine's object wrapper implementation: wraps an object and unwraps it.
package cp;

public final class m_2 implements i_2 {
  private final Object wrapped;

  private m_2(Object wrapped) {
    this.wrapped = wrapped;
  }

  public static i_2 a(Object object) {
    return new m_2(object);
  }

  public static Object a(i_2 wrapper) {
    return ((m_2) wrapper).wrapped;
  }
}
