/*
 * Empty interface that declares no members; MobileValidationsDao implements it.
 */
package app.database;

public interface MobileValidationsDataSource {
}
