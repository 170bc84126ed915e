// Stand-in for the maps engine's feature-details request to the tile server: it sends the
// features' ids and runs its callback once the answer is in.
package com.google.android.m4b.maps.streetview;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.List;

import tiles.TileBuffer;
import tiles.TileRequest;

public final class al_2 extends TileRequest {
  private final List features;
  private final am_2 callback;

  public al_2(List features, am_2 callback) {
    this.features = features;
    this.callback = callback;
  }

  @Override
  public int getType() {
    return 107;
  }

  @Override
  public void readInto(TileBuffer buffer) throws IOException {
    DataOutputStream out = new DataOutputStream(buffer);
    out.writeInt(features.size());
    for (Object feature : features) {
      out.writeUTF(String.valueOf(feature));
    }
  }

  @Override
  public void complete(DataInputStream response) {
    callback.a();
  }
}
