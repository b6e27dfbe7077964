/*
 * An InputResult check for the card number field that asks its CardDetailFragment whether a stored
 * card is being edited.
 */
package app.paymentmethod;

import app.input.InputResult;

/**
 * Card number check of the card form: a stored card being edited (its number shown masked) always
 * passes; a new number must hold 13 to 19 digits once the mask's spaces are taken out.
 */
public final class PaymentMethodCardNumber extends InputResult {

    public final CardDetailFragment fragment;

    public PaymentMethodCardNumber(CardDetailFragment fragment, String errorMessage) {
        super(errorMessage);
        this.fragment = fragment;
    }

    @Override
    public boolean isValid(String value) {
        if (fragment.isEditMode()) {
            return true;
        }
        // Only spaces are removed: "1234 5678 9012 3456" gives 16 digits and passes, "1234 5678
        // 9012" gives 12 and fails, and null or dashes fail.
        String digits = value == null ? "" : value.replace(" ", "");
        return digits.matches("[0-9]{13,19}");
    }
}
