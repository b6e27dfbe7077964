/*
 * One Observer class serves several billing screens, and onChanged branches on kind. Kind 3
 * handles a failed billing request on BillingActivity, 14 fills PaymentPlanFragment2's plan screen
 * from an OptionList, and 7 carries DirectDebitStep1Fragment2's entered details to the next step.
 * Any other kind only closes a BaseFragment's progress. Each branch closes the owner's progress
 * first and then returns, so no case falls into the next. The value is cast inside each branch,
 * and setVisible copes with views the current layout lacks.
 */
package observers;

import android.view.View;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import com.sus.scm_cosd.R;

import com.pelnelio.scm.module.billing.view.BillingActivity;

import app.account.model.OptionList;
import app.account.model.PaymentPlan;
import app.billing.ui.PaymentPlanFragment2;
import app.billing.ui2.PaymentScheduleAdapter;
import app.common.ScmAlertDialog;
import app.response2.ResultEvent;
import app.ui.BaseFragment;
import ui.adapter.delegate.DelegateManager;
import ui.adapter.delegate.MultiTypeAdapter;

import java.util.ArrayList;

/**
 * One Observer type for several billing screens; kind picks the screen's handler, and owner and
 * value must be of the types that handler casts to.
 */
public final class ObserverDispatcher implements Observer<Object> {
    public final Object owner;
    public final int kind;

    public ObserverDispatcher(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    /**
     * Null views, such as ids absent from the current layout, are skipped; hidden views use GONE,
     * so they take no space.
     */
    private static void setVisible(View view, boolean visible) {
        if (view != null) {
            view.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void onChanged(Object value) {
        // Any kind not listed here reaches the default branch, which requires owner to be a
        // BaseFragment.
        switch (kind) {
            case 3: {
                // A failed billing request: the progress is closed and the message shown; an
                // expired session goes back to the login.
                BillingActivity activity = (BillingActivity) owner;
                ResultEvent event = (ResultEvent) value;
                activity.dismissProgress();
                // Only code 401 takes the session-expired path; every other code, 500 for example,
                // shows event.message.
                if (event.code == 401) {
                    ScmAlertDialog.helper.showSessionExpired(activity);
                } else {
                    ScmAlertDialog.helper.showMasked(event.message, activity, null, false, null, null, null, null, null, null, false, 2044);
                }
                return;
            }
            case 14: {
                // PaymentPlanFragment2, the customer's payment plan: an active plan shows its
                // instalments and the cancel button, none the enrol offer.
                PaymentPlanFragment2 fragment = (PaymentPlanFragment2) owner;
                fragment.dismissDialog();
                fragment.accountInfo = (OptionList) value;
                // A null OptionList and a list without an active option both leave plan null, and
                // that shows the enrol offer.
                PaymentPlan plan = fragment.accountInfo == null ? null : fragment.accountInfo.getActiveOption();
                // The enrol offer and the plan details are set from opposite tests, so exactly one
                // of them shows.
                setVisible(fragment.findViewCached(R.id.clUnEnrolled), plan == null);
                setVisible(fragment.findViewCached(R.id.cvEnrollmentDetail), plan != null);
                setVisible(fragment.findViewCached(R.id.btnCancel), plan != null);
                RecyclerView installments = (RecyclerView) fragment.findViewCached(R.id.rcvInstallments);
                if (plan != null && installments != null) {
                    ArrayList<Object> rows = new ArrayList<>();
                    // Rows are numbered from 1: a plan with three schedules gives items 1, 2 and 3
                    // for indices 0 to 2.
                    for (int i = 0; i < plan.schedules.size(); i++) {
                        rows.add(new PaymentScheduleAdapter.PaymentScheduleModule.PaymentScheduleItem(plan.schedules.get(i), i + 1));
                    }
                    // A new adapter is built on each change and replaces the list's previous one;
                    // PaymentScheduleAdapter is registered under key 1.
                    DelegateManager delegates = new DelegateManager();
                    delegates.addDelegate(1, new PaymentScheduleAdapter());
                    installments.setAdapter(new MultiTypeAdapter(rows, delegates));
                }
                return;
            }
            case 7: {
                // The pre-login direct debit's customer was found: its second step opens with the
                // details sent.
                app.billing.ui.DirectDebitStep1Fragment2 fragment = (app.billing.ui.DirectDebitStep1Fragment2) owner;
                fragment.dismissDialog();
                boolean byAbn = ((android.widget.RadioButton) fragment.findViewCached(com.sus.scm_cosd.R.id.rbABN)).isChecked();
                // The birth date is converted from the fragment's dateFormat to MM/dd/yyyy. For
                // example, "31/12/1990" read as dd/MM/yyyy gives "12/31/1990". With ABN chosen,
                // the date is the empty text.
                String dob = byAbn ? "" : app.common.DateUtils.INSTANCE.convertDateFormat(fragment.dateOfBirthField.getFilteredText(), fragment.dateFormat, "MM/dd/yyyy");
                ((analytics.AnalyticsTracker) fragment.requireActivity()).openModule("DIRECT_DEBIT_STEP_2", app.billing.ui.AutoPayFragment2.createArguments(
                        fragment.customerNameField.getFilteredText(), fragment.postCodeField.getFilteredText(), byAbn ? "2" : "1", dob,
                        byAbn ? fragment.abnField.getFilteredText() : ""));
                return;
            }
            default: {
                // The screen's data arrived: its progress is closed.
                ((BaseFragment) owner).dismissDialog();
            }
        }
    }
}
