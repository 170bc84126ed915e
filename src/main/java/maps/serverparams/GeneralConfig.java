/*
 * Holds boolean settings read from a message, with field n feeding flag n. Each flag starts true,
 * and most are ANDed with the newly read value. Once a read sets one of those false, later updates
 * cannot turn it back on. Flags 17 and 21 instead take each new value directly. Of all the flags,
 * only flag19 can be read from outside the class.
 */
package maps.serverparams;

import proto.E6PointBuilder;

public final class GeneralConfig {
  private volatile boolean flag1 = true;
  private volatile boolean flag2 = true;
  private volatile boolean flag3 = true;
  private volatile boolean flag4 = true;
  private volatile boolean flag5 = true;
  private volatile boolean flag6 = true;
  private volatile boolean flag7 = true;
  private volatile boolean flag8 = true;
  private volatile boolean flag9 = true;
  private volatile boolean flag10 = true;
  private volatile boolean flag11 = true;
  private volatile boolean flag12 = true;
  private volatile boolean flag13 = true;
  private volatile boolean flag14 = true;
  private volatile boolean flag15 = true;
  private volatile boolean flag16 = true;
  private volatile boolean flag17 = true;
  private volatile boolean flag18 = true;
  private volatile boolean flag19 = true;
  private volatile boolean reserved = true;
  private volatile boolean flag20 = true;
  private volatile boolean flag21 = true;
  private volatile boolean flag22 = true;
  private volatile boolean flag23 = true;

  /**
   * The constructor and update() share readFlags, so the first message is combined with the
   * all-true defaults in the same way later messages are combined with current values.
   */
  public GeneralConfig(E6PointBuilder reader) {
    this.readFlags(reader);
  }

  private void readFlags(E6PointBuilder reader) {
    // Example: flag1 true and field 1 false makes flag1 false; on a later update the &&
    // short-circuits, field 1 is not read and flag1 stays false.
    this.flag1 = this.flag1 && reader.getBool(1);
    this.flag2 = this.flag2 && reader.getBool(2);
    this.flag3 = this.flag3 && reader.getBool(3);
    this.flag4 = this.flag4 && reader.getBool(4);
    this.flag5 = this.flag5 && reader.getBool(5);
    this.flag6 = this.flag6 && reader.getBool(6);
    this.flag10 = this.flag10 && reader.getBool(10);
    this.flag7 = this.flag7 && reader.getBool(7);
    this.flag8 = this.flag8 && reader.getBool(8);
    this.flag9 = this.flag9 && reader.getBool(9);
    this.flag11 = this.flag11 && reader.getBool(11);
    this.flag12 = this.flag12 && reader.getBool(12);
    this.flag13 = this.flag13 && reader.getBool(13);
    this.flag14 = this.flag14 && reader.getBool(14);
    this.flag15 = this.flag15 && reader.getBool(15);
    this.flag16 = this.flag16 && reader.getBool(16);
    // Flags 17 and 21 take the latest value read, so a later update can set them true again.
    this.flag17 = reader.getBool(17);
    this.flag18 = this.flag18 && reader.getBool(18);
    this.flag19 = this.flag19 && reader.getBool(19);
    this.flag20 = this.flag20 && reader.getBool(20);
    this.flag21 = reader.getBool(21);
    this.flag22 = this.flag22 && reader.getBool(22);
    // The conditional yields true only when both flag23 and field 23 are true, the same latching
    // AND as most other flags.
    this.flag23 = !this.flag23 || !reader.getBool(23) ? false : true;
  }

  public final void update(E6PointBuilder reader) {
    this.readFlags(reader);
  }

  public final boolean getFlag19() {
    return this.flag19;
  }
}
