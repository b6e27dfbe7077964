/*
 * Retry hook for the no-connection dialog: each retry asks the high usage alert fragment to load
 * its alert data again.
 */
package usage;

import maintenance2.NoConnectionDialog;

public final class ReloadCallback implements NoConnectionDialog.RetryListener{

    private final HighUsageAlertFragment fragment;


    /**
     * Instantiates a new Reload callback.
     *
     */
    public ReloadCallback(HighUsageAlertFragment fragment) {
        this.fragment=fragment;
      }

    @Override

    public void onRetry() {
        fragment.loadHighUsageAlert();
  }


}
