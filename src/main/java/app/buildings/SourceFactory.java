package app.buildings;

/**
 * Creates TileCacheProvider and LazyTileProvider sources. It never returns null.
 */
final class SourceFactory implements SourceProvider
{
    @Override
    public final BuildingSource createDefaultSource() {
        return new TileCacheProvider();
    }
    
    @Override
    public final BuildingSource createSource(final String s) {
        return new LazyTileProvider(s);
    }
}
