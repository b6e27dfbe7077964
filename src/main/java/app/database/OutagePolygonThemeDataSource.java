/*
 * Empty interface that declares no members; OutagePolygonThemeDao implements it.
 */
package app.database;

public interface OutagePolygonThemeDataSource {
}
