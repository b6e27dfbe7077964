/*
 * Exposes two boolean values, a primary flag and a secondary flag.
 */
package app.shared;

public interface BooleanFlagSource {
    boolean primaryFlag();

    boolean secondaryFlag();
}
