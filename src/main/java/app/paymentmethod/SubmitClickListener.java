/*
 * Handles clicks on the card detail screen's buttons, and the int given at construction picks the
 * branch. Type 0 submits: it builds a validator that reports to PaymentRequestListener, and the
 * fragment's action and edit mode decide which card and address inputs get checked. Any type other
 * than 0, 1 or 2 sets updatedDate on the fragment's paymentMethodData from where the screen was
 * opened, then passes that data to the action listener. Every input a branch uses must exist,
 * since each is null-checked before its validation helper is taken.
 */
package app.paymentmethod;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import java.util.ArrayList;

import app.inputs.ValidatedTextInput;
import app.listeners.SyncListener;
import app.password.PasswordValidator;
import app.password.ValidationBuilder;

public final class SubmitClickListener implements View.OnClickListener {

    public final int type;

    /**
     * The fragment whose inputs, action and listeners every branch reads.
     */
    public final CardDetailFragment fragment;

    public SubmitClickListener(CardDetailFragment fragment, int i) {
        this.type = i;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View it) {
        switch (this.type) {
            case 0: {
                CardDetailFragment cardFragment = this.fragment;
                checks.Preconditions.checkNotNullParameter(cardFragment, "this$0");
                Activity activityContext = cardFragment.getActivity();
                Context applicationContext = activityContext != null ? activityContext.getApplicationContext() : null;
                // The validator needs an application context, which is null when the fragment has
                // no activity.
                checks.Preconditions.checkNotNull(applicationContext);
                PasswordValidator validator = new PasswordValidator(applicationContext, null);
                // The listener is set before any validate call is made.
                validator.listener = new PaymentRequestListener(cardFragment);
                // action 2 checks ten inputs, and action 1 checks nine for a new card or eight in
                // edit mode. Any other action validates nothing.
                int i = cardFragment.action;
                if (i != 1) {
                    if (i == 2) {
                        // action 2 collects every input, last name included, into a list and
                        // passes it to validate rather than validateWith.
                        ArrayList<ValidationBuilder> list = new ArrayList<>();
                        ValidatedTextInput cardNumberInput = cardFragment.cardNumberInput;
                        checks.Preconditions.checkNotNull(cardNumberInput);
                        list.add(cardNumberInput.validationHelper);
                        ValidatedTextInput cardHolderInput = cardFragment.cardHolderInput;
                        checks.Preconditions.checkNotNull(cardHolderInput);
                        list.add(cardHolderInput.validationHelper);
                        ValidatedTextInput expiryInput = cardFragment.expiryInput;
                        checks.Preconditions.checkNotNull(expiryInput);
                        list.add(expiryInput.validationHelper);
                        ValidatedTextInput cvvInput = cardFragment.cvvInput;
                        checks.Preconditions.checkNotNull(cvvInput);
                        list.add(cvvInput.validationHelper);
                        ValidationBuilder firstNameHelper = cardFragment.firstNameInput != null ? cardFragment.firstNameInput.validationHelper : null;
                        checks.Preconditions.checkNotNull(firstNameHelper);
                        list.add(firstNameHelper);
                        ValidationBuilder lastNameHelper = cardFragment.lastNameInput != null ? cardFragment.lastNameInput.validationHelper : null;
                        checks.Preconditions.checkNotNull(lastNameHelper);
                        list.add(lastNameHelper);
                        ValidationBuilder addressHelper = cardFragment.addressInput != null ? cardFragment.addressInput.validationHelper : null;
                        checks.Preconditions.checkNotNull(addressHelper);
                        list.add(addressHelper);
                        ValidationBuilder cityHelper = cardFragment.cityInput != null ? cardFragment.cityInput.validationHelper : null;
                        checks.Preconditions.checkNotNull(cityHelper);
                        list.add(cityHelper);
                        ValidationBuilder stateHelper = cardFragment.stateInput != null ? cardFragment.stateInput.validationHelper : null;
                        checks.Preconditions.checkNotNull(stateHelper);
                        list.add(stateHelper);
                        ValidationBuilder zipCodeHelper = cardFragment.zipCodeInput != null ? cardFragment.zipCodeInput.validationHelper : null;
                        checks.Preconditions.checkNotNull(zipCodeHelper);
                        list.add(zipCodeHelper);
                        validator.validate(list);
                        break;
                    }
                } else if (!cardFragment.isEditMode()) {
                    // For a new card under action 1 there are nine helpers: all of action 2's
                    // inputs except last name.
                    ValidationBuilder[] helpers = new ValidationBuilder[9];
                    ValidatedTextInput cardNumberInput = cardFragment.cardNumberInput;
                    checks.Preconditions.checkNotNull(cardNumberInput);
                    helpers[0] = cardNumberInput.validationHelper;
                    ValidatedTextInput cardHolderInput = cardFragment.cardHolderInput;
                    checks.Preconditions.checkNotNull(cardHolderInput);
                    helpers[1] = cardHolderInput.validationHelper;
                    ValidatedTextInput expiryInput = cardFragment.expiryInput;
                    checks.Preconditions.checkNotNull(expiryInput);
                    helpers[2] = expiryInput.validationHelper;
                    ValidatedTextInput cvvInput = cardFragment.cvvInput;
                    checks.Preconditions.checkNotNull(cvvInput);
                    helpers[3] = cvvInput.validationHelper;
                    ValidationBuilder firstNameHelper = cardFragment.firstNameInput != null ? cardFragment.firstNameInput.validationHelper : null;
                    checks.Preconditions.checkNotNull(firstNameHelper);
                    helpers[4] = firstNameHelper;
                    ValidationBuilder addressHelper = cardFragment.addressInput != null ? cardFragment.addressInput.validationHelper : null;
                    checks.Preconditions.checkNotNull(addressHelper);
                    helpers[5] = addressHelper;
                    ValidationBuilder cityHelper = cardFragment.cityInput != null ? cardFragment.cityInput.validationHelper : null;
                    checks.Preconditions.checkNotNull(cityHelper);
                    helpers[6] = cityHelper;
                    ValidationBuilder stateHelper = cardFragment.stateInput != null ? cardFragment.stateInput.validationHelper : null;
                    checks.Preconditions.checkNotNull(stateHelper);
                    helpers[7] = stateHelper;
                    ValidationBuilder zipCodeHelper = cardFragment.zipCodeInput != null ? cardFragment.zipCodeInput.validationHelper : null;
                    checks.Preconditions.checkNotNull(zipCodeHelper);
                    helpers[8] = zipCodeHelper;
                    validator.validateWith(helpers);
                    break;
                } else {
                    // In edit mode under action 1 there are eight helpers, leaving out card number
                    // and last name, with expiry and CVV first.
                    ValidationBuilder[] helpers = new ValidationBuilder[8];
                    ValidatedTextInput expiryInput = cardFragment.expiryInput;
                    checks.Preconditions.checkNotNull(expiryInput);
                    helpers[0] = expiryInput.validationHelper;
                    ValidatedTextInput cvvInput = cardFragment.cvvInput;
                    checks.Preconditions.checkNotNull(cvvInput);
                    helpers[1] = cvvInput.validationHelper;
                    ValidatedTextInput cardHolderInput = cardFragment.cardHolderInput;
                    checks.Preconditions.checkNotNull(cardHolderInput);
                    helpers[2] = cardHolderInput.validationHelper;
                    ValidationBuilder firstNameHelper = cardFragment.firstNameInput != null ? cardFragment.firstNameInput.validationHelper : null;
                    checks.Preconditions.checkNotNull(firstNameHelper);
                    helpers[3] = firstNameHelper;
                    ValidationBuilder addressHelper = cardFragment.addressInput != null ? cardFragment.addressInput.validationHelper : null;
                    checks.Preconditions.checkNotNull(addressHelper);
                    helpers[4] = addressHelper;
                    ValidationBuilder cityHelper = cardFragment.cityInput != null ? cardFragment.cityInput.validationHelper : null;
                    checks.Preconditions.checkNotNull(cityHelper);
                    helpers[5] = cityHelper;
                    ValidationBuilder stateHelper = cardFragment.stateInput != null ? cardFragment.stateInput.validationHelper : null;
                    checks.Preconditions.checkNotNull(stateHelper);
                    helpers[6] = stateHelper;
                    ValidationBuilder zipCodeHelper = cardFragment.zipCodeInput != null ? cardFragment.zipCodeInput.validationHelper : null;
                    checks.Preconditions.checkNotNull(zipCodeHelper);
                    helpers[7] = zipCodeHelper;
                    validator.validateWith(helpers);
                    break;
                }
                break;
            }
            case 1: {
                CardDetailFragment cardFragment = this.fragment;
                checks.Preconditions.checkNotNullParameter(cardFragment, "this$0");
                break;
            }
            case 2: {
                CardDetailFragment cardFragment = this.fragment;
                checks.Preconditions.checkNotNullParameter(cardFragment, "this$0");
                break;
            }
            default: {
                CardDetailFragment cardFragment = this.fragment;
                checks.Preconditions.checkNotNullParameter(cardFragment, "this$0");
                Bundle arguments = cardFragment.getArguments();
                // Missing arguments read MODULE_FROM as 0, so updatedDate is "1" only when the
                // screen was opened with MODULE_FROM 1, and empty otherwise.
                if ((arguments != null ? arguments.getInt("com.pelnelio.scm.MODULE_FROM") : 0) == 1) {
                    cardFragment.paymentMethodData.updatedDate = "1";
                } else {
                    cardFragment.paymentMethodData.updatedDate = "";
                }
                // The data is passed on as it stands, without validating the inputs, and nothing
                // happens when no action listener is set.
                SyncListener syncListener = cardFragment.actionListener;
                if (syncListener != null) {
                    syncListener.onEvent(cardFragment.paymentMethodData);
                    break;
                }
                break;
            }
        }
    }
}
