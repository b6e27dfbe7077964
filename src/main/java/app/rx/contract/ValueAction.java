/*
 * Action subtype with no members of its own, extended by both Mapper and MappingAction.
 */
package app.rx.contract;

public interface ValueAction<V> extends Action<V> {
}
