/*
 * Marker interface with no methods; DependencyContainer gives it special handling for components
 * that publish events.
 */
package dependency.api;

public interface CollectionListener {
}
