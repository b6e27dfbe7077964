/*
 * Empty interface that declares no members; MetricSystemDao implements it.
 */
package app.database;

public interface MetricSystemDataSource {
}
