/*
 * get returns Object, so each caller casts it to the flag's type.
 */
package app.flags;

/** Hands out the current value of a remote-config flag each time it is asked. */
public interface Provider {
    Object get();
}
