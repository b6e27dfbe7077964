/*
 * Retry callback for the no-connection dialog. When the user retries, it hands the action string
 * of the stored result event back to the detail fragment's handleAction, so that action is
 * dispatched again.
 */
package app.mailingaddress;

import app.response2.ResultEvent;
import maintenance2.NoConnectionDialog;

public final class ActionListener implements NoConnectionDialog.RetryListener {
    public final ServiceAccountDetailFragment fragment;
    public final ResultEvent actionItem;

    public ActionListener(ServiceAccountDetailFragment serviceAccountDetailFragment, ResultEvent actionItem) {
        this.fragment = serviceAccountDetailFragment;
        this.actionItem = actionItem;
    }

    @Override
    public void onRetry() {
        fragment.handleAction(actionItem.action);
    }
}
