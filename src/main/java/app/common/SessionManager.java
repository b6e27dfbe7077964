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
 * Static session state; loginData is a lazy cache over stored preferences.
 */
public final class SessionManager {
    public static final SessionManager INSTANCE = null;
    public static UserAccount loginData;
    public static final ArrayList<Language> callbacks = new ArrayList<>(0);

    /**
     * Blocks the caller until the table clear finishes. Interrupts and failures are only logged,
     * and the caches are cleared anyway.
     */
    public static final void clearSession() {
        storage.Preferences.remove("com.pelnelio.scm.login_token");
        storage.Preferences.remove("com.pelnelio.scm.KEY_LOGIN_DATA_DATA");
        storage.Preferences.remove("com.pelnelio.scm.SESSION_TOKEN");
        ClearTableTask clearTask = ClearTableTask.INSTANCE;
        ExecutorService service = Executors.newSingleThreadExecutor();
        Future future = service.submit(clearTask);
        service.shutdown();
        try {
            future.get();
        } catch (InterruptedException e) {
            logging.ErrorLogger.log(e);
        } catch (ExecutionException e) {
            logging.ErrorLogger.log(e);
        }
        storage.Preferences.cachedAccount = null;
        loginData = null;
    }

    public static final String getEncryptionKey() {
        return (String) storage.Preferences.getSecureValue("ENC_KEY", "", null, 4);
    }

    /**
     * Loads from storage only while the cache is null, so clearSession forces a reload on the next
     * call.
     */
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
            return UserAccount.fromJson(new JSONObject((String) storage.Preferences.getValue("com.pelnelio.scm.KEY_LOGIN_DATA_DATA", "{}", null, 4)));
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    public static final String getPreLoginEncryptionKey() {
        return (String) storage.Preferences.getValue("com.pelnelio.scm.PRELOGIN_ENCRYPTION_KEY", "", null, 4);
    }

    public static final String getPreLoginEncKey() {
        return (String) storage.Preferences.getSecureValue("PRELOGIN_ENC_KEY", "", null, 4);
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
        storage.Preferences.removeSecure("com.pelnelio.scm.PRELOGIN_TOKEN_KEY");
        storage.Preferences.remove("com.pelnelio.scm.PRELOGIN_TOKENID");
        storage.Preferences.putSecureValue("com.pelnelio.scm.PRELOGIN_TOKEN_KEY", preLoginTokenId.second, null, 4);
        storage.Preferences.putValue("com.pelnelio.scm.PRELOGIN_TOKENID", preLoginTokenId.first, null, 4);
    }

    // Rethrows a checked exception without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
