package app.billing.ui;

import app.account.model.ViewActions;
import app.password.PasswordValidator;

import java.util.List;

/**
 * On successful validation, tells the host's callback3 to cancel.
 */
public final class ValidationResultListener implements PasswordValidator.ValidationListener {

        public final ReviewPayBillFragment host;

        @Override
        public void onValidationSuccess(List<String> values) {
            ViewActions viewActions = host.callback3;
            if (viewActions != null) {
                // A null callback3 makes success a no-op.
                viewActions.onCancel();
            }
        }

        @Override
        public void onValidationFailed(List<String> errors) {
        }

    public ValidationResultListener(ReviewPayBillFragment fragment) {
        this.host = fragment;
    }
}
