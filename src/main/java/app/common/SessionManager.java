package app.common;

import java.util.ArrayList;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import app.account2.Language;
import app.account3.Triplet;
import app.task.ClearTableTask;
import maintenance.UserAccount;

import org.json.JSONObject;

import kotlin.jvm.internal.Intrinsics;

/**
 * Static session state; loginData is a lazy cache over stored preferences. The preferences and the
 * service accounts are the members of session.SessionManager, reached through this name too.
 */
public class SessionManager extends session.SessionManager {
    public static final SessionManager INSTANCE = null;
    public static UserAccount loginData;
    public static final ArrayList<Language> callbacks = new ArrayList<>(0);
    /** The supported languages, the same list as callbacks. */
    public static final ArrayList<Language> languages = callbacks;

    /**
     * Blocks the caller until the table clear finishes. Interrupts and failures are only logged,
     * and the caches are cleared anyway.
     */
    public static final void clearSession() {
        session.SessionManager.remove("com.pelnelio.scm.login_token");
        session.SessionManager.remove("com.pelnelio.scm.KEY_LOGIN_DATA_DATA");
        session.SessionManager.remove("com.pelnelio.scm.SESSION_TOKEN");
        ClearTableTask clearTask = ClearTableTask.clearUserInstance;
        ExecutorService service = Executors.newSingleThreadExecutor();
        Future future = service.submit(clearTask);
        service.shutdown();
        try {
            future.get();
        } catch (InterruptedException e) {
            app.log.ErrorLogger.log(e);
        } catch (ExecutionException e) {
            app.log.ErrorLogger.log(e);
        }
        session.SessionManager.cachedServiceAddresses = null;
        loginData = null;
    }

    public static final String getEncryptionKey() {
        return (String) session.SessionManager.getSecureValue("ENC_KEY", "", null, 4);
    }

    /**
     * Loads from storage only while the cache is null, so clearSession forces a reload on the next
     * call.
     */
    /**
     * Pay-bill step flags of the session: a file payment goes straight to step two; a payment
     * extension of three days or more with a route key asks the convenience fee first.
     */
    public static boolean IS_FILE_PAY;
    public static boolean CUR_PAY_EXTRN_3_DAY_PLUS_AMT;
    public static String routeKey5 = "";

    public static String getRouteKey5() {
        return routeKey5;
    }

    public static final UserAccount getLoginData() {
        if (loginData == null) {
            loginData = loadLoginData();
        }
        return loginData;
    }

    /**
     * Missing stored data parses as "{}"; malformed JSON is rethrown unchecked.
     */
    public static final UserAccount loadLoginData() {
        try {
            return UserAccount.fromJson(new JSONObject((String) session.SessionManager.getValue("com.pelnelio.scm.KEY_LOGIN_DATA_DATA", "{}", null, 4)));
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    public static final String getPreLoginEncryptionKey() {
        return (String) session.SessionManager.getValue("com.pelnelio.scm.PRELOGIN_ENCRYPTION_KEY", "", null, 4);
    }

    public static final String getPreLoginEncKey() {
        return (String) session.SessionManager.getSecureValue("PRELOGIN_ENC_KEY", "", null, 4);
    }

    public static final boolean hasLoginData() {
        return getLoginData() != null && !isLoginDataEmpty();
    }

    /**
     * Caller must have login data; an empty login id means no real user.
     */
    public static final boolean isLoginDataEmpty() {
        UserAccount account = getLoginData();
        Intrinsics.checkNotNull(account);
        return account.getLoginId().length() == 0;
    }

    /**
     * Old entries are removed before the new pair is written, so stale values are not left behind
     * if a write is skipped.
     */
    public static final void savePreLoginToken(Triplet preLoginTokenId) {
        Intrinsics.checkNotNullParameter(preLoginTokenId, "preLoginTokenId");
        session.SessionManager.removeSecure("com.pelnelio.scm.PRELOGIN_TOKEN_KEY");
        session.SessionManager.remove("com.pelnelio.scm.PRELOGIN_TOKENID");
        session.SessionManager.putSecureValue("com.pelnelio.scm.PRELOGIN_TOKEN_KEY", preLoginTokenId.second, null, 4);
        session.SessionManager.putValue("com.pelnelio.scm.PRELOGIN_TOKENID", preLoginTokenId.first, null, 4);
    }

    /**
     * True while no user is logged in: a 401 is then answered by fetching a new pre-login token and
     * sending the request again.
     */
    public static final boolean canAutoLogin() {
        return isLoginDataEmpty();
    }

    public static final boolean canRestoreSession() {
        return canAutoLogin();
    }

    public static final boolean hasSession() {
        return canAutoLogin();
    }

    public static final void saveSession(Triplet preLoginTokenId) {
        savePreLoginToken(preLoginTokenId);
    }

    // Rethrows a checked exception without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
