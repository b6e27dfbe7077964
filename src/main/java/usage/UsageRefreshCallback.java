package usage;

import maintenance2.NoConnectionDialog;

/**
 * Loads the actual-versus-expected usage again after a retry from the no-connection dialog.
 */
public final class UsageRefreshCallback implements NoConnectionDialog.RetryListener {

    public final UsageDemandResponseFragment fragment;

    /**
     * Instantiates a new Usage refresh callback.
     *
     * @param fragment the demand response fragment
     */
    public UsageRefreshCallback(UsageDemandResponseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRetry() {
        fragment.fetchActualVsExpectedUsage();
    }


}
