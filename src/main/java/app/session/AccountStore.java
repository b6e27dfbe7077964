/*
 * Cannot be instantiated; the private constructor leaves only the static members inherited from
 * SessionManager in use.
 */
package app.session;

/**
 * Another name of session.SessionManager (preferences and service accounts); its static members
 * are reached through this name.
 */
public final class AccountStore extends session.SessionManager {

    private AccountStore() {
    }
}
