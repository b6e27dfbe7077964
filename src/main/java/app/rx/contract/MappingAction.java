/*
 * Combines Mapper and ValueAction into one type with no members of its own.
 */
package app.rx.contract;

public interface MappingAction<T, V> extends Mapper<T, V>, ValueAction<V> {
}
