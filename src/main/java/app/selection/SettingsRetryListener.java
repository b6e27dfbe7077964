/*
 * Retry hook for the no-connection dialog. It replays the failed request by handing the stored
 * event's tag to onApiTagResult, which refetches for GET_SETTINGS_TAG, saves again for
 * SAVE_SETTINGS_TAG and ignores other tags.
 */
package app.selection;

import app.response2.ResultEvent;
import maintenance2.NoConnectionDialog;

public final class SettingsRetryListener implements NoConnectionDialog.RetryListener {
    public final AppSettingsFragment fragment;
    public final ResultEvent request;

    public SettingsRetryListener(AppSettingsFragment fragment, ResultEvent request) {
        this.fragment = fragment;
        this.request = request;
    }

    @Override // maintenance2.NoConnectionDialog.RetryListener
    public void onRetry() {
        AppSettingsFragment appSettingsFragment = this.fragment;
        appSettingsFragment.onApiTagResult(this.request.tag);
    }
}
