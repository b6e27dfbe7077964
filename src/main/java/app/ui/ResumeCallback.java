package app.ui;

import androidx.fragment.app.FragmentManager;

import checks.Preconditions;

/**
 * Runs the owner's onResume on a back stack change that brings it back on top of the screens
 * added over it, so that screen refreshes when it becomes visible again.
 */
public final class ResumeCallback implements FragmentManager.OnBackStackChangedListener {
    public final BaseFragment owner;

    public ResumeCallback(BaseFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onBackStackChanged() {
        BaseFragment fragment = this.owner;
        Preconditions.checkNotNullParameter(fragment, "this$0");
        if (fragment.cameBackOnTop()) {
            fragment.onResume();
        }
    }
}
