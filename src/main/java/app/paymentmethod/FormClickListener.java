/*
 * Handles clicks on the bank-detail form, with kind choosing the behavior: 0 hides the keyboard
 * and opens an account-type picker in a dialog, and any other value gathers the validation helpers
 * of the host's inputs and runs them through a PasswordValidator whose listener is a
 * PaymentMethodSaveCallback for the host. The host's action and subAction decide which inputs are
 * gathered: action 1 with subAction 3 or 4, and action 2, each build their own set, and any other
 * combination returns without validating. Every field is read straight from the host at click
 * time, so the host's views must already exist when a click arrives.
 */
package app.paymentmethod;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.FragmentManager;

import app.chooser.ItemSelectionDialogFragment2;
import app.inputs.ValidatedTextInput;
import kotlin.jvm.internal.Intrinsics;
import strings.StringResolver;
import app.common.ViewUtilsKt;
import app.password.PasswordValidator;
import app.password.ValidationBuilder;
import com.sus.scm_cosd.R;

import java.util.ArrayList;

/**
 * One class serves several buttons; the kind given at construction picks the branch in onClick,
 * and the host fragment supplies all state read there.
 */
public final class FormClickListener implements View.OnClickListener {

    /**
     * 0 selects the account-type picker; every other value, not only 1, selects validation.
     */
    public final int kind;
    public final BankDetailFragment host;

    public FormClickListener(BankDetailFragment fragment, int kind) {
        this.kind = kind;
        this.host = fragment;
    }

    @Override
    public final void onClick(View v) {
        switch (kind) {
            case 0: {
                BankDetailFragment it = this.host;
                Intrinsics.checkNotNullParameter(it, "this$0");
                // The lookup can return null when the container is not in the current layout; then
                // the keyboard is left alone and the picker still opens.
                CoordinatorLayout container = (CoordinatorLayout) it._$_findCachedViewById(R.id.container);
                if (container != null) {
                    v.getContext();
                    ViewUtilsKt.hideKeyboard(container);
                }

                // Items come from the host's accountTypes and the chosen item goes back through
                // accountTypeSelectListener; the list is cast to ArrayList, so a host list of
                // another List type fails here with a ClassCastException.
                ItemSelectionDialogFragment2.Builder builder = new ItemSelectionDialogFragment2.Builder();
                builder.setTitle(StringResolver.getString(R.string.ml_dynamicform_dynamickey_154));
                // The current selection is passed so the picker can mark it.
                builder.setItems(
                        (java.util.ArrayList<app.chooser.OptionItem>) it.accountTypes,
                        it.accountTypeSelectListener,
                        it.selectedBank,
                        null
                );

                // Using the child fragment manager ties the dialog's lifecycle to the host
                // fragment rather than to its activity.
                FragmentManager fragmentManager = it.getChildFragmentManager();
                Intrinsics.checkNotNullExpressionValue(fragmentManager, "childFragmentManager");
                builder.show(fragmentManager);
                return;
            }
            default: {
                BankDetailFragment it = this.host;
                Intrinsics.checkNotNullParameter(it, "this$0");
                Activity activity = it.getActivity();
                Context applicationContext = null;
                if (activity != null) {
                    applicationContext = activity.getApplicationContext();
                }

                // A detached host has no activity, which leaves the context null, so this check
                // throws before any validator is built.
                Intrinsics.checkNotNull(applicationContext);
                Context context = applicationContext;
                PasswordValidator validator = new PasswordValidator(context, null);
                PaymentMethodSaveCallback listener = new PaymentMethodSaveCallback(it);
                // PaymentMethodSaveCallback receives the validation outcome for the host fragment.
                validator.listener = listener;
                // Only the subAction 4 path assigns this, for the zip input's helper.
                ValidationBuilder zipHelper = null;
                // Action 1 fills a fixed-size array for validateWith, while action 2 builds a
                // growable list for validate because its length depends on a launch argument. Any
                // other action returns without validating and without notifying the listener.
                switch (it.action) {
                    case 1:
                        // Sub-action 3 checks both the plain and the masked routing and
                        // account-number inputs (12 helpers); sub-action 4 checks only the masked
                        // ones (10 helpers). Neither includes lastNameField, and any other
                        // sub-action does nothing.
                        switch (it.subAction) {
                            case 3: {
                                // Slots 0 to 6 hold the bank inputs, where only the input itself
                                // is checked for null; slots 7 to 11 hold the holder's name and
                                // address inputs, where the helper itself is checked.
                                ValidationBuilder[] validationBuilders = new ValidationBuilder[12];
                                ValidatedTextInput input = it.accountHolderField;
                                Intrinsics.checkNotNull(input);
                                validationBuilders[0] = input.validationHelper;

                                input = it.routingField;
                                Intrinsics.checkNotNull(input);
                                validationBuilders[1] = input.validationHelper;

                                input = it.maskedRoutingField;
                                Intrinsics.checkNotNull(input);
                                validationBuilders[2] = input.validationHelper;

                                input = it.accountNumberField;
                                Intrinsics.checkNotNull(input);
                                validationBuilders[3] = input.validationHelper;

                                input = it.maskedAccountNumberField;
                                Intrinsics.checkNotNull(input);
                                validationBuilders[4] = input.validationHelper;

                                input = it.bankNameField;
                                Intrinsics.checkNotNull(input);
                                validationBuilders[5] = input.validationHelper;

                                input = it.accountTypeField;
                                Intrinsics.checkNotNull(input);
                                validationBuilders[6] = input.validationHelper;

                                // For the name and address inputs a missing view and a missing
                                // helper both leave helper null, so either case throws at the
                                // check that follows.
                                input = it.firstNameField;
                                ValidationBuilder helper = null;
                                if (input != null) {
                                    helper = input.validationHelper;
                                }

                                Intrinsics.checkNotNull(helper);
                                validationBuilders[7] = helper;

                                // helper is reset before each lookup so that a value left from the
                                // previous input cannot carry over when the next input is null.
                                helper = null;
                                input = it.addressField;
                                if (input != null) {
                                    helper = input.validationHelper;
                                }

                                Intrinsics.checkNotNull(helper);
                                validationBuilders[8] = helper;

                                helper = null;
                                input = it.cityField;
                                if (input != null) {
                                    helper = input.validationHelper;
                                }

                                Intrinsics.checkNotNull(helper);
                                validationBuilders[9] = helper;

                                helper = null;
                                input = it.stateField;
                                if (input != null) {
                                    helper = input.validationHelper;
                                }

                                Intrinsics.checkNotNull(helper);
                                validationBuilders[10] = helper;

                                helper = null;
                                input = it.zipField;
                                if (input != null) {
                                    helper = input.validationHelper;
                                }

                                Intrinsics.checkNotNull(helper);
                                validationBuilders[11] = helper;

                                // The outcome goes to the PaymentMethodSaveCallback set above;
                                // this method returns right after the hand-off.
                                validator.validateWith(validationBuilders);
                                return;
                            }
                            case 4: {
                                // Same layout as sub-action 3 without the unmasked routing and
                                // account-number inputs, so the indices shift: bank inputs fill
                                // slots 0 to 4, and name and address inputs fill slots 5 to 9.
                                ValidationBuilder[] validationBuilders = new ValidationBuilder[10];
                                ValidatedTextInput input = it.accountHolderField;
                                Intrinsics.checkNotNull(input);
                                validationBuilders[0] = input.validationHelper;

                                input = it.maskedRoutingField;
                                Intrinsics.checkNotNull(input);
                                validationBuilders[1] = input.validationHelper;

                                input = it.maskedAccountNumberField;
                                Intrinsics.checkNotNull(input);
                                validationBuilders[2] = input.validationHelper;

                                input = it.bankNameField;
                                Intrinsics.checkNotNull(input);
                                validationBuilders[3] = input.validationHelper;

                                input = it.accountTypeField;
                                Intrinsics.checkNotNull(input);
                                validationBuilders[4] = input.validationHelper;

                                input = it.firstNameField;
                                ValidationBuilder helper = null;
                                if (input != null) {
                                    helper = input.validationHelper;
                                }

                                Intrinsics.checkNotNull(helper);
                                validationBuilders[5] = helper;

                                helper = null;
                                input = it.addressField;
                                if (input != null) {
                                    helper = input.validationHelper;
                                }

                                Intrinsics.checkNotNull(helper);
                                validationBuilders[6] = helper;

                                helper = null;
                                input = it.cityField;
                                if (input != null) {
                                    helper = input.validationHelper;
                                }

                                Intrinsics.checkNotNull(helper);
                                validationBuilders[7] = helper;

                                helper = null;
                                input = it.stateField;
                                if (input != null) {
                                    helper = input.validationHelper;
                                }

                                Intrinsics.checkNotNull(helper);
                                validationBuilders[8] = helper;

                                // The zip entry uses the outer zipHelper rather than the reused
                                // helper; zipHelper starts null, so a missing zip input still
                                // fails the check below.
                                input = it.zipField;
                                if (input != null) {
                                    zipHelper = input.validationHelper;
                                }

                                Intrinsics.checkNotNull(zipHelper);
                                validationBuilders[9] = zipHelper;

                                validator.validateWith(validationBuilders);
                                return;
                            }
                            default:
                                return;
                        }

                    case 2: {
                        // The seven bank inputs are added first and each must exist; with the
                        // personal inputs below the list reaches 13 entries, without them it stays
                        // at 7.
                        ArrayList<ValidationBuilder> builders = new ArrayList<>();
                        ValidatedTextInput input = it.accountHolderField;
                        Intrinsics.checkNotNull(input);
                        builders.add(input.validationHelper);
                        input = it.routingField;
                        Intrinsics.checkNotNull(input);
                        builders.add(input.validationHelper);
                        input = it.maskedRoutingField;
                        Intrinsics.checkNotNull(input);
                        builders.add(input.validationHelper);
                        input = it.accountNumberField;
                        Intrinsics.checkNotNull(input);
                        builders.add(input.validationHelper);
                        input = it.maskedAccountNumberField;
                        Intrinsics.checkNotNull(input);
                        builders.add(input.validationHelper);
                        input = it.bankNameField;
                        Intrinsics.checkNotNull(input);
                        builders.add(input.validationHelper);
                        input = it.accountTypeField;
                        Intrinsics.checkNotNull(input);
                        builders.add(input.validationHelper);
                        Bundle arguments = it.getArguments();
                        // A missing arguments bundle counts as MODULE_FROM 0, so the name and
                        // address inputs, including lastNameField, are validated; any nonzero
                        // value, such as 1, skips them and checks only the seven bank inputs.
                        if ((arguments != null ? arguments.getInt("com.pelnelio.scm.MODULE_FROM") : 0) == 0) {
                            input = it.firstNameField;
                            Intrinsics.checkNotNull(input);
                            builders.add(input.validationHelper);
                            input = it.lastNameField;
                            Intrinsics.checkNotNull(input);
                            builders.add(input.validationHelper);
                            input = it.addressField;
                            Intrinsics.checkNotNull(input);
                            builders.add(input.validationHelper);
                            input = it.cityField;
                            Intrinsics.checkNotNull(input);
                            builders.add(input.validationHelper);
                            input = it.stateField;
                            Intrinsics.checkNotNull(input);
                            builders.add(input.validationHelper);
                            input = it.zipField;
                            Intrinsics.checkNotNull(input);
                            builders.add(input.validationHelper);
                        }

                        // This path calls validate with a list rather than validateWith with an
                        // array, which suits the variable length built above.
                        validator.validate(builders);
                        return;
                    }

                    default:
                        return;
                }
            }
        }
    }
}
