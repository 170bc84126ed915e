/*
 * Empty class: only its package-private byte constructor can create instances.
 */
package app.render;

public final class NonInstantiable {

  private NonInstantiable() {
  }

  NonInstantiable(byte byte0) {
    this();
  }
}
