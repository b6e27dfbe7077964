/*
 * Reports whether a FragmentManager holds any fragment yet, so a screen can tell its first
 * fragment from later ones.
 */
package fragments;

import androidx.fragment.app.FragmentManager;

/**
 * Checks on a fragment manager's fragments, as the screens that add a fragment to their container
 * ask them before putting the transaction on the back stack.
 */
public final class FragmentChecks {
    private FragmentChecks() {
    }

    /**
     * True when the manager holds no fragment yet. The second argument is the expression text the
     * callers pass along with the list (Kotlin's null-check message); it is not used.
     */
    public static boolean hasNoFragments(FragmentManager fragmentManager, String expression) {
        // Only fragments held by this manager count. A manager whose fragments were all removed
        // counts as empty again.
        return fragmentManager.getFragments().isEmpty();
    }
}
