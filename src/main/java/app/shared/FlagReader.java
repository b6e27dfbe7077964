/*
 * Declares two no-argument boolean queries, isEnabled and isDefault.
 */
package app.shared;

public interface FlagReader {
    boolean isEnabled();
    boolean isDefault();
}
