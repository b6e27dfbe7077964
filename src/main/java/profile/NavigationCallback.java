/*
 * When retry is pressed on the no-connection dialog, sends the failed request again by passing the
 * stored event's tag back to the fragment.
 */
package profile;

import app.response2.ResultEvent;
import maintenance2.NoConnectionDialog;

public final class NavigationCallback implements NoConnectionDialog.RetryListener {

    public final MyProfileFragment fragment;
    public final ResultEvent model;

    public NavigationCallback(MyProfileFragment fragment, ResultEvent model) {
        this.fragment = fragment;
        this.model = model;
    }

    @Override
    public void onRetry() {
        fragment.dispatchRequestTag(model.tag);
    }
}
