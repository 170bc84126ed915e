/*
 * Configures a tile overlay: visibility, z-index, fade-in, and a tile provider backed by a remote
 * delegate binder. The constructor wraps the binder with DataVersion.Stub.asInterface and, only
 * when that yields a delegate, builds a RemoteTileProvider over this object. getTileProvider
 * therefore answers through that delegate, and getDelegateBinder turns the delegate back into a
 * binder for parcelling.
 */
package com.google.android.maps.model;

import android.os.IBinder;
import android.os.Parcel;

import com.google.android.m4b.maps.model.internal.DataVersion;
import com.google.android.m4b.maps.parcel.ParcelableModel;

/**
 * Options of a tile overlay. The tile provider travels as the binder of its remote delegate;
 * getTileProvider asks that delegate for tiles.
 */
public final class TileOverlayOptions implements ParcelableModel {
  public static final TileOverlayOptionsCreator CREATOR = new TileOverlayOptionsCreator();

  private final int versionCode;
  final DataVersion delegate;
  private final TileProvider tileProvider;
  private final boolean visible;
  private final float zIndex;
  private final boolean fadeIn;

  /** No tile provider; visible, z-index 0, fading in. */
  public TileOverlayOptions() {
    this(1, null, true, 0, true);
  }

  TileOverlayOptions(int versionCode, IBinder delegate, boolean visible, float zIndex,
      boolean fadeIn) {
    this.versionCode = versionCode;
    this.delegate = DataVersion.Stub.asInterface(delegate);
    // The no-argument constructor passes a null binder, which leaves the provider null, so callers
    // of getTileProvider must handle null.
    this.tileProvider = this.delegate == null ? null : new RemoteTileProvider(this);
    this.visible = visible;
    this.zIndex = zIndex;
    this.fadeIn = fadeIn;
  }

  int getVersionCode() { return versionCode; }
  /**
   * Returns null when there is no delegate; otherwise it returns the binder the delegate wraps.
   */
  IBinder getDelegateBinder() { return delegate == null ? null : delegate.asBinder(); }
  public TileProvider getTileProvider() { return tileProvider; }
  public boolean isVisible() { return visible; }
  public float getZIndex() { return zIndex; }
  public boolean getFadeIn() { return fadeIn; }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel out, int flags) {
    TileOverlayOptionsCreator.writeToParcel(this, out);
  }
}
