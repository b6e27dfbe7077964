/*
 * Interface with two boolean accessors, named first and second; MeasurementFlags implements it.
 */
package app.shared;

public interface TwoStateFlags {
    boolean first();

    boolean second();
}
