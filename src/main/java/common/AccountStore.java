/*
 * Loads the stored account details for one utility by running AccountFetchTask on a worker thread
 * and blocking until it finishes. A new single-thread executor is made for each call and shut down
 * at once.
 */
package common;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import app.account3.AccountDetails;
import app.log.ErrorLogger;
import app.task.AccountFetchTask;

/**
 * The utility's details (UtilityData row) as stored by the start-up sync, read on a worker thread
 * while the caller waits, as the screens do with AccountFetchTask. Null when none is stored or the
 * read fails.
 */
public final class AccountStore {
    public static final AccountStore INSTANCE = new AccountStore();

    private AccountStore() {
    }

    /** Kotlin default-argument form: bit 1 of mask means utilityId was not given (0). */
    public static AccountDetails getAccountDetails(AccountStore store, int utilityId, int mask) {
        // With bit 1 set, the utilityId passed in is ignored and 0 is used.
        if ((mask & 1) != 0) {
            utilityId = 0;
        }
        ExecutorService service = Executors.newSingleThreadExecutor();
        Future future = service.submit(new AccountFetchTask(utilityId));
        // shutdown does not cancel the submitted task; it lets the worker thread end once the task
        // is done.
        service.shutdown();
        try {
            // Blocks the calling thread until the task returns.
            return (AccountDetails) future.get();
        } catch (InterruptedException e) {
            ErrorLogger.log(e);
        } catch (ExecutionException e) {
            ErrorLogger.log(e);
        }
        // Reached only after an interrupt or a failure inside the task, both of which are logged.
        return null;
    }
}
