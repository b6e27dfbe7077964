/*
 * Holds a two-factor fragment and a result event so it can act as the retry callback of a
 * no-connection dialog. On retry it reads the event's value and requires the fragment to be
 * non-null.
 */
package app.mfa;

import app.response2.ResultEvent;
import maintenance2.NoConnectionDialog;

import java.util.Objects;

public final class MfaCallbackHandler implements NoConnectionDialog.RetryListener {
    public final MfaStep2Fragment fragment;
    public final ResultEvent authData;

    public MfaCallbackHandler(MfaStep2Fragment fragment, ResultEvent authData) {
        this.fragment = fragment;
        this.authData = authData;
    }

    @Override
    public void onRetry() {
        MfaStep2Fragment fragment = this.fragment;
        // Throws NullPointerException if authData is null, before the fragment check runs.
        String authValue = authData.value;
        Objects.requireNonNull(fragment);
    }
}
