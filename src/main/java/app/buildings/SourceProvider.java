/*
 * Factory that BuildingRepository uses for its sources; a null from createSource for the newer
 * list path makes the repository try "/building.list" instead.
 */
package app.buildings;

public interface SourceProvider
{
    BuildingSource createDefaultSource();
    
    BuildingSource createSource(final String p0);
}
