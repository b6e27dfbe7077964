/*
 * Click handler for the payment amount dialog. Mode 0 reacts to the other-amount option: it marks
 * the payment-due and other-amount containers selected according to the payment-due radio button
 * and swaps white and theme text colours between the two options. Unless isCr is true, it then
 * switches the dialog's selected amount type to 2 and refreshes the dialog. Any other mode
 * dismisses the dialog while allowing state loss.
 */
package app.billing.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.DialogFragment;
import com.pelnelio.scm.application.GlobalAccess;
import com.pelnelio.scm.application.widget.SCMEditText;
import com.pelnelio.scm.application.widget.SCMTextView;
import com.sus.scm_cosd.R;
import java.util.Objects;

public final class PaymentOptionClickListener implements View.OnClickListener {
    public final int mode;
    public final PaymentAmountDialogFragment owner;

    public PaymentOptionClickListener(PaymentAmountDialogFragment paymentAmountDialog, int i) {
        this.mode = i;
        this.owner = paymentAmountDialog;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                PaymentAmountDialogFragment dialog = this.owner;
                ViewGroup constraintLayout2 = null;
                RadioButton appCompatRadioButton = (AppCompatRadioButton) dialog.findCachedView(R.id.rbPaymentDue);
                boolean paymentDueEnabled = false;
                // The payment-due container is updated only when its radio button exists and is
                // enabled; a disabled option keeps its container's current selected state.
                if (appCompatRadioButton != null && appCompatRadioButton.isEnabled()) {
                    paymentDueEnabled = true;
                }
                // Because && short-circuits, the assignment inside the condition runs only when
                // paymentDueEnabled is true.
                if (paymentDueEnabled && (constraintLayout2 = (ConstraintLayout) dialog.findCachedView(R.id.clPaymentDue)) != null) {
                    RadioButton appCompatRadioButton2 = (AppCompatRadioButton) dialog.findCachedView(R.id.rbPaymentDue);
                    boolean paymentDueChecked = true;
                    if (appCompatRadioButton2 == null || !appCompatRadioButton2.isChecked()) {
                        paymentDueChecked = false;
                    }
                    constraintLayout2.setSelected(paymentDueChecked);
                }
                ViewGroup constraintLayout3 = (ConstraintLayout) dialog.findCachedView(R.id.clOtherAmount);
                if (constraintLayout3 != null) {
                    RadioButton appCompatRadioButton3 = (AppCompatRadioButton) dialog.findCachedView(R.id.rbPaymentDue);
                    // Other amount is selected whenever payment due is not checked, including when
                    // that radio button is missing.
                    constraintLayout3.setSelected(!(appCompatRadioButton3 != null && appCompatRadioButton3.isChecked()));
                }
                ViewGroup viewGroup3 = (ConstraintLayout) dialog.findCachedView(R.id.clPaymentDue);
                // Colours follow the container's selected state, not the radio button directly.
                // For example, a disabled, unchecked payment-due option whose container stayed
                // selected still gets the white payment-due colouring.
                if (viewGroup3 != null && viewGroup3.isSelected()) {
                    TextView textView2 = (SCMTextView) dialog.findCachedView(R.id.tvPaymentDue);
                    if (textView2 != null) {
                        Context context = GlobalAccess.getAppContext();
                        // The selected option's text is white and the other option's text and hint
                        // use the theme colour; the else branch reverses this.
                        textView2.setTextColor(context.getColor(R.color.white));
                    }
                    EditText editText = (SCMEditText) dialog.findCachedView(R.id.tvOtherAmount);
                    if (editText != null) {
                        Context context2 = GlobalAccess.getAppContext();
                        editText.setTextColor(context2.getColor(R.color.app_theme_color));
                    }
                    SCMEditText sCMEditText = (SCMEditText) dialog.findCachedView(R.id.tvOtherAmount);
                    if (sCMEditText != null) {
                        Context context3 = GlobalAccess.getAppContext();
                        sCMEditText.setHintTextColor(context3.getColor(R.color.app_theme_color));
                    }
                } else {
                    TextView textView3 = (SCMTextView) dialog.findCachedView(R.id.tvPaymentDue);
                    if (textView3 != null) {
                        Context context4 = GlobalAccess.getAppContext();
                        textView3.setTextColor(context4.getColor(R.color.app_theme_color));
                    }
                    EditText editText2 = (SCMEditText) dialog.findCachedView(R.id.tvOtherAmount);
                    if (editText2 != null) {
                        Context context5 = GlobalAccess.getAppContext();
                        editText2.setTextColor(context5.getColor(R.color.white));
                    }
                    SCMEditText sCMEditText2 = (SCMEditText) dialog.findCachedView(R.id.tvOtherAmount);
                    if (sCMEditText2 != null) {
                        Context context6 = GlobalAccess.getAppContext();
                        sCMEditText2.setHintTextColor(context6.getColor(R.color.white));
                    }
                }
                Boolean bool = dialog.isCr();
                // isCr must be non-null here, or the click throws after the colours have already
                // changed.
                Objects.requireNonNull(bool);
                // Type 2 is set and the dialog refreshed only when the type actually changes, so
                // repeated clicks do not refresh again; when isCr is true the type is left alone.
                if (!bool.booleanValue() && dialog.getSeletedPayAmountType() != 2) {
                    dialog.setSeletedPayAmountType(2);
                    dialog.updateSelectionState();
                    return;
                }
                return;
            default:
                DialogFragment dialog2 = this.owner;
                // dismissAllowingStateLoss lets the dialog close even after its state has been
                // saved, where plain dismiss would throw.
                dialog2.dismissAllowingStateLoss();
                return;
        }
    }
}
