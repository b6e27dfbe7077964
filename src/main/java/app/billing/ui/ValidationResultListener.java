/*
 * Password validation listener acting for a ReviewDetailsFragment. It reads the host's fields only
 * when a result arrives, so it uses whatever callback3 and review type hold at that moment.
 */
package app.billing.ui;

import app.account.model.ReviewPayBillCallback;
import app.password.PasswordValidator;

import java.util.List;

/**
 * On successful validation, tells the host's callback3 that the review is confirmed.
 */
public final class ValidationResultListener implements PasswordValidator.ValidationListener {

        public final ReviewDetailsFragment host;

        @Override
        public void onValidationSuccess(List<String> values) {
            ReviewPayBillCallback callback = host.callback3;
            // When callback3 is unset, success has no effect.
            if (callback != null) {
                callback.onReviewConfirmed(host.getReviewType());
            }
        }

        /**
         * A failed validation is ignored here; nothing reaches the callback.
         */
        @Override
        public void onValidationFailed(List<String> errors) {
        }

    public ValidationResultListener(ReviewDetailsFragment fragment) {
        this.host = fragment;
    }
}
