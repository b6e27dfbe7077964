/*
 * Completes the new-message form once validation passes. The fragment submits its message, a
 * success dialog is shown when the fragment still has a context, and the screen then navigates
 * back. Failed validation does nothing here.
 */
package app.message;

import android.os.Bundle;

import com.sus.scm_cosd.R;

import java.util.List;

import strings.StringResolver;
import success.SuccessArgsBuilder;
import success.SuccessDialogFragment;
import kotlin.jvm.internal.Intrinsics;
import app.password.PasswordValidator;

public final class FeedbackSubmitCallback implements PasswordValidator.ValidationListener {
    public final NewMessageFragment fragment;

    public FeedbackSubmitCallback(NewMessageFragment newMessageFragment) {
        this.fragment = newMessageFragment;
    }

    @Override
    public void onValidationFailed(List<String> list) {
        Intrinsics.checkNotNullParameter(list, "errors");
    }

    @Override
    public void onValidationSuccess(List<String> list) {
        Intrinsics.checkNotNullParameter(list, "values");
        NewMessageFragment newMessageFragment = this.fragment;
        // The validated message is sent before it is confirmed.
        newMessageFragment.submitMessage();
        // Without a context the dialog is skipped, but goBack still runs, so the screen closes
        // either way.
        if (newMessageFragment.getContext() != null) {
            SuccessArgsBuilder successArgsBuilder = new SuccessArgsBuilder();
            successArgsBuilder.setTransactionStatusLabel(newMessageFragment.getLocalizedString(R.string.ML_Msg_Sucess));
            successArgsBuilder.setTransactionId("Confirmation#: 0000888");
            successArgsBuilder.setTransactionMessage(StringResolver.getString(R.string.ML_MESSAGE_RECEIVED_WILL_GET_BACK));
            Bundle build = successArgsBuilder.build();
            // The dialog goes to the activity's fragment manager rather than this fragment's, so
            // it is not tied to the screen that goBack leaves next.
            SuccessDialogFragment.Companion.show(newMessageFragment.requireActivity().getSupportFragmentManager(), build, null, null);
        }
        this.fragment.goBack();
    }
}
