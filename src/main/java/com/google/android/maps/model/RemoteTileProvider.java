/*
 * Adapts a TileOverlayOptions delegate to the TileProvider interface by forwarding each tile
 * request to the DataVersion taken from the options' delegate field.
 */
package com.google.android.maps.model;

import android.os.RemoteException;

import com.google.android.m4b.maps.model.internal.DataVersion;

final class RemoteTileProvider
    implements TileProvider
{
    private TileOverlayOptions tileOverlayOptions;
    private final DataVersion remote;

    RemoteTileProvider(TileOverlayOptions tileoverlayoptions)
    {
        tileOverlayOptions = tileoverlayoptions;
        remote = tileOverlayOptions.delegate;
    }

    @Override
    public final Tile getTile(int i, int j, int k)
    {
        Tile tile;
        try
        {
            tile = remote.getTile(i, j, k);
        }
        catch (RemoteException remoteexception)
        {
            // A failed remote call is reported to the caller as a null tile instead of an
            // exception.
            return null;
        }
        return tile;
    }
}
