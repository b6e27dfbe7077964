/*
 * Retry listener that reloads the power fragment's recommendations when the retried action is
 * RECOMMENDATIONS.
 */
package app.efficiency2;

import java.util.Objects;

import app.response2.ResultEvent;
import kotlin.jvm.internal.Intrinsics;
import maintenance2.NoConnectionDialog;

/**
 * Reloads recommendations when the failed request is retried
 */
public final class RecommendationsCallback implements NoConnectionDialog.RetryListener {
    public final PowerFragment fragment;
    public final ResultEvent event;

    public RecommendationsCallback(PowerFragment fragment, ResultEvent event) {
        this.fragment = fragment;
        this.event = event;
    }

    @Override
    public void onRetry() {
        PowerFragment fragment = this.fragment;
        String action = this.event.action;

        // A null fragment throws NullPointerException here; any action other than RECOMMENDATIONS
        // does nothing.
        Objects.requireNonNull(fragment);
        if (Intrinsics.areEqual(action, "RECOMMENDATIONS")) {
            fragment.loadRecommendations();
        }
    }
}
