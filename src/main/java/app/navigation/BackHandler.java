/*
 * Each default forwards to the next, so the four names form a loop. An implementor must override
 * at least one of them; otherwise a call never returns and overflows the stack.
 */
package app.navigation;

/**
 * A screen that handles the back key itself: it returns true when it used the press (for
 * example to close a sheet or go back a step), false to let the Activity go back.
 *
 * Screens implement the check under one of four names; each name calls the next one round, so a
 * screen implements the one it uses and callers may call any.
 */
public interface BackHandler {

    default boolean handleBackPressed() {
        return onBackPressed();
    }

    default boolean onBackPressed() {
        return handleBack();
    }

    default boolean handleBack() {
        return hasBackPressHandled();
    }

    default boolean hasBackPressHandled() {
        return handleBackPressed();
    }
}
