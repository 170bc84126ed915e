/*
 * Checks that each model type's Parcelable.Creator reads the field-tagged object format written
 * with ParcelWriter, and that the object writes it back byte for byte. object() frames a lambda's
 * field writes and rewinds the parcel; roundTrip() hands that to a creator, requires the whole
 * object to be consumed and compares the marshalled input with the re-written output. Each lambda
 * must therefore list fields with exactly the ids, types and order the object's own writer uses,
 * or the byte comparison fails even when reading worked. Further tests cover a binder-backed tile
 * provider, unknown fields and reads past an object's end.
 */
package com.google.android.maps.model;

import static com.google.android.m4b.maps.parcel.ParcelWriter.*;
import static org.junit.Assert.*;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

import com.google.android.m4b.maps.m.OfferType;
import com.google.android.m4b.maps.model.MapsEngineLayerInfo;
import com.google.android.m4b.maps.model.MapsEngineLayerOptions;
import com.google.android.m4b.maps.model.MarkerOptions;
import com.google.android.m4b.maps.model.PolygonOptions;
import com.google.android.m4b.maps.model.PolylineOptions;
import com.google.android.m4b.maps.model.internal.BitmapDescriptorParcelable;
import com.google.android.m4b.maps.model.internal.CameraUpdateParcelable;
import com.google.android.m4b.maps.model.internal.DataVersion;
import com.google.android.m4b.maps.model.internal.GroundOverlayOptionsParcelable;
import com.google.android.m4b.maps.model.internal.MarkerOptionsParcelable;
import com.google.android.m4b.maps.parcel.ParcelReadException;

import java.util.Arrays;
import java.util.function.Consumer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ParcelCreatorsTest {
  private static final LatLng A = new LatLng(1.5, 2.5);
  private static final LatLng B = new LatLng(-3.5, 170.25);

  /**
   * beginObject returns the start position that finishObject needs to close the object, and the
   * rewind to 0 lets the creator read from the first byte.
   */
  private static Parcel object(Consumer<Parcel> fields) {
    Parcel p = Parcel.obtain();
    int begin = beginObject(p);
    fields.accept(p);
    finishObject(p, begin);
    p.setDataPosition(0);
    return p;
  }

  /** The creator reads the fields a sender wrote; the object writes the same bytes back. */
  private static Object roundTrip(Parcelable.Creator<?> creator, Consumer<Parcel> fields) {
    Parcel in = object(fields);
    Object read = creator.createFromParcel(in);
    // The creator must stop exactly at the end of the data; reading too little or too far fails
    // here.
    assertEquals(in.dataSize(), in.dataPosition());
    Parcel out = Parcel.obtain();
    ((Parcelable) read).writeToParcel(out, 0);
    // The class name in the message shows which creator's writer differs from the lambda's field
    // list.
    assertArrayEquals(read.getClass().getSimpleName(), in.marshall(), out.marshall());
    return read;
  }

  @Test
  public void eachCreatorReadsBackWhatItsObjectWrites() {
    Bundle extras = new Bundle();
    extras.putString("k", "v");
    roundTrip(LatLng.CREATOR, p -> { writeInt(p, 1, 1); writeDouble(p, 2, 1.5); writeDouble(p, 3, 2.5); });
    assertEquals(new LatLngBounds(A, B), roundTrip(LatLngBounds.CREATOR,
        p -> { writeInt(p, 1, 1); writeParcelable(p, 2, A, 0); writeParcelable(p, 3, B, 0); }));
    assertEquals(new CameraPosition(A, 3f, 4f, 5f), roundTrip(CameraPosition.CREATOR, p -> {
      writeInt(p, 1, 1); writeParcelable(p, 2, A, 0);
      writeFloat(p, 3, 3f); writeFloat(p, 4, 4f); writeFloat(p, 5, 5f); }));
    roundTrip(CircleOptions.CREATOR, p -> {
      writeInt(p, 1, 1); writeParcelable(p, 2, A, 0); writeDouble(p, 3, 10.5); writeFloat(p, 4, 2f);
      writeInt(p, 5, 0xff00ff00); writeInt(p, 6, 7); writeFloat(p, 7, 8f); writeBoolean(p, 8, true); });
    roundTrip(GroundOverlayOptions.CREATOR, p -> {
      // Field id 2 is left out here, and the object's writer must leave it out too for the bytes
      // to match.
      writeInt(p, 1, 1); writeParcelable(p, 3, A, 0); writeFloat(p, 4, 4f); writeFloat(p, 5, 5f);
      writeParcelable(p, 6, new LatLngBounds(A, B), 0); writeFloat(p, 7, .7f); writeFloat(p, 8, .8f);
      writeBoolean(p, 9, true); writeFloat(p, 10, 10f); writeFloat(p, 11, 11f); writeFloat(p, 12, .12f); });
    StreetViewPanoramaOrientation o = (StreetViewPanoramaOrientation) roundTrip(
        StreetViewPanoramaOrientation.CREATOR, p -> { writeInt(p, 1, 1); writeFloat(p, 2, 20f); writeFloat(p, 3, 30f); });
    assertEquals(20f, o.tilt, 0f);
    assertEquals(30f, o.bearing, 0f);
    roundTrip(Tile.CREATOR, p -> {
      writeInt(p, 1, 1); writeInt(p, 2, 256); writeInt(p, 3, 128); writeByteArray(p, 4, new byte[] {1, 2, 3}); });
    roundTrip(TileOverlayOptions.CREATOR, p -> {
      // Field 2 is absent here; the binder written there is tested with a provider below.
      writeInt(p, 1, 1); writeBoolean(p, 3, true); writeFloat(p, 4, 2f); writeBoolean(p, 5, false); });
    roundTrip(VisibleRegion.CREATOR, p -> {
      writeInt(p, 1, 1); writeParcelable(p, 2, A, 0); writeParcelable(p, 3, B, 0); writeParcelable(p, 4, B, 0);
      writeParcelable(p, 5, A, 0); writeParcelable(p, 6, new LatLngBounds(A, B), 0); });
    StreetViewPanoramaLink link = new StreetViewPanoramaLink(1, "next", 90f);
    roundTrip(StreetViewPanoramaCamera.CREATOR,
        p -> { writeInt(p, 1, 1); writeFloat(p, 2, 1f); writeFloat(p, 3, 2f); writeFloat(p, 4, 3f); });
    roundTrip(StreetViewPanoramaLink.CREATOR, p -> { writeInt(p, 1, 1); writeString(p, 2, "id"); writeFloat(p, 3, 45f); });
    StreetViewPanoramaLocation location = (StreetViewPanoramaLocation) roundTrip(StreetViewPanoramaLocation.CREATOR, p -> {
      writeInt(p, 1, 1); writeTypedArray(p, 2, new StreetViewPanoramaLink[] {link, link}, 0);
      writeParcelable(p, 3, A, 0); writeString(p, 4, "pano"); });
    assertEquals("next", location.a[1].a);
    assertEquals(A, location.b);
    MapsEngineLayerInfo info = (MapsEngineLayerInfo) roundTrip(MapsEngineLayerInfo.CREATOR, p -> {
      writeInt(p, 1, 1); writeString(p, 2, "a"); writeString(p, 3, "b"); writeString(p, 4, "c");
      writeBoolean(p, 5, true); writeString(p, 6, "d"); });
    roundTrip(MapsEngineLayerOptions.CREATOR, p -> {
      writeInt(p, 1, 1); writeParcelable(p, 2, info, 0); writeBoolean(p, 3, true); writeFloat(p, 4, .5f);
      writeBoolean(p, 5, true); });
    roundTrip(MarkerOptions.CREATOR, p -> {
      writeInt(p, 1, 1); writeParcelable(p, 2, A, 0); writeString(p, 3, "title"); writeString(p, 4, "snippet");
      // Fields 6 to 14, after skipping 5: ids 8 and 10 are written as true and 9 as false, the
      // rest as floats id / 10, such as 0.6 for id 6 and 1.4 for id 14.
      for (int id = 6; id <= 14; id++) {
        if (id >= 8 && id <= 10) writeBoolean(p, id, id != 9); else writeFloat(p, id, id / 10f);
      } });
    roundTrip(PolygonOptions.CREATOR, p -> {
      writeInt(p, 1, 1); writeTypedList(p, 2, Arrays.asList(A, B, A)); writeList(p, 3, Arrays.asList(Arrays.asList(B, A)));
      writeFloat(p, 4, 4f); writeInt(p, 5, 5); writeInt(p, 6, 6); writeFloat(p, 7, 7f);
      writeBoolean(p, 8, true); writeBoolean(p, 9, true); });
    roundTrip(PolylineOptions.CREATOR, p -> {
      writeInt(p, 1, 1); writeTypedList(p, 2, Arrays.asList(A, B)); writeFloat(p, 3, 3f); writeInt(p, 4, 4);
      writeFloat(p, 5, 5f); writeBoolean(p, 6, true); writeBoolean(p, 7, true); });
    // Field 1000 sits between fields 1 and 2, so the creator must accept ids out of numeric order
    // and the writer must emit this same order.
    OfferType offerType = (OfferType) roundTrip(OfferType.CREATOR,
        p -> { writeString(p, 1, "saved_offers"); writeInt(p, 1000, 0); writeInt(p, 2, 4); });
    roundTrip(com.google.android.m4b.maps.m.k_2.CREATOR, p -> {
      writeString(p, 1, "{}"); writeInt(p, 1000, 1); writeParcelable(p, 2, A, 0); writeString(p, 3, "t");
      writeTypedList(p, 4, Arrays.asList(offerType)); writeString(p, 5, "c"); writeString(p, 6, "d"); });
    // The first field holds 2 here rather than the 1 most other objects start with; the Bundle in
    // field 3 is checked for its "k" entry afterwards.
    BitmapDescriptorParcelable image = (BitmapDescriptorParcelable) roundTrip(BitmapDescriptorParcelable.CREATOR,
        p -> { writeInt(p, 1, 2); writeInt(p, 2, 3); writeBundle(p, 3, extras); });
    assertEquals("v", image.getExtras().getString("k"));
    roundTrip(CameraUpdateParcelable.CREATOR, p -> { writeInt(p, 1, 7); writeInt(p, 2, 8); writeBundle(p, 3, extras); });
    roundTrip(GroundOverlayOptionsParcelable.CREATOR, p -> { writeInt(p, 1, 1); writeParcelable(p, 2, image, 0); });
    roundTrip(MarkerOptionsParcelable.CREATOR, p -> { writeInt(p, 1, 1); writeParcelable(p, 2, image, 0); });
  }

  @Test
  public void tileOverlayOptionsAskTheirProviderForTiles() {
    // The stub answers zoom levels up to 20 with a Tile built from its x and y, and throws
    // RemoteException above that.
    DataVersion.Stub provider = new DataVersion.Stub() {
      @Override
      public Tile getTile(int x, int y, int zoom) throws RemoteException {
        if (zoom > 20) throw new RemoteException();
        return new Tile(1, x, y, null);
      }
    };
    TileOverlayOptions options = TileOverlayOptionsCreator.readFromParcel(object(p -> {
      writeInt(p, 1, 1); writeBinder(p, 2, provider); }));
    // Width 3 is the x of 3 that the stub passes straight into its Tile.
    assertEquals(3, options.getTileProvider().getTile(3, 4, 5).width);
    // Zoom 21 makes the stub throw, and the provider read from the parcel returns null instead of
    // rethrowing.
    assertNull(options.getTileProvider().getTile(3, 4, 21));
    // Without its field 5 the overlay fades in.
    assertTrue(options.getFadeIn());
  }

  @Test
  public void unknownFieldsAreSkippedAndOverreadsRefused() {
    // Field 99 comes first and is not one LatLngBounds reads; it is skipped and fields 2 and 3
    // still read.
    LatLngBounds bounds = LatLngBounds.CREATOR.createFromParcel(object(p -> {
      writeString(p, 99, "from a newer sender"); writeParcelable(p, 2, A, 0); writeParcelable(p, 3, B, 0); }));
    assertEquals(new LatLngBounds(A, B), bounds);

    // The object claims 4 bytes, but its int field reads 4 more past that end.
    Parcel p = Parcel.obtain();
    int begin = beginObject(p);
    // The object holds only this header int, which announces field 1 with 4 bytes of data; those 4
    // bytes lie past the object's end, where 7 is written next, and the creator must refuse to
    // read them.
    p.writeInt((4 << 16) | 1);
    finishObject(p, begin);
    p.writeInt(7);
    p.setDataPosition(0);
    assertThrows(ParcelReadException.class, () -> Tile.CREATOR.createFromParcel(p));
  }
}
