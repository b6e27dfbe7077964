/*
 * Handles two steps of the login response: writing one preference through SessionManager, and
 * storing the user's service accounts both in the session and in the database.
 */
package helpers;

import android.content.Context;

import app.account3.AccountInfo;
import app.log.ErrorLogger;
import app.task.ReplaceListTask;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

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
     * Keeps the user's service accounts for the session (the account marked default becomes the
     * current one) and in the ServiceAddress table, which the account choosers read
     * (DatabaseQueryTask.GET_SERVICE_ADDRESSES).
     */
    public static void prepareAccountList(List<AccountInfo> accounts) {
        // The session is updated first, so the current account is set even if the database write
        // then fails.
        SessionManager.updateServiceAddresses(accounts);
        // The write runs on its own single-thread executor, and future.get blocks until it ends.
        // This method therefore returns only after the table has been replaced, and it blocks
        // whichever thread calls it.
        ExecutorService service = Executors.newSingleThreadExecutor();
        // The list is copied, so later changes to the caller's list do not reach the task.
        Future<?> future = service.submit(new ReplaceListTask(new ArrayList<>(accounts), 3));
        // shutdown lets the submitted task finish and then releases the thread.
        service.shutdown();
        try {
            future.get();
        } catch (InterruptedException | ExecutionException e) {
            // A failed or interrupted write is only logged; the caller is not told.
            ErrorLogger.log(e);
        }
    }
}
