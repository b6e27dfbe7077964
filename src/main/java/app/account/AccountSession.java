/*
 * The private constructor allows no instances, so the type serves only as a path to inherited
 * statics.
 */
package app.account;

/**
 * Another name of session.SessionManager (preferences and service accounts); its static members
 * are reached through this name.
 */
public final class AccountSession extends session.SessionManager {

    private AccountSession() {
    }
}
