/*
 * Supplies map tiles on request and defines a shared NO_TILE constant.
 */
package com.google.android.maps.model;

public interface TileProvider
{

    public static final Tile NO_TILE = new Tile();

    public abstract Tile getTile(int i, int j, int k);

}
