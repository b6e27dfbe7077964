package androidx.fragment.app;

/**
 * A fragment transaction (BackStackRecord) under its shrunk name, on the public FragmentTransaction
 * API: f adds an operation (opcmd 2 = replace, otherwise add), j commits.
 */
public final class a_2 {

    private final FragmentTransaction transaction;

    public a_2(FragmentManager fragmentManager) {
        this.transaction = fragmentManager.beginTransaction();
    }

    public void f(int containerViewId, Fragment fragment, String tag, int opcmd) {
        if (opcmd == 2) {
            transaction.replace(containerViewId, fragment, tag);
        } else {
            transaction.add(containerViewId, fragment, tag);
        }
    }

    public int j() {
        return transaction.commit();
    }
}
