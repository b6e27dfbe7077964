/*
 * Declares one no-argument boolean check, isReady.
 */
package app.shared;

public interface Readiness {
    boolean isReady();
}
