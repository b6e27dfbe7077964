/*
 * Enum of two constants, ANNUAL and TIP, carrying no data or behaviour.
 */
package app.efficiency2;

public enum SavingsPlanType {
    ANNUAL(),
    TIP();

    private SavingsPlanType() {
    }
}
