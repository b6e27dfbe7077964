/*
 * Handles clicks for two controls of the payment amount dialog, picking the behaviour from the
 * action code given at construction. Action 0 reads the typed amount, works out the amount for the
 * selected type, and either closes the dialog and reports it or shows an alert. Any other action
 * marks the "other amount" option as selected and swaps text colours between it and the
 * payment-due row. Both paths read and write state held by the dialog, namely the selected pay
 * amount type and other_amount.
 */
package app.billing.ui;

import android.content.Context;
import android.text.Editable;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;

import app.common.ScmAlertDialog;
import app.common.ViewUtilsKt;
import com.pelnelio.scm.application.GlobalAccess;
import com.pelnelio.scm.application.widget.SCMEditText;
import com.pelnelio.scm.application.widget.SCMTextView;
import com.sus.scm_cosd.R;
import kotlin.jvm.internal.Intrinsics;
import strings.StringResolver;

public final class OtherAmountClickListener implements View.OnClickListener {
    /**
     * 0 runs the confirm path; every other value runs the other-amount selection path.
     */
    public final int action;
    public final PaymentAmountDialogFragment fragment;

    public OtherAmountClickListener(PaymentAmountDialogFragment paymentAmountDialogFragment, int i) {
        this.action = i;
        this.fragment = paymentAmountDialogFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.action) {
            case 0: {
                PaymentAmountDialogFragment paymentAmountDialogFragment = this.fragment;
                Intrinsics.checkNotNullParameter(paymentAmountDialogFragment, "this$0");
                AppCompatEditText amountField = (SCMEditText) paymentAmountDialogFragment.findCachedView(R.id.tvOtherAmount);
                Editable typed;
                String input;
                String cleaned;
                if (amountField != null && (typed = amountField.getText()) != null && (input = typed.toString()) != null) {
                    // Strips commas and dollar signs before parsing, e.g. "$1,250.50" becomes
                    // "1250.50", which parses to 1250.5.
                    cleaned = text.StringUtils.replace(text.StringUtils.replace(input, ",", "", false, 4), "$", "", false, 4);
                } else {
                    cleaned = null;
                }
                // 0.0 is the default passed in, used when the field or its text is missing.
                double amount = ViewUtilsKt.parseDoubleOrDefault(cleaned, 0.0d);
                // The typed amount is stored even when another pay type is selected, so it
                // survives a later switch back to "other".
                paymentAmountDialogFragment.setOther_amount(amount);
                int method = paymentAmountDialogFragment.getSeletedPayAmountType();
                // Type 1 forces 0.0, which always fails the check below and shows the alert. Type
                // 2 uses the dialog's total, and any other type keeps the typed amount. For
                // example, with type 2 and a total of 45.0, the dialog closes and reports 45.0.
                if (method == 1) {
                    amount = 0.0d;
                } else if (method == 2) {
                    amount = paymentAmountDialogFragment.getTotalAmount();
                }
                if (amount > 0.0d) {
                    // The dialog is dismissed before the listener hears of the choice; with no
                    // listener set, the amount is dropped silently.
                    paymentAmountDialogFragment.dismiss();
                    PaymentAmountDialogFragment.PaymentAmountListener paymentAmountListener = paymentAmountDialogFragment.getListener();
                    if (paymentAmountListener != null) {
                        paymentAmountListener.onAmountSelected(amount, paymentAmountDialogFragment.getSeletedPayAmountType());
                    }
                } else {
                    ScmAlertDialog.DialogHelper dialogHelper = ScmAlertDialog.helper;
                    String message = StringResolver.getLabel(R.string.ML_BillDashboard_Span_Msg_EnterAllMandInfo);
                    FragmentActivity activity = paymentAmountDialogFragment.getActivity();
                    // Throws if the dialog is no longer attached to an activity, so the alert
                    // cannot be shown detached.
                    Intrinsics.checkNotNull(activity);
                    // 2044 is the defaults mask for the many optional alert parameters left null
                    // or false here.
                    ScmAlertDialog.DialogHelper.showAlert(dialogHelper, message, activity, null, false, null, null, null, null, null, null, false, 2044);
                }
                return;
            }
            default: {
                PaymentAmountDialogFragment dialogFragment = this.fragment;
                Intrinsics.checkNotNullParameter(dialogFragment, "this$0");
                ConstraintLayout constraintLayout = (ConstraintLayout) dialogFragment.findCachedView(R.id.clOtherAmount);
                if (constraintLayout != null) {
                    AppCompatRadioButton otherAmountButton = (AppCompatRadioButton) dialogFragment.findCachedView(R.id.rbOtherAmount);
                    // The container's selected state mirrors whether the other-amount radio is
                    // checked.
                    constraintLayout.setSelected(otherAmountButton != null && otherAmountButton.isChecked());
                }
                AppCompatRadioButton paymentDueButton = (AppCompatRadioButton) dialogFragment.findCachedView(R.id.rbPaymentDue);
                // The payment-due row is only touched while its radio is enabled, and it takes the
                // opposite state to the other-amount radio.
                if (paymentDueButton != null && paymentDueButton.isEnabled()) {
                    ConstraintLayout paymentDueLayout = (ConstraintLayout) dialogFragment.findCachedView(R.id.clPaymentDue);
                    if (paymentDueLayout != null) {
                        AppCompatRadioButton otherAmountButton = (AppCompatRadioButton) dialogFragment.findCachedView(R.id.rbOtherAmount);
                        paymentDueLayout.setSelected(!(otherAmountButton != null && otherAmountButton.isChecked()));
                    }
                }
                ConstraintLayout otherAmountLayout = (ConstraintLayout) dialogFragment.findCachedView(R.id.clOtherAmount);
                // Colours follow the container state set above: when selected, the other-amount
                // text and hint turn white and the payment-due text takes the theme colour;
                // otherwise the colours are swapped.
                if (otherAmountLayout != null && otherAmountLayout.isSelected()) {
                    EditText otherAmountText = (SCMEditText) dialogFragment.findCachedView(R.id.tvOtherAmount);
                    if (otherAmountText != null) {
                        Context context = GlobalAccess.getAppContext();
                        otherAmountText.setTextColor(context.getColor(R.color.white));
                    }
                    EditText otherAmountHint = (SCMEditText) dialogFragment.findCachedView(R.id.tvOtherAmount);
                    if (otherAmountHint != null) {
                        Context context = GlobalAccess.getAppContext();
                        otherAmountHint.setHintTextColor(context.getColor(R.color.white));
                    }
                    AppCompatRadioButton paymentDueRadio = (AppCompatRadioButton) dialogFragment.findCachedView(R.id.rbPaymentDue);
                    if (paymentDueRadio != null && paymentDueRadio.isEnabled()) {
                        TextView textView = (SCMTextView) dialogFragment.findCachedView(R.id.tvPaymentDue);
                        if (textView != null) {
                            Context context = GlobalAccess.getAppContext();
                                textView.setTextColor(context.getColor(R.color.app_theme_color));
                        }
                    }
                } else {
                    EditText otherAmountText = (SCMEditText) dialogFragment.findCachedView(R.id.tvOtherAmount);
                    if (otherAmountText != null) {
                        Context context = GlobalAccess.getAppContext();
                        otherAmountText.setTextColor(context.getColor(R.color.app_theme_color));
                    }
                    EditText otherAmountHint = (SCMEditText) dialogFragment.findCachedView(R.id.tvOtherAmount);
                    if (otherAmountHint != null) {
                        Context context = GlobalAccess.getAppContext();
                        otherAmountHint.setHintTextColor(context.getColor(R.color.app_theme_color));
                    }
                    AppCompatRadioButton paymentDueRadio = (AppCompatRadioButton) dialogFragment.findCachedView(R.id.rbPaymentDue);
                    if (paymentDueRadio != null && paymentDueRadio.isEnabled()) {
                        TextView textView = (SCMTextView) dialogFragment.findCachedView(R.id.tvPaymentDue);
                        if (textView != null) {
                            Context context = GlobalAccess.getAppContext();
                                textView.setTextColor(context.getColor(R.color.white));
                        }
                    }
                }
                int method = dialogFragment.getSeletedPayAmountType();
                // If "other" (type 3) is already chosen, focus moves to the amount field and the
                // keyboard opens. Otherwise the type switches to 3 and updateSelectionState
                // refreshes the dialog, after colours were set from the radio state as it stood
                // before the switch.
                if (method == 3) {
                    EditText focusField = (SCMEditText) dialogFragment.findCachedView(R.id.tvOtherAmount);
                    if (focusField != null) {
                        focusField.requestFocus();
                    }
                    SCMEditText keyboardField = (SCMEditText) dialogFragment.findCachedView(R.id.tvOtherAmount);
                    if (keyboardField != null) {
                        Context context = dialogFragment.getContext();
                        ViewUtilsKt.showKeyboard(keyboardField, context);
                    }
                } else {
                    dialogFragment.setSeletedPayAmountType(3);
                    dialogFragment.updateSelectionState();
                }
                return;
            }
        }
    }
}
