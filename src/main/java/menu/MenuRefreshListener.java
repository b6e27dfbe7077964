/*
 * Retry callback for the no-connection dialog: it runs the fragment's notification count request
 * again, using whichever account is selected at the time of the retry.
 */
package menu;

import maintenance2.NoConnectionDialog;

public final class MenuRefreshListener implements NoConnectionDialog.RetryListener {
    public final MenuFragment fragment;

    public MenuRefreshListener(MenuFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRetry() {
        MenuFragment fragment = this.fragment;
        fragment.loadNotificationCount();
    }
}
