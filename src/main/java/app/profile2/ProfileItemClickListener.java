/*
 * Reports clicks on an account row's two controls to the adapter's item listener. Action 0 sends
 * "account_Switch" and any other action sends "viewPlan_click". Each call carries the row's
 * AccountData and the position given when the listener was created.
 */
package app.profile2;

import android.view.View;

import checks.Preconditions;
import model.AccountData;

public final class ProfileItemClickListener implements View.OnClickListener {
    public final int action;
    public final ProfileAccountAdapter.ViewHolder holder;
    public final AccountData item;
    public final int position;

    public ProfileItemClickListener(ProfileAccountAdapter.ViewHolder viewHolder, AccountData profileListItem, int n, int n2) {
        this.action = n2;
        this.holder = viewHolder;
        this.item = profileListItem;
        // The position is the one given when the listener was made, and it is passed through
        // unchanged.
        this.position = n;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0: {
                ProfileAccountAdapter.ViewHolder viewHolder = this.holder;
                AccountData profileListItem = this.item;
                int n = this.position;
                Preconditions.checkParameter(viewHolder, "this$0");
                Preconditions.checkParameter(profileListItem, "$profileListItem");
                // The listener is read from the holder at click time, so a holder without one
                // ignores the click.
                ProfileAccountAdapter.OnItemActionListener listener = viewHolder.listener;
                if (listener != null) {
                    listener.onItemAction(profileListItem, "account_Switch", n);
                }
                return;
            }
            default: {
                ProfileAccountAdapter.ViewHolder viewHolder = this.holder;
                AccountData profileListItem = this.item;
                int n = this.position;
                Preconditions.checkParameter(viewHolder, "this$0");
                Preconditions.checkParameter(profileListItem, "$profileListItem");
                ProfileAccountAdapter.OnItemActionListener listener = viewHolder.listener;
                if (listener != null) {
                    listener.onItemAction(profileListItem, "viewPlan_click", n);
                }
                return;
            }
        }
    }
}
