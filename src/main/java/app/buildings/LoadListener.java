/*
 * Callback that receives a TileLoader with its loaded building records, or with null once that
 * loader's load is marked complete.
 */
package app.buildings;

import java.util.Collection;

public interface LoadListener
{
    void onLoaded(final TileLoader p0, final Collection p1);
}
