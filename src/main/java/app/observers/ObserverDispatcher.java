/*
 * Applies one LiveData value to one screen: the constructor fixes the owner and kind, and
 * onChanged casts both to the types that kind's branch expects. Every branch closes the progress
 * dialog first, then stores the value on the fragment and refreshes the views that show it, or
 * reports a failure. Views come from the fragment's findCachedView, and null views are skipped by
 * setVisible and the explicit checks. Alerts go through showMessage or ScmAlertDialog, and nothing
 * is shown once the fragment has no activity.
 */
package app.observers;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.Observer;

import com.pelnelio.scm.application.widget.IconTextView;
import com.sus.scm_cosd.R;

import java.util.ArrayList;
import java.util.List;

import app.account.model.BillingBudget;
import app.account.model.ConsumptionSummary;
import app.account.model.PaymentBase;
import app.billing.ui.AutoPayFragment;
import app.billing.ui.AutoPayFragment2;
import app.billing.ui.AutoPayStepOneFragment;
import app.billing.ui.BudgetMyBillFragment;
import app.billing.ui.DirectDebitStep1Fragment;
import app.billing.ui.EnrollFragment;
import app.billing.ui.EnrollPaymentPlanStepOneFragment;
import app.billing.ui.PayBillFragment2;
import app.common.ScmAlertDialog;
import app.efficiency2.EnlistDetailFragment;
import app.footprint3.FootPrintFragment;
import app.location.model.SnippetGroup;
import app.model.BudgetItem;
import app.model.PromotionUserState;
import app.payment.PaymentMethod;
import app.response2.ResultEvent;
import app.ui.BaseFragment;

/**
 * Observer of a screen's LiveData; kind picks the screen (owner) and how the value is applied.
 * Every branch first closes the screen's progress dialog.
 * 1: AutoPayFragment2, an autopay was deleted: the enrollments are loaded again.
 * 3, 21, 22: a failed request of a fragment (PendingPaymentsFragment, MyHomeReportFragment,
 * AnnualGoalFragment): 401 shows the session-expired dialog, any other code the message.
 * 6: BudgetMyBillFragment, the budget: it is kept and the usage legend rebuilt.
 * 8: DirectDebitStep1Fragment, the customer's e-bill accounts are kept and the e-bill's second
 * step opened.
 * 9: AutoPayFragment, the billing info was saved: the server's message is shown and the data
 * loaded again.
 * 11: AutoPayStepOneFragment, the payment methods are kept.
 * 12: EnrollPaymentPlanStepOneFragment, the unpaid amounts: kept and the plan fields refilled.
 * 13: EnrollFragment, the level pay status (enrolled or not): the matching panel and buttons
 * are shown.
 * 15: PayBillFragment2, a message for the user is shown.
 * 20: FootPrintFragment, the footprint locations: kept and the current view mode redrawn.
 * 27: EnlistDetailFragment, the like result: the item's like flag and count are updated and the
 * like button coloured.
 */
public final class ObserverDispatcher implements Observer<Object> {
    public final Object owner;
    public final int kind;

    public ObserverDispatcher(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onChanged(Object value) {
        // A kind not listed falls to the failed-request branch, so the owner must then be an
        // app.ui.BaseFragment and the value a ResultEvent; kind 18 forwarded by EventObserver
        // lands there too.
        switch (kind) {
            case 1: {
                AutoPayFragment2 fragment = (AutoPayFragment2) owner;
                fragment.dismissDialog();
                // The value is ignored; the deletion only triggers a fresh load.
                fragment.loadData();
                return;
            }
            case 6: {
                BudgetMyBillFragment fragment = (BudgetMyBillFragment) owner;
                fragment.dismissDialog();
                // The value is stored as it arrives, null included, and buildUsageLegend runs
                // after it.
                fragment.legendData = (BillingBudget) value;
                fragment.buildUsageLegend();
                return;
            }
            case 8: {
                DirectDebitStep1Fragment fragment = (DirectDebitStep1Fragment) owner;
                fragment.dismissDialog();
                // Emptied and refilled in place, keeping the same list object; the value must be
                // an ArrayList of PaymentBase.
                fragment.listItems.clear();
                fragment.listItems.addAll((ArrayList<PaymentBase>) value);
                // The customer was found: the e-bill's second step opens with the details sent.
                boolean byAbn = ((android.widget.RadioButton) fragment.findCachedView(R.id.rbABN)).isChecked();
                // Trace: with the ABN option checked, the type is "2", the date of birth "" and
                // the ABN text is sent; otherwise the type is "1", the date typed in
                // fragment.dateFormat is converted to MM/dd/yyyy and the ABN is "".
                String dob = byAbn ? "" : app.common.DateUtils.INSTANCE.convertDateFormat(fragment.dobInput.getFilteredText(), fragment.dateFormat, "MM/dd/yyyy");
                ((analytics.AnalyticsTracker) fragment.requireActivity()).openModule("E_BILL_STEP_2", AutoPayFragment.buildArguments(
                        fragment.customerNumberInput.getFilteredText(), fragment.postCodeInput.getFilteredText(), byAbn ? "2" : "1", dob,
                        byAbn ? fragment.abnInput.getFilteredText() : ""));
                return;
            }
            case 9: {
                AutoPayFragment fragment = (AutoPayFragment) owner;
                fragment.dismissDialog();
                showMessage(fragment, (String) value);
                // Runs whether or not showMessage displayed anything.
                fragment.loadData();
                return;
            }
            case 11: {
                AutoPayStepOneFragment fragment = (AutoPayStepOneFragment) owner;
                fragment.dismissDialog();
                // Replaced in place; the value must be a List of PaymentMethod, and no view is
                // refreshed here.
                fragment.paymentMethods.clear();
                fragment.paymentMethods.addAll((List<PaymentMethod>) value);
                return;
            }
            case 12: {
                EnrollPaymentPlanStepOneFragment fragment = (EnrollPaymentPlanStepOneFragment) owner;
                fragment.dismissDialog();
                fragment.amountData = (ConsumptionSummary) value;
                fragment.updateFieldValues();
                return;
            }
            case 13: {
                EnrollFragment fragment = (EnrollFragment) owner;
                fragment.dismissDialog();
                // The status says whether the account is on level pay: the enrolled panel and the
                // unenroll button, or the enroll button and the terms, are shown.
                boolean enrolled = Boolean.TRUE.equals(value);
                // Only Boolean.TRUE counts as enrolled; false or null do not. Example: TRUE sets
                // selectedPlanId 0, shows llEnrolled and btnUnEnroll and hides btnEnroll and
                // tncContainer; any other value sets 1 and does the reverse.
                fragment.selectedPlanId = enrolled ? 0 : 1;
                setVisible(fragment.findCachedView(R.id.llEnrolled), enrolled);
                setVisible(fragment.findCachedView(R.id.btnEnroll), !enrolled);
                setVisible(fragment.findCachedView(R.id.btnUnEnroll), enrolled);
                setVisible(fragment.findCachedView(R.id.tncContainer), !enrolled);
                // Runs after the four views are set, so whatever it changes on them is not
                // overwritten here.
                fragment.applyPermissions();
                return;
            }
            case 15: {
                PayBillFragment2 fragment = (PayBillFragment2) owner;
                fragment.dismissDialog();
                showMessage(fragment, (String) value);
                return;
            }
            case 20: {
                FootPrintFragment fragment = (FootPrintFragment) owner;
                fragment.dismissDialog();
                fragment.footPrintResponse = (SnippetGroup) value;
                // The current viewMode is passed back, so the screen stays in its mode and redraws
                // it with the new locations.
                fragment.switchContent(fragment.viewMode);
                return;
            }
            case 27: {
                EnlistDetailFragment fragment = (EnlistDetailFragment) owner;
                // Cast before the dialog closes; every read below expects a non-null state.
                PromotionUserState state = (PromotionUserState) value;
                fragment.dismissDialog();
                BudgetItem item = fragment.enlistData;
                // Without enlistData only the views change; the model keeps its old like flag and
                // count.
                if (item != null) {
                    // "0" is the not-liked value the screen reads.
                    item.liked = state.isLike() ? "1" : "0";
                    item.likeCount = state.getUpdatedCount();
                }
                Activity activity = fragment.getActivity();
                if (activity != null) {
                    // Liked uses the highlight colour and not liked the grey one; resolving them
                    // needs the activity, so a detached fragment leaves the button colour
                    // unchanged.
                    int color = activity.getColor(state.isLike() ? R.color.mailing_address_update_color : R.color.md_grey_400);
                    IconTextView likeButton = (IconTextView) fragment.findCachedView(R.id.btnLike);
                    if (likeButton != null) {
                        likeButton.setTextColor(color);
                    }
                }
                // The count view is updated even without an activity, as long as the cached view
                // is found.
                TextView likeCount = (TextView) fragment.findCachedView(R.id.likeCountTv);
                if (likeCount != null) {
                    likeCount.setText(state.getUpdatedCount());
                }
                return;
            }
            default: {
                // 3, 21, 22: the fragment's failed requests.
                BaseFragment fragment = (BaseFragment) owner;
                // Every kind not handled above arrives here, including 3, 21, 22 and 18.
                ResultEvent event = (ResultEvent) value;
                fragment.dismissDialog();
                Activity activity = fragment.getActivity();
                // The dialog is already dismissed; without an activity no alert can be shown.
                if (activity == null) {
                    return;
                }
                // 401 leads to the session-expired dialog instead of the server's text; any other
                // code shows event.message.
                if (event.errorCode == 401) {
                    ScmAlertDialog.helper.showSessionExpired(activity);
                } else {
                    ScmAlertDialog.helper.showMasked(event.message, activity, null, false, null, null, null, null, null, null, false, 2044);
                }
            }
        }
    }

    /**
     * Null views are skipped; hiding uses GONE, so hidden views take no layout space.
     */
    private static void setVisible(View view, boolean visible) {
        if (view != null) {
            view.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /** Shows the message in the app's alert dialog while the fragment is attached. */
    private static void showMessage(BaseFragment fragment, String message) {
        // A detached fragment or a null message shows nothing, and the caller carries on either
        // way.
        Activity activity = fragment.getActivity();
        if (activity != null && message != null) {
            ScmAlertDialog.helper.showMasked(message, activity, null, false, null, null, null, null, null, null, false, 2044);
        }
    }
}
