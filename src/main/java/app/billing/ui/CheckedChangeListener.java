/*
 * Routes radio-group selection changes to one of five screens, chosen by the kind passed at
 * construction. Billing history switches between its bills and payments lists, and the power
 * screen toggles its recommendation graph. The outage list swaps planned and current items. The
 * two usage screens read a meter type from the checked button's tag and reload. The owner is
 * stored as a plain reference and cast per kind, so pairing a kind with the wrong fragment
 * subclass throws ClassCastException on the first change.
 */
package app.billing.ui;

import android.view.View;
import android.widget.RadioGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import app.account.model.BillingHistory;
import app.common.ScmAlertDialog;
import app.common.ViewUtilsKt;
import app.efficiency2.PowerFragment;
import app.ui.BaseFragment;
import com.pelnelio.scm.application.widget.SCMRadioButton;
import com.pelnelio.scm.application.widget.SCMTextView;
import com.pelnelio.scm.module.billing.model.BillingData;
import com.sus.scm_cosd.R;
import outage.list.OutageListAdapter;
import outage.list.OutageListFragment;
import strings.StringResolver;
import usage.CompareUsageFragment;
import usage.UsageOverviewFragment;

import java.util.ArrayList;

public final class CheckedChangeListener implements RadioGroup.OnCheckedChangeListener {
    /**
     * 0 is billing history, 1 power, 2 outage list, 3 usage comparison, and any other value usage
     * overview.
     */
    public final int kind;
    /**
     * Held as Object and cast to the subclass that the kind expects on every callback.
     */
    public final Object owner;

    public CheckedChangeListener(BaseFragment fragment, int i10) {
        this.kind = i10;
        this.owner = fragment;
    }

    @Override
    public final void onCheckedChanged(RadioGroup radioGroup, int i10) {
        // Meter type used when the checked id has no matching utility button
        int meterType = 1;
        switch (this.kind) {
            case 0:
                BillingHistoryFragment billingFragment = (BillingHistoryFragment) this.owner;
                checks.Preconditions.checkNotNullParameter(billingFragment, "this$0");
                // i10 is the id of the newly checked button; only rbBills and rbPayments are
                // handled here, and any other id returns without changes.
                if (i10 == R.id.rbBills) {
                    ArrayList<BillingData> arrayList;
                    BillingHistory billingHistory = billingFragment.billingData;
                    boolean z11;
                    // The no-data path runs only when billingData and its bills list both exist
                    // and the list is empty. A null billingData or a null list falls to the else
                    // branch and still calls updateList.
                    if (billingHistory != null && (arrayList = billingHistory.bills) != null && arrayList.size() == 0) {
                        z11 = true;
                    } else {
                        z11 = false;
                    }
                    if (z11) {
                        RecyclerView recyclerView = (RecyclerView) billingFragment.findViewCached(R.id.rcvBillingHistory);
                        if (recyclerView != null) {
                            // The list is hidden while the no-data dialog is up.
                            recyclerView.setVisibility(View.GONE);
                        }
                        ScmAlertDialog.DialogHelper companion = ScmAlertDialog.helper;
                        String string = StringResolver.getString(R.string.ML_Billing_History_NoData);
                        FragmentActivity e = billingFragment.requireActivity();
                        checks.Preconditions.checkNotNullExpressionValue(e, "requireActivity()");
                        // The dialog is shown on the hosting activity; requireActivity throws
                        // IllegalStateException if the fragment is no longer attached.
                        ScmAlertDialog.DialogHelper.showDialog(companion, string, e, null, false, null, null, null, null, null, null, false, 2044);
                    } else {
                        RecyclerView recyclerView2 = (RecyclerView) billingFragment.findViewCached(R.id.rcvBillingHistory);
                        if (recyclerView2 != null) {
                            // The list is made visible again in case an earlier empty result hid
                            // it.
                            recyclerView2.setVisibility(View.VISIBLE);
                        }
                        // Mode 1 lists bills, using the fragment's current filter.
                        billingFragment.updateList(billingFragment.billingData, 1, billingFragment.filter);
                    }
                    return;
                } else if (i10 == R.id.rbPayments) {
                    boolean z12;
                    BillingHistory billingHistory2 = billingFragment.billingData;
                    ArrayList<BillingData> arrayList2 = null;
                    if (billingHistory2 != null) {
                        arrayList2 = billingHistory2.recentBills;
                    }
                    // Same rule as the bills branch but applied to recentBills: only an existing,
                    // empty list counts as no payments.
                    if (billingHistory2 == null || arrayList2 == null || arrayList2.size() != 0) {
                        z12 = false;
                    } else {
                        z12 = true;
                    }
                    if (z12) {
                        RecyclerView recyclerView3 = (RecyclerView) billingFragment.findViewCached(R.id.rcvBillingHistory);
                        if (recyclerView3 != null) {
                            recyclerView3.setVisibility(View.GONE);
                        }
                        ScmAlertDialog.DialogHelper companion2 = ScmAlertDialog.helper;
                        String string2 = StringResolver.getString(R.string.ML_NoPaymentMade);
                        FragmentActivity activity = billingFragment.requireActivity();
                        checks.Preconditions.checkNotNullExpressionValue(activity, "requireActivity()");
                        ScmAlertDialog.DialogHelper.showDialog(companion2, string2, activity, null, false, null, null, null, null, null, null, false, 2044);
                        return;
                    }
                    RecyclerView recyclerView4 = (RecyclerView) billingFragment.findViewCached(R.id.rcvBillingHistory);
                    if (recyclerView4 != null) {
                        recyclerView4.setVisibility(View.VISIBLE);
                    }
                    // Mode 2 lists payments with the same filter.
                    billingFragment.updateList(billingFragment.billingData, 2, billingFragment.filter);
                    return;
                } else {
                    return;
                }
            case 1:
                PowerFragment powerFragment = (PowerFragment) this.owner;
                checks.Preconditions.checkNotNullParameter(powerFragment, "this$0");
                // rbGas draws the graph in its false mode and rbPower in its true mode; other ids
                // change nothing.
                if (i10 == R.id.rbGas) {
                    powerFragment.showRecommendationGraph(false);
                    break;
                } else if (i10 == R.id.rbPower) {
                    powerFragment.showRecommendationGraph(true);
                    break;
                } else {
                    break;
                }
            case 2:
                OutageListFragment outageFragment = (OutageListFragment) this.owner;
                OutageListFragment.Companion companion3 = OutageListFragment.Companion;
                checks.Preconditions.checkNotNullParameter(outageFragment, "this$0");
                // The zip option shows plannedItems with the sheet expanded and names not placed
                // first. The county option is the mirror case, using currentItems. Both lists are
                // static on OutageListFragment, so every instance shares them.
                if (i10 == R.id.radZip) {
                    outageFragment.isCurrentTab = false;
                    outageFragment.isSheetExpanded = true;
                    OutageListAdapter outageListAdapter = outageFragment.adapter;
                    if (outageListAdapter != null) {
                        outageListAdapter.setDisplayNameFirst(false);
                    }
                    outageFragment.loadAdapter(OutageListFragment.plannedItems);
                    return;
                } else if (i10 == R.id.radCounty) {
                    outageFragment.isCurrentTab = true;
                    outageFragment.isSheetExpanded = false;
                    OutageListAdapter outageListAdapter2 = outageFragment.adapter;
                    if (outageListAdapter2 != null) {
                        outageListAdapter2.setDisplayNameFirst(true);
                    }
                    outageFragment.loadAdapter(OutageListFragment.currentItems);
                    return;
                } else {
                    return;
                }
            case 3:
                CompareUsageFragment compareFragment = (CompareUsageFragment) this.owner;
                int i12 = CompareUsageFragment.DEFAULT_INDEX;
                checks.Preconditions.checkNotNullParameter(compareFragment, "this$0");
                // Each utility button carries its meter type as its tag text. getTag().toString()
                // throws NullPointerException if the checked button has no tag or its cached
                // lookup returns null. An unmatched id keeps meterType at 1.
                switch (i10) {
                    case R.id.rbUtilityGas :
                        meterType = ViewUtilsKt.parseIntOrZero(((SCMRadioButton) compareFragment.getCachedView(R.id.rbUtilityGas)).getTag().toString(), 0,1);
                        break;
                    case R.id.rbUtilityPower:
                        meterType = ViewUtilsKt.parseIntOrZero(((SCMRadioButton) compareFragment.getCachedView(R.id.rbUtilityPower)).getTag().toString(), 0,1);
                        break;
                    case R.id.rbUtilitySolar:
                        meterType = ViewUtilsKt.parseIntOrZero(((SCMRadioButton) compareFragment.getCachedView(R.id.rbUtilitySolar)).getTag().toString(), 0,1);
                        break;
                    case R.id.rbUtilityWater:
                        meterType = ViewUtilsKt.parseIntOrZero(((SCMRadioButton) compareFragment.getCachedView(R.id.rbUtilityWater)).getTag().toString(), 0,1);
                        break;
                    default:
                        break;
                }
                // meterType is stored before the reload calls, so they run after the fragment
                // holds the newly chosen type.
                compareFragment.meterType = meterType;
                compareFragment.loadCompareFilter();
                compareFragment.updateMeterTypeMode();
                return;
            default:
                UsageOverviewFragment overviewFragment = (UsageOverviewFragment) this.owner;
                int i13 = UsageOverviewFragment.DEFAULT_INDEX;
                checks.Preconditions.checkNotNullParameter(overviewFragment, "this$0");
                // Same tag parsing as the comparison branch, here feeding the overview fragment.
                switch (i10) {
                    case R.id.rbUtilityGas :
                        meterType = ViewUtilsKt.parseIntOrZero(((SCMRadioButton) overviewFragment.getCachedView(R.id.rbUtilityGas)).getTag().toString(), 0,1);
                        break;
                    case R.id.rbUtilityPower:
                        meterType = ViewUtilsKt.parseIntOrZero(((SCMRadioButton) overviewFragment.getCachedView(R.id.rbUtilityPower)).getTag().toString(), 0,1);
                        break;
                    case R.id.rbUtilitySolar:
                        meterType = ViewUtilsKt.parseIntOrZero(((SCMRadioButton) overviewFragment.getCachedView(R.id.rbUtilitySolar)).getTag().toString(), 0,1);
                        break;
                    case R.id.rbUtilityWater:
                        meterType = ViewUtilsKt.parseIntOrZero(((SCMRadioButton) overviewFragment.getCachedView(R.id.rbUtilityWater)).getTag().toString(), 0,1);
                        break;
                    default:
                        break;
                }
                overviewFragment.meterType = meterType;
                // The green-button label is hidden on every meter change, before filters, mode and
                // alert visibility are refreshed.
                SCMTextView sCMTextView5 = (SCMTextView) overviewFragment.getCachedView(R.id.tvGreenButton);
                if (sCMTextView5 != null) {
                    sCMTextView5.setVisibility(View.GONE);
                }
                overviewFragment.updateFilterData();
                overviewFragment.refreshMode();
                overviewFragment.updateAlertVisibility();
                return;
        }
    }
}
