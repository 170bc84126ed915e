// Stand-in for the maps engine's listener of a tile fetcher: told when a tile arrives ({@code loading} true).
package app.mapview;

interface LoadingListener {
    void onLoadingChanged(boolean loading);
}
