/*
 * Runs the pull-to-refresh action of a list screen. The kind fixed at construction decides what
 * owner is cast to and which reload runs.
 */
package executor;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.sus.scm_cosd.R;

import app.message.MessagingFragment;

/**
 * Pull-to-refresh of a list screen; kind picks the screen. 1: the message list reloads the
 * current folder from its first page (the screen's own loading state shows the progress, so the
 * swipe indicator is put away at once).
 */
public final class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    public final Object owner;
    public final int kind;

    public RefreshListener(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void onRefresh() {
        switch (kind) {
            case 1: {
                // For kind 1, owner must be a MessagingFragment, or the cast throws
                // ClassCastException.
                MessagingFragment fragment = (MessagingFragment) owner;
                SwipeRefreshLayout layout = (SwipeRefreshLayout) fragment._$_findCachedViewById(R.id.srlMessages);
                // The cached view lookup can return null, so the indicator is cleared only when
                // the layout is found.
                if (layout != null) {
                    layout.setRefreshing(false);
                }
                // Switching to the type that is already selected reruns the load of the current
                // folder.
                fragment.switchNotificationType(fragment.selectedNotificationType);
                break;
            }
            // Any other kind ignores the refresh.
            default:
        }
    }
}
