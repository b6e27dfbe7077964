/*
 * Turns two view-model emissions for the profile screen into UI. The action number picks the
 * branch. Action 0 takes an AccountAdapterItem and puts its accounts into a new
 * ProfileAccountAdapter on the account RecyclerView. Any other value takes a String and shows it
 * in an alert. Both branches hide the fragment's loader first.
 */
package app.profile2;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.ActionClickListener3;
import checks.Preconditions;
import common.AlertDialogInterface;
import model.AccountAdapterItem;
import model.AccountData;

import com.sus.scm_cosd.R;

import java.util.ArrayList;

public final class AccountListObserver implements Observer {
    public final int action;
    public final ProfileFragment kind;

    public AccountListObserver(ProfileFragment profileFragment, int n) {
        this.action = n;
        this.kind = profileFragment;
    }

    @Override
    public final void onChanged(Object o) {
        // Any action other than 0 falls to the default branch, so ProfileFragment registers this
        // class with 1 for its plain-message LiveData.
        switch (this.action) {
            case 0: {
                ProfileFragment profileFragment = this.kind;
                AccountAdapterItem accountAdapterItem = (AccountAdapterItem) o;
                Preconditions.checkParameter(profileFragment, "this$0");
                // The loader is hidden before the activity check, so it goes away even when the
                // fragment is no longer attached and nothing else is shown.
                profileFragment.hideLoader();
                ArrayList<AccountData> accounts = accountAdapterItem.accounts;
                FragmentActivity activity = profileFragment.getActivity();
                if (activity != null) {
                    // A fresh adapter is built on each emission and replaces the whole list. Taps
                    // on its rows reach ProfileItemActionListener.
                    ProfileAccountAdapter adapter = new ProfileAccountAdapter(activity, accounts,
                            new ProfileItemActionListener(profileFragment));
                    RecyclerView recyclerView = (RecyclerView) profileFragment.findCachedView(R.id.rcvServiceAccountList);
                    // findCachedView returns null when the fragment has no view, and then the new
                    // adapter is dropped.
                    if (recyclerView != null) {
                        recyclerView.setAdapter(adapter);
                    }
                }
                return;
            }
            default: {
                ProfileFragment profileFragment = this.kind;
                String message = (String) o;
                Preconditions.checkParameter(profileFragment, "this$0");
                profileFragment.hideLoader();
                Preconditions.checkExpression(message, "it");
                FragmentActivity activity = profileFragment.getActivity();
                if (activity != null) {
                    AlertDialogInterface.DialogHelper.show(AlertDialogInterface.INSTANCE, message, activity, null, false, null,
                            new ActionClickListener3(profileFragment, 4), null, null, null, null, false, 2012);
                }
                return;
            }
        }
    }
}
