package app.shared;

public interface IntPredicate {

    /**
     * Returns whether the given number is accepted.
     */
    boolean isDefinedNumber(int number);
}
