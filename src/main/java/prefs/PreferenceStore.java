/*
 * The class is final and its constructor is private, so no instance or further subclass of it can
 * exist.
 */
package prefs;

/**
 * Another name of session.SessionManager (preferences and service accounts); its static members
 * are reached through this name.
 */
public final class PreferenceStore extends session.SessionManager {

    private PreferenceStore() {
    }
}
