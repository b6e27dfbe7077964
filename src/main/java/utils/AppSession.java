/*
 * Cannot be instantiated; the inherited static members are the only way in.
 */
package utils;

/**
 * Another name of app.common.SessionManager (login data, preferences, accounts); its static members
 * are reached through this name.
 */
public final class AppSession extends app.common.SessionManager {

    private AppSession() {
    }
}
