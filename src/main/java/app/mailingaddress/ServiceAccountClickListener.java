/*
 * Handles two clicks on the service account screen, chosen by the index given at construction.
 * Index 0 starts ServiceAccountActivity for a new service account with request code 1103. Any
 * other index marks, among the accounts in the fragment's accountAdapter, the one matching the
 * fragment's selectedAccount, rebinds the list so the adapter shows the new selection, then asks
 * the fragment to fetch the account address.
 */
package app.mailingaddress;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnelio.scm.module.switch_account.view.ServiceAccountActivity;
import com.sus.scm_cosd.R;

import java.util.Iterator;

import checks.Preconditions;
import model.AccountAdapterItem;
import model.AccountData;

public final class ServiceAccountClickListener implements View.OnClickListener {

    public final int index;
    public final ServiceAccountFragment fragment;

    public ServiceAccountClickListener(ServiceAccountFragment fragment, int index) {
        this.index = index;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        switch (this.index) {
            case 0:
                ServiceAccountFragment hostFragment = this.fragment;
                Preconditions.checkNotNullParameter(hostFragment, "this$0");
                ServiceAccountActivity.Launcher launcher = ServiceAccountActivity.launcher;
                Bundle bundle = new Bundle();
                FragmentActivity activity = hostFragment.getActivity();
                Preconditions.checkNotNull(activity);
                // Started from the fragment rather than its activity, so the result comes back to
                // the fragment with request code 1103; the activity is required non-null to build
                // the intent.
                hostFragment.startActivityForResult(launcher.createIntent(bundle, activity, "SERVICE_ACCOUNT_NEW"), 1103);
                return;
            default:
                ServiceAccountFragment listFragment = this.fragment;
                Preconditions.checkNotNullParameter(listFragment, "this$0");
                AccountAdapterItem accountAdapterItem = listFragment.accountAdapter;
                Iterable iterable = accountAdapterItem == null ? null : accountAdapterItem.accounts;
                // The accounts list is asserted non-null, so this path depends on the account
                // observer having stored an item with accounts first.
                Preconditions.checkNotNull(iterable);
                Iterator it = iterable.iterator();
                // Mark the account matching the selected account's number, premise and service as selected
                while (it.hasNext()) {
                    AccountData accountData = (AccountData) it.next();
                    boolean isSelected;
                    String accountNumber = accountData.accountNumber;
                    AccountData selectedAccount = listFragment.selectedAccount;
                    // An account counts as selected only when account number, premise id and
                    // service id all equal selectedAccount's; with selected A1/P1/S1, an account
                    // A1/P1/S2 gets false. When selectedAccount is null every field is compared
                    // against null.
                    if (Preconditions.areEqual(accountNumber, selectedAccount == null ? null : selectedAccount.accountNumber)) {
                        String premiseId = accountData.premiseId;
                        AccountData selectedPremise = listFragment.selectedAccount;
                        if (Preconditions.areEqual(premiseId, selectedPremise == null ? null : selectedPremise.premiseId)) {
                            String serviceId = accountData.serviceId;
                            AccountData selectedService = listFragment.selectedAccount;
                            String selectedServiceId = null;
                            if (selectedService != null) {
                                selectedServiceId = selectedService.serviceId;
                            }
                            if (Preconditions.areEqual(serviceId, selectedServiceId)) {
                                isSelected = true;
                            } else {
                                isSelected = false;
                            }
                        } else {
                            isSelected = false;
                        }
                    } else {
                        isSelected = false;
                    }
                    accountData.isSelected = isSelected;
                }
                RecyclerView recyclerView = (RecyclerView) listFragment._$_findCachedViewById(R.id.rcvServiceAccountList);
                if (recyclerView != null) {
                    RecyclerView.Adapter adapter = recyclerView.getAdapter();
                    if (adapter != null) {
                        // notifyDataSetChanged makes the adapter rebind every row, and binding
                        // reads isSelected to show either the active indicator or the make-default
                        // link.
                        adapter.notifyDataSetChanged();
                    }
                }
                listFragment.fetchAccountAddress();
                return;
        }
    }
}
