/*
 * Mutable holder that its setters fill field by field after construction; only type is fixed.
 */
package app.savings;

/**
 * A saving breakdown of the demand-response summary (AccountMonthlySaving, or a program's
 * EventSaving): saved units, saved amount and incentive earned, kept as the server's strings.
 * type is the kind the parser builds it as: 1 for the account's monthly saving, 2 for an event's.
 */
public final class SavingsData {
    public final int type;
    /**
     * Every field starts as an empty string, so a value that is never set reads as "" and not as
     * null.
     */
    public String savedUnits = "";
    public String savedAmount = "";
    public String incentiveEarned = "";

    public SavingsData(int type) {
        this.type = type;
    }

    public final void setSavedUnits(String savedUnits) {
        this.savedUnits = savedUnits;
    }

    public final void setSavedAmount(String savedAmount) {
        this.savedAmount = savedAmount;
    }

    public final void setIncentiveEarned(String incentiveEarned) {
        this.incentiveEarned = incentiveEarned;
    }
}
