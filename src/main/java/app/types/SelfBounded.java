/*
 * Marker interface with a recursive bound: T must itself implement SelfBounded of T.
 */
package app.types;

public interface SelfBounded<T extends SelfBounded<T>> {
}
