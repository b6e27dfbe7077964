/*
 * Declares two yes/no checks an implementer answers: whether it is enabled and whether it is
 * configurable.
 */
package app.shared;

public interface LimitsGate {
   boolean isEnabled();

   boolean isConfigurable();
}
