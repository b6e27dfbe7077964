/*
 * Empty interface in this package; it declares no methods or constants.
 */
package app.database;

public interface MaintenanceDataSource {
}
