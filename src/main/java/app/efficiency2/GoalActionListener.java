/*
 * Retry callback from the no-connection dialog on the annual goal screen: it passes the failed
 * event's title to handleAction, which runs the matching request again.
 */
package app.efficiency2;

import maintenance2.NoConnectionDialog;
import app.response2.ResultEvent;

public final class GoalActionListener implements NoConnectionDialog.RetryListener {

    public final AnnualGoalFragment fragment;
    public final ResultEvent action;

    public GoalActionListener(AnnualGoalFragment fragment, ResultEvent action) {
        this.fragment = fragment;
        this.action = action;
    }

    @Override
    public void onRetry() {
        fragment.handleAction(action.title);
    }
}
