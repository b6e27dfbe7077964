/*
 * Handles two BillingHistoryFragment buttons. The branch is fixed by the kind given at
 * construction, and each click reads the fragment's state afresh.
 */
package app.billing.ui;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import com.pelnelio.scm.module.browser.view.SCMIFrameBrowserActivity;
import com.sus.scm_cosd.R;
import analytics.AnalyticsTracker;

/**
 * Click listener for BillingHistoryFragment; kind 0 tracks a Pay_Bill event and any other kind opens the
 * bill inserts page.
 */
public final class ViewClickListener2 implements View.OnClickListener {
    public final int kind;
    public final BillingHistoryFragment owner;

    public ViewClickListener2(BillingHistoryFragment billingFragment2, int i10) {
        this.kind = i10;
        this.owner = billingFragment2;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                BillingHistoryFragment fragment = this.owner;
                checks.Preconditions.checkNotNullParameter(fragment, "this$0");
                AnalyticsTracker listener = fragment.getFragmentCommListener();
                // Without a communication listener the click records nothing and has no other
                // effect.
                if (listener != null) {
                    String str3="Pay_Bill";
                    listener.trackEvent(str3, null);
                    break;
                }
                break;
            default:
                BillingHistoryFragment fragment2 = this.owner;
                checks.Preconditions.checkNotNullParameter(fragment2, "this$0");
                FragmentActivity activity = fragment2.requireActivity();
                checks.Preconditions.checkNotNullExpressionValue(activity, "requireActivity()");
                String localizedString = fragment2.getLocalizedString(R.string.ML_Billing_Insert);
                // The browser activity receives the bill inserts address and the localized title
                // as extras, and FLAG_ACTIVITY_NEW_TASK is added to the intent.
                Intent putExtra = new Intent(activity, SCMIFrameBrowserActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).putExtra("com.pelnelio.scm.KEY_LAUNCH_URL", "https://www.utility.example/public-utilities/customer-service/billing/bill-inserts").putExtra("com.pelnelio.scm.KEY_TITLE", localizedString);
                // requireActivity throws IllegalStateException when the fragment is detached. The
                // result for request 1999 comes back to the activity's onActivityResult.
                activity.startActivityForResult(putExtra, 1999);
                break;
        }
    }
}
