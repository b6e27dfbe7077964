/*
 * Static helper that calls commit on the transaction it is given. commit schedules the work
 * instead of running it at once, and a transaction that was committed can't be committed again.
 */
package app.extensions;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

/**
 * What the screens' FragmentManager.commit { ... } calls became: the transaction built on the
 * manager is committed. The text argument is the name kotlinc gave the manager expression.
 */
public final class FragmentExtensionsKt {
    private FragmentExtensionsKt() {
    }

    public static void commit(FragmentManager fragmentManager, String expression, FragmentTransaction transaction) {
        transaction.commit();
    }
}
