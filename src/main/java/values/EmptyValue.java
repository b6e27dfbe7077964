/*
 * A singleton: the private constructor leaves instance as the only object, so it can be compared
 * by identity.
 */
package values;

/**
 * The single empty value that SecurityUtils.get provides.
 */
public final class EmptyValue {
    public static final EmptyValue instance = new EmptyValue();

    private EmptyValue() {
    }
}
