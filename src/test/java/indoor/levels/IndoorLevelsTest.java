/*
 * Writes indoor tile bytes by hand and checks that TileData, ExtendedTileData and TextRun read
 * them back, that a negative count is refused, and that buildings, levels and selections move to
 * and from E6PointBuilder messages. All helpers append to one byte buffer per test, so the order
 * of helper calls is the byte layout; tile() writes a whole tile in the order the readers consume
 * it and then wraps the buffer in a DataInputStream.
 */
package indoor.levels;

import static org.junit.Assert.*;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import model.Animator;
import model.Animator2;
import model.TileKey;
import org.junit.Test;
import proto.E6PointBuilder;

public class IndoorLevelsTest {
  private static final DataVersion V11 = new DataVersion(11, 1);
  private static final String BUILDING = "0x12ab:0x34cd";
  private final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
  private final DataOutputStream out = new DataOutputStream(bytes);

  /**
   * Writes v seven bits at a time, low bits first, with the high bit set on every byte but the
   * last: 300 becomes 0xAC then 0x02. The unsigned shift makes a negative value take five bytes.
   */
  private void varint(int v) throws IOException {
    for (; (v & ~0x7f) != 0; v >>>= 7) out.writeByte((v & 0x7f) | 0x80);
    out.writeByte(v);
  }

  private void style(int color, String label, int divisor) throws IOException {
    varint(1);
    out.writeInt(color);
    out.writeBoolean(label != null);
    if (label != null) {
      out.writeUTF(label);
      out.writeByte(divisor);
    }
  }

  private void receiver(int color, String label, String locale) throws IOException {
    varint(0);
    style(color, label, 2);
    out.writeUTF(locale);
  }

  /** A tile with one block of two runs, "Hall" ending its line then "A", and the given key flags. */
  private DataInputStream tile(int keyFlags) throws IOException {
    varint(2);
    out.writeInt(10); out.writeInt(20); out.writeInt(30); out.writeInt(40);
    receiver(0xff0000ff, null, "en");
    varint(1);
    varint(2);
    out.writeByte(2 | 4 | 8);
    out.writeUTF("Hall");
    receiver(0xff00ff00, null, "de");
    out.writeByte(2);
    out.writeUTF("A");
    out.writeByte(1);
    out.writeByte(3);
    out.writeByte(6);
    out.writeInt(keyFlags);
    // Key flag 1 stores the key as two ints and a byte, any other flag as three varints; both hold
    // 5, 6 and 7, and both tile tests read TileKey(5, 6, 7).
    if (keyFlags == 1) {
      out.writeInt(5); out.writeInt(6); out.writeByte(7);
    } else {
      varint(5); varint(6); varint(7);
    }
    // A count of 2 and then 5 and 300, read back as the indices {5, 300}; 300 takes two varint
    // bytes.
    varint(2);
    varint(5);
    varint(300);
    return new DataInputStream(new ByteArrayInputStream(bytes.toByteArray()));
  }

  @Test
  public void tileDataReadsWhatWasWritten() throws IOException {
    TileData tile = TileData.readTile(tile(1), V11);
    assertEquals(8, tile.getType());
    assertEquals(2, tile.getLayout().getPointCount());
    assertEquals(new Style(new int[] {0xff0000ff}, null), tile.getStyle());
    assertEquals(3, tile.getPriority());
    assertEquals(1.5f, tile.getWeight(), 0f);
    assertEquals(new TileKey(5, 6, 7), tile.getTileKey());
    assertArrayEquals(new int[] {5, 300}, tile.getIndices());
    TextBlock block = tile.getBlock(0);
    assertEquals("Hall\nA", block.getText());
    assertEquals(new Trailer(1), block.getTrailer());
    // The run that ends its line is split in two; the unstyled label-only run keeps the tile's style.
    assertEquals(3, block.entryCount());
    assertEquals(new Style(new int[] {0xff00ff00}, null), block.getEntry(0).getStyle());
    assertNull(block.getEntry(1).getText());
    assertEquals(tile.getStyle(), block.getEntry(2).getStyle());
  }

  @Test
  public void extendedTileReadsTheVariantKey() throws IOException {
    TileData tile = ExtendedTileData.readExtendedTile(tile(2), V11);
    assertTrue(tile instanceof ExtendedTileData);
    assertEquals(11, tile.getType());
    assertEquals(new TileKey(5, 6, 7), tile.getTileKey());
  }

  @Test
  public void textRunsTakeTheirNameInlineOnlyInVersion10() throws IOException {
    // Read with version 10: the name "Name" follows the flags inline, scale byte 4 comes back as
    // 0.25, and "e" plus a combining acute accent comes back as the single composed é.
    out.writeByte(1 | 2 | 16 | 32);
    out.writeUTF("Name");
    out.writeByte(4);
    out.writeUTF("e\u0301");
    varint(12);
    varint(99);
    // Read with version 11: there is no inline name, and the name "Label" and scale 0.5 come from
    // the receiver style's label and its divisor 2.
    out.writeByte(1 | 4);
    receiver(0, "Label", "fr");
    List<TextRun> runs = new ArrayList<>();
    DataInputStream in = new DataInputStream(new ByteArrayInputStream(bytes.toByteArray()));
    TextRun.read(in, new DataVersion(10, 1), null, runs);
    TextRun.read(in, V11, null, runs);
    // Both reads together consume the buffer exactly, so the version 10 run neither leaves bytes
    // nor takes the next run's.
    assertEquals(0, in.available());
    assertEquals("Name", runs.get(0).getName());
    assertEquals(0.25f, runs.get(0).getScale(), 0f);
    assertEquals("\u00e9", runs.get(0).getText());
    assertEquals(1.5f, runs.get(0).getOffset(), 0f);
    assertEquals("Label", runs.get(1).getName());
    assertEquals(0.5f, runs.get(1).getScale(), 0f);
  }

  @Test(expected = IOException.class)
  public void negativeBlockCountIsRefused() throws IOException {
    varint(0);
    receiver(0, null, "");
    // -1 becomes a five-byte varint, and the reader must throw IOException on this negative block
    // count.
    varint(-1);
    TileData.readTile(new DataInputStream(new ByteArrayInputStream(bytes.toByteArray())), V11);
  }

  private static E6PointBuilder level(String building, int number, Integer key) {
    E6PointBuilder level = new E6PointBuilder(null);
    level.setString(1, building);
    level.addMessage(2, 7);
    level.setString(4, "Level " + number);
    level.setInt(5, number);
    if (key != null) level.setInt(8, key);
    return level;
  }

  @Test
  public void buildingsAndLevelsParseFromMessages() {
    E6PointBuilder message = new E6PointBuilder(null);
    message.setString(1, BUILDING);
    message.addMessage(2, level(BUILDING, 0, 10));
    message.addMessage(2, level("not an id", 1, 11));
    message.addMessage(2, level("0x1:0x2", 2, null));
    // Default level index 5 is past the two levels kept, so the building falls back to index 0.
    message.setInt(3, 5);
    IndoorBuilding building = IndoorBuilding.parseBuilding(message, -1);
    assertEquals(Animator.fromString(BUILDING), building.a());
    assertEquals(2, building.b().size());
    // An out-of-range default level falls back to the first one.
    assertEquals(0, building.d());
    IndoorLevel first = building.defaultLevel();
    assertEquals("Level 0", first.e());
    assertEquals("Level 0", first.d());
    assertEquals(new Animator2(Animator.fromString(BUILDING), 10), first.a());
    assertEquals(Animator.fromId(7), first.getNeighborIds().get(0));
    // The level built without field 8 reports Integer.MIN_VALUE as its level number.
    assertEquals(Integer.MIN_VALUE, ((IndoorLevel) building.b().get(1)).a().getLevel());
    assertEquals(Animator.fromString("0x1:0x2"), LevelFunctions.levelIdFunction.apply(building.b().get(1)));
    assertFalse(building.isExpired());
    assertNull(IndoorBuilding.parseBuilding(new E6PointBuilder(null), -1));
  }

  @Test
  public void selectionsWriteThemselvesIntoAMessage() {
    E6PointBuilder request = new E6PointBuilder(null);
    IndoorSelection selection = IndoorSelection.of(new Animator2(Animator.fromString(BUILDING), 3));
    selection.write(request);
    assertEquals(BUILDING, request.getString(6));
    assertTrue(selection.supports(StyleInfo.INDOOR));
    // Selections of the same building at levels 3 and 4 compare equal, so equality ignores the
    // level.
    assertEquals(selection, IndoorSelection.of(new Animator2(Animator.fromString(BUILDING), 4)));

    E6PointBuilder layer = new E6PointBuilder(null);
    layer.setString(1, "layer");
    ProtoItem item = new ProtoItem(layer);
    item.write(request);
    // The layer message is stored in field 29 as the same object, not a copy.
    assertSame(layer, request.getMessage(29));
    assertTrue(item.matches(new ProtoItem(layer)));
    assertTrue(item.supports(StyleInfo.MAPS_ENGINE_ALT));
  }
}
