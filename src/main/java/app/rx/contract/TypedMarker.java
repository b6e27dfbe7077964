/*
 * Generic form of Marker that adds a type parameter but no methods.
 */
package app.rx.contract;

public interface TypedMarker<T> extends Marker {
}
