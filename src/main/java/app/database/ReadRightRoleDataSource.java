/*
 * Empty interface that declares no members; ReadRightRoleDao implements it.
 */
package app.database;

public interface ReadRightRoleDataSource {
}
