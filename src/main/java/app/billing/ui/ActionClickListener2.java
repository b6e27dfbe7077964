/*
 * Handles clicks for a billing query form, with the action fixed when the listener is built.
 * Action 0 validates the subject and comments inputs together, and an AttachmentValidationListener
 * bound to the same fragment receives the outcome. Any other action shows an alert with the
 * localized file-extension validation message. The fragment's fields are read at click time, so
 * they must be set up before the view can be clicked.
 */
package app.billing.ui;

import android.content.Context;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.sus.scm_cosd.R;

import app.common.ScmAlertDialog;
import app.inputs.ValidatedTextInput;
import app.password.PasswordValidator;
import app.password.ValidationBuilder;
import checks.Preconditions;

/**
 * One class serves several buttons; the action value passed to the constructor picks the branch in
 * onClick.
 */
public final class ActionClickListener2 implements View.OnClickListener {
    public final int action;
    public final BillingQueryFragment fragment;

    public ActionClickListener2(BillingQueryFragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        // Only 0 is matched explicitly, so every other action value falls through to the
        // file-extension alert.
        switch (this.action) {
            case 0: {
                BillingQueryFragment bqf = this.fragment;
                Preconditions.checkNotNullParameter(bqf, "this$0");
                Context ctx = v.getContext();
                Preconditions.checkNotNullExpressionValue(ctx, "it.context");
                // The validator is built from the clicked view's context, so it is tied to the
                // screen that holds the button.
                PasswordValidator pv = new PasswordValidator(ctx, null);
                pv.listener = new AttachmentValidationListener(bqf);
                // The array holds exactly the two helpers; both fields must be non-null here or
                // the checks throw before validation starts.
                ValidationBuilder[] vbs = new ValidationBuilder[2];
                ValidatedTextInput si = bqf.subjectField;
                Preconditions.checkNotNull(si);
                vbs[0] = si.validationHelper;
                ValidatedTextInput ci = bqf.commentsField;
                Preconditions.checkNotNull(ci);
                vbs[1] = ci.validationHelper;
                // Both helpers are passed in one call, so the listener gets one result for the
                // form as a whole.
                pv.validateWith(vbs);
                break;
            }
            default: {
                BillingQueryFragment bqf = this.fragment;
                Preconditions.checkNotNullParameter(bqf, "this$0");
                ScmAlertDialog.DialogHelper dh = ScmAlertDialog.helper;
                // Both the alert's message and its title come from the fragment's localized
                // strings, not from the view.
                String msg = bqf.getLocalizedString(R.string.ML_VALIDATION_FILE_EXTENSION);
                FragmentActivity act = bqf.getActivity();
                Preconditions.checkNotNull(act);
                ScmAlertDialog.DialogHelper.show$default(dh, msg, act, bqf.getLocalizedString(R.string.ML_Common_spn_Message), false, null, null, null, null, null, null, false, 2040);
                break;
            }
        }
    }
}
