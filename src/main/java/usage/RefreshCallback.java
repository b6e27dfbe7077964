package usage;

import maintenance2.NoConnectionDialog;

/**
 * Fetches the compare data again when the no-connection dialog asks for a retry.
 */
public final class RefreshCallback implements NoConnectionDialog.RetryListener {

    public final CompareUsageFragment fragment;

    /**
     * Instantiates a new Refresh callback.
     *
     * @param fragment the compare usage fragment
     */
    public RefreshCallback(CompareUsageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRetry() {
        fragment.fetchCompareData();
    }
}
