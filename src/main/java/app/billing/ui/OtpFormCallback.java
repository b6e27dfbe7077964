/*
 * Reacts to a successful pre-login payment form check by showing a dialog with the OTP
 * verification note, an agree button and a cancel button. The agree button is handled by a mode 1
 * ViewClickListener on the same fragment. The cancel button is handled by the shared
 * CancelClickListener. A failed check shows nothing.
 */
package app.billing.ui;

import androidx.fragment.app.FragmentActivity;
import app.common.ScmAlertDialog;
import app.password.PasswordValidator;
import checks.Preconditions;
import com.sus.scm_cosd.R;
import strings.StringResolver;

import java.util.List;

public final class OtpFormCallback implements PasswordValidator.ValidationListener {
    public final PreLoginPaymentsFragment fragment;

    public OtpFormCallback(PreLoginPaymentsFragment preLoginPaymentsFragment) {
        this.fragment = preLoginPaymentsFragment;
    }

    @Override
    public void onValidationSuccess(List<String> list) {
        Preconditions.checkNotNullParameter(list, "values");
        ScmAlertDialog.DialogHelper dialogHelper = ScmAlertDialog.helper;
        String note = StringResolver.resolve(R.string.ML_OTP_VerficationNote);
        FragmentActivity activity = this.fragment.getActivity();
        // The dialog needs a host activity, so the fragment must still be attached when validation
        // succeeds.
        Preconditions.checkNotNull(activity);
        String title = StringResolver.resolve(R.string.ML_OTP_Welcome);
        String agreeLabel = StringResolver.resolve(R.string.ML_IAgree);
        PreLoginPaymentsFragment fragment = this.fragment;
        ScmAlertDialog.DialogHelper.showDialog(dialogHelper, note, activity, title, false, agreeLabel, new ViewClickListener(fragment, 1), StringResolver.resolve(R.string.ML_CANCEL), CancelClickListener.INSTANCE, null, null,
                false, 1800);
    }

    @Override
    public void onValidationFailed(List<String> list) {
        Preconditions.checkNotNullParameter(list, "errors");
    }
}
