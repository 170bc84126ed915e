package app.buildings;

/**
 * Creates DefaultBuildingSource and BuildingListSource. It never returns null.
 */
final class SourceFactory implements SourceProvider
{
    @Override
    public final BuildingSource createDefaultSource() {
        return new DefaultBuildingSource();
    }
    
    @Override
    public final BuildingSource createSource(final String s) {
        return new BuildingListSource(s);
    }
}
