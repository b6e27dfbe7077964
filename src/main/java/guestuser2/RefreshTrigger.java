/*
 * Retry callback for the no-connection dialog that re-runs the screen's handling of the stored
 * event's action tag.
 */
package guestuser2;

import maintenance2.NoConnectionDialog;

import app.response2.ResultEvent;

public final class RefreshTrigger implements NoConnectionDialog.RetryListener {
    public final InviteUserFragment screen;
    public final ResultEvent model;

    public RefreshTrigger(InviteUserFragment invoker, ResultEvent result) {
        screen = invoker;
        model = result;
    }

    @Override
    public void onRetry() {
        screen.handleActionTag(model.actionTag);
    }
}
