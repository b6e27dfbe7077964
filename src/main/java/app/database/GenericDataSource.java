/*
 * Empty interface that declares no methods, constants or nested types.
 */
package app.database;

public interface GenericDataSource {
}
