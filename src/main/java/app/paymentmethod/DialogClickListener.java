/*
 * Handles dialog button clicks for the card detail fragment. Type 0 cancels: it reports result
 * code 0 (Activity.RESULT_CANCELED), with no data, to the target fragment, then tells the
 * fragment's action listener to dismiss.
 */
package app.paymentmethod;

import android.view.View;

import androidx.fragment.app.Fragment;

import app.listeners.SyncListener;

public final class DialogClickListener implements View.OnClickListener {

    public final int type;

    public final CardDetailFragment fragment;

    public DialogClickListener(CardDetailFragment fragment, int i) {
        this.type = i;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View it) {
        switch (this.type) {
            case 0: {
                CardDetailFragment cardFragment = this.fragment;
                checks.Preconditions.checkNotNullParameter(cardFragment, "this$0");
                Fragment targetFragment = cardFragment.getTargetFragment();
                if (targetFragment != null) {
                    // The target request code is echoed back so the target can match this answer
                    // to its request; with no target fragment, nothing is reported.
                    targetFragment.onActivityResult(cardFragment.getTargetRequestCode(), 0, null);
                }
                // The dismiss callback runs whether or not a target fragment exists.
                SyncListener syncListener = cardFragment.actionListener;
                if (syncListener != null) {
                    syncListener.onDismiss();
                    break;
                }
                break;
            }
            case 1: {
                CardDetailFragment cardFragment = this.fragment;
                checks.Preconditions.checkNotNullParameter(cardFragment, "this$0");
                break;
            }
            default: {
                CardDetailFragment cardFragment = this.fragment;
                checks.Preconditions.checkNotNullParameter(cardFragment, "this$0");
                break;
            }
        }
    }
}
