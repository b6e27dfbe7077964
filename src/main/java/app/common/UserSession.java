/*
 * Answers login questions through two SessionManager classes: the login check goes to
 * session.SessionManager, and the user data comes from the SessionManager named without a package.
 */
package app.common;

import maintenance.UserAccount;

/** Whether a user is logged in, and the logged-in user's data. */
public final class UserSession {
    public static final UserSession INSTANCE = new UserSession();

    private UserSession() {
    }

    public static boolean isLoggedIn() {
        return session.SessionManager.isLoggedIn();
    }

    /** The data of the logged-in user, read from the stored login answer. */
    public static UserAccount getLoginData() {
        return SessionManager.getLoginData();
    }

    /**
     * getCurrentUser and getLoginInfo make the same read as getLoginData under other names.
     */
    public static UserAccount getCurrentUser() {
        return getLoginData();
    }

    public static UserAccount getLoginInfo() {
        return getLoginData();
    }
}
