/*
 * An uninstantiable subclass of session.SessionManager whose private constructor leaves only
 * SessionManager's static members to use.
 */
package app.prefs;

/**
 * Another name of session.SessionManager (preferences and service accounts); its static members
 * are reached through this name.
 */
public final class PreferenceHelper extends session.SessionManager {

    private PreferenceHelper() {
    }
}
