/*
 * Empty interface with no methods, serving as the common supertype that TypedMarker extends.
 */
package app.rx.contract;

public interface Marker {
}
