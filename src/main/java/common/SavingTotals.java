/*
 * Holds one year's saving totals as three strings exactly as the server sends them.
 */
package common;

/**
 * An account's saving totals for the year (AccountYearlySaving): saved units, saved amount and
 * incentive earned, kept as the server's strings.
 */
public final class SavingTotals {
    /**
     * The fields start as "" rather than null, so readers can format them without null checks
     * until something assigns null.
     */
    public String savedUnits = "";
    public String savedAmount = "";
    public String incentiveEarned = "";

    /**
     * The argument is the default-value mask the callers pass; every field starts empty.
     */
    public SavingTotals(int defaults) {
    }
}
