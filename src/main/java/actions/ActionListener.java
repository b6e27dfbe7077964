/*
 * A single abstract method with no default, so every implementer decides what a failure's
 * exception means.
 */
package actions;

/**
 * Callback told when an action fails (implemented by app.device.security.SecurityUtils, which
 * ignores the failure).
 */
public interface ActionListener {
    void onFailure(Exception e);
}
