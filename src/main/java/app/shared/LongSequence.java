/*
 * Type for a proto list of Long values that adds no members.
 */
package app.shared;

public interface LongSequence extends ProtoList<Long> {
}
