/*
 * Returns the stored login data as the user profile, or null when none is kept.
 */
package app.common;

import maintenance.UserAccount;

/**
 * The profile of the logged-in user, as stored at login.
 */
public final class ProfileStore {

    public static final ProfileStore INSTANCE = new ProfileStore();

    private ProfileStore() {
    }

    public static UserAccount getUserProfile() {
        // hasLoginData is asked first, so a session without login data yields null.
        return SessionManager.hasLoginData() ? SessionManager.getLoginData() : null;
    }

    public static boolean hasProfile() {
        return getUserProfile() != null;
    }
}
