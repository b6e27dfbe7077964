/*
 * Holds one compile-time constant, 0; the private constructor prevents instances.
 */
package app.billing.ui;

/**
 * The dialog key handling's shared default.
 */
public final class KeyDialogHost {
    public static final int DEFAULT_INT = 0;

    private KeyDialogHost() {
    }
}
