/*
 * Handles two kinds of clicks for PaymentPlanFragment2, chosen by the actionType given at
 * construction. Action 0 parses the pay-on-time discount explanation from HTML and shows it in an
 * alert under a fixed heading. Any other value calls loadPaymentPlan on the fragment. The dialog
 * path needs the fragment to be attached to an activity.
 */
package app.billing.ui;

import android.os.Build;
import android.text.Html;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import app.common.ScmAlertDialog;

public final class PayOnTimeDiscountClickListener implements View.OnClickListener {

    public final int actionType;
    public final PaymentPlanFragment2 owner;

    public PayOnTimeDiscountClickListener(PaymentPlanFragment2 owner, int actionType) {
        this.actionType = actionType;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        switch (this.actionType) {
            case 0: {
                // Pay on time discount info dialog
                PaymentPlanFragment2 context = this.owner;
                checks.Preconditions.checkNotNullParameter(context, "this$0");

                // Message with HTML bold formatting
                CharSequence htmlContent;
                // API 24 and later require the flags argument, here the legacy mode. Older
                // versions use the one-argument form.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    htmlContent = Html.fromHtml(
                            "If we are able to provide you with a fixed instalment payment plan, you may still be eligible for your pay on time discount (if this discount applies to your specific energy plan). You will receive the discount as long as you pay in full before the due date on your bill.\n\n\nHowever, if you are unable to pay <b>in full</b> by the due date, the pay on time discount won\u2019t be applied.",
                            0);
                } else {
                    htmlContent = Html.fromHtml(
                            "If we are able to provide you with a fixed instalment payment plan, you may still be eligible for your pay on time discount (if this discount applies to your specific energy plan). You will receive the discount as long as you pay in full before the due date on your bill.\n\n\nHowever, if you are unable to pay <b>in full</b> by the due date, the pay on time discount won\u2019t be applied.");
                }

                ScmAlertDialog.DialogHelper dialogHelper = ScmAlertDialog.helper;
                // The dialog receives the parsed HTML converted to a String.
                String content = String.valueOf(htmlContent);
                String heading =
                        "Important information about pay on time discounts.";
                FragmentActivity activity = context.getActivity();
                // A detached fragment has no activity, and the check fails before the dialog is
                // shown.
                checks.Preconditions.checkNotNull(activity);
                ScmAlertDialog.DialogHelper.showDialog(dialogHelper, content, activity,
                        heading, false, null,
                        null, null,
                        null, null, null, false, 2040);
                break;
            }
            default: {
                PaymentPlanFragment2 context = this.owner;
                checks.Preconditions.checkNotNullParameter(context, "this$0");
                // Any action other than 0 reloads the payment plan through the fragment.
                context.loadPaymentPlan();
                break;
            }
        }
    }
}
