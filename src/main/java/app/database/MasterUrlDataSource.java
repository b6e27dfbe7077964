/*
 * Empty interface that declares no members; MasterUrlDao implements it.
 */
package app.database;

public interface MasterUrlDataSource {
}
