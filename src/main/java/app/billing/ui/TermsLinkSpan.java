/*
 * Clickable text span in EditPaymentDetailsDialog that opens the direct debit terms PDF and draws
 * as a link without an underline.
 */
package app.billing.ui;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import app.common.CommonHelper;

public final class TermsLinkSpan extends ClickableSpan {
    public final EditPaymentDetailsDialog fragment;

    public TermsLinkSpan(EditPaymentDetailsDialog editPaymentDetailsDialog) {
        this.fragment = editPaymentDetailsDialog;
    }

    @Override
    public void onClick(View view) {
        checks.Preconditions.checkNotNullParameter(view, "widget");
        // Cancels input events already queued on the host widget, so the tap handled here does not
        // also trigger them.
        view.cancelPendingInputEvents();
        CommonHelper.Helper helper = CommonHelper.helper;
        FragmentActivity activity = this.fragment.getActivity();
        // getActivity is null once the fragment is detached, so a click after that fails this
        // check.
        checks.Preconditions.checkNotNull(activity);
        helper.openRemotePdf(activity, "help_html/automatic-payment-tc.pdf", "Direct Debit Terms & Conditions", false);
    }

    @Override
    public void updateDrawState(TextPaint textPaint) {
        checks.Preconditions.checkNotNullParameter(textPaint, "ds");
        super.updateDrawState(textPaint);
        // super applies the link colour; only the underline is removed.
        textPaint.setUnderlineText(false);
    }
}
