/*
 * Retry handler for the no-connection dialog: it reruns FaqFragment.loadFaq only when the failed
 * event's tag is GET_FAQ, the tag loadFaq sends, and otherwise does nothing.
 */
package faq;

import checks.Preconditions;
import app.response2.ResultEvent;
import maintenance2.NoConnectionDialog.RetryListener;

public final class FaqRefreshListener implements RetryListener {
    public final ResultEvent event;
    public final FaqFragment fragment;

    public FaqRefreshListener(ResultEvent event, FaqFragment fragment) {
        this.event = event;
        this.fragment = fragment;
    }

    @Override
    public void onRetry() {
        // areEqual compares the tag with GET_FAQ, so a null tag or any other tag leaves the
        // dialog's retry without effect.
        if (Preconditions.areEqual(event.tag, "GET_FAQ")) {
            fragment.loadFaq();
        }
    }
}
