/*
 * Interface with three boolean accessors, named first, second and third.
 */
package app.shared;

public interface ThreeStateFlags {
    boolean first();

    boolean second();

    boolean third();
}
