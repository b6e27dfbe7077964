/*
 * Retry callback for GuestUserFragment's no-connection dialog that reloads the list only when the
 * failed event carries the guest-list tag.
 */
package guestuser2;

import app.response2.ResultEvent;
import maintenance2.NoConnectionDialog;

import java.util.Objects;

public final class GuestUsersTagListener implements NoConnectionDialog.RetryListener {
    public final GuestUserFragment fragment;
    public final ResultEvent response;

    public GuestUsersTagListener(GuestUserFragment fragment, ResultEvent response) {
        this.fragment = fragment;
        this.response = response;
    }

    @Override
    public void onRetry() {
        GuestUserFragment fragment = this.fragment;
        String tag = response.tag;
        // Objects.equals accepts a null tag; any tag other than the one loadGuestUsers sends makes
        // the retry do nothing.
        if (Objects.equals(tag, "GET_GUEST_USERS_TAG")) {
            fragment.loadGuestUsers();
        }
    }
}
