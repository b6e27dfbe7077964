/*
 * Static helper that commits an already prepared fragment transaction; building the transaction is
 * the caller's job.
 */
package transactions;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

/**
 * Commits a fragment transaction for a screen that replaces its container's content without a
 * back stack entry.
 */
public final class TransactionHelper {
    private TransactionHelper() {
    }

    /**
     * Commits the transaction. The expression text (Kotlin's null-check message for the manager's
     * fragment list) is not used.
     */
    public static void commitTransaction(FragmentManager fragmentManager, String expression, FragmentTransaction transaction) {
        // commit() schedules the transaction to run later and throws if the host's state was
        // already saved.
        transaction.commit();
    }
}
