/*
 * Immutable label and code pair, both set once in the constructor.
 */
package utils;

/**
 * One choice of the login screen's language list: the label shown and the language code.
 */
public final class MonthlyBudget {
    public final String label;
    public final String code;

    public MonthlyBudget(String label, String code) {
        this.label = label;
        this.code = code;
    }
}
