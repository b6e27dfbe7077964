/*
 * A ProtoList of Integer elements that adds no methods of its own.
 */
package app.shared;

public interface IntegerList extends ProtoList<Integer> {}
