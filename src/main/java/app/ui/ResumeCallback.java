package app.ui;

import androidx.fragment.app.FragmentManager;

import checks.Preconditions;

/**
 * Runs the owner's onResume on every back stack change, so that screen refreshes when it becomes
 * visible again.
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
        fragment.onResume();
    }
}
