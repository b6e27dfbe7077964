package helpers;

import android.content.Context;

import app.account3.AccountInfo;

import java.util.List;

import session.SessionManager;

/**
 * Helpers of the login response: a preference write and the service-account list of the user.
 */
public final class Helpers {

    private Helpers() {
    }

    public static void savePreference(String key, Object value, Context context, int mask) {
        SessionManager.putValue(key, value, context, mask);
    }

    /**
     * Keeps the user's service accounts for the session; the account marked default becomes the
     * current one.
     */
    public static void prepareAccountList(List<AccountInfo> accounts) {
        SessionManager.updateServiceAddresses(accounts);
    }
}
