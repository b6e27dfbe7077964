/*
 * Retry hook for the no-connection dialog: it hands the stored event's result back to the
 * fragment's retryRequest so the failed step can be issued again.
 */
package app.mailingaddress;

import app.response2.ResultEvent;
import maintenance2.NoConnectionDialog;

public final class FormStepCallback implements NoConnectionDialog.RetryListener {
    public final MailingAddressFragment fragment;
    public final ResultEvent event;

    public FormStepCallback(MailingAddressFragment fragment, ResultEvent event) {
        this.fragment = fragment;
        this.event = event;
    }

    @Override
    public void onRetry() {
        this.fragment.retryRequest(this.event.result);
    }
}
