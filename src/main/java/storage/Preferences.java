/*
 * Exists only as a name; the private constructor prevents creating instances.
 */
package storage;

/**
 * Another name of session.SessionManager (preferences and service accounts); its static members
 * are reached through this name.
 */
public final class Preferences extends session.SessionManager {

    private Preferences() {
    }
}
