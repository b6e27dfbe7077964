/*
 * Static-only helper with one step: prepare clears SessionManager's shared selectedAccount, which
 * every later reader of the session sees.
 */
package app.switching;

import session.SessionManager;

/**
 * Gets the session ready for picking a service account: an account picked earlier in the switcher
 * is forgotten, so the account marked default decides until a new one is picked.
 */
public final class AccountSwitchHelper {

    private AccountSwitchHelper() {
    }

    public static void prepare() {
        SessionManager.selectedAccount = null;
    }
}
