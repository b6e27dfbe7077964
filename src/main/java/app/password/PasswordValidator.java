/*
 * Runs a set of ValidationBuilder entries against their text and reports one overall outcome to a
 * listener. validate or validateWith replaces the stored entries and calls validateInputs. That
 * method first clears every layout's error, then checks each entry's base rules before its other
 * rules. Each entry stops at its first failing rule, and showError puts that rule's message on the
 * layout and into the error list. The listener, set beforehand through setListener, gets either
 * all passing inputs or all collected messages.
 */
package app.password;

import android.content.Context;
import android.text.Editable;
import android.widget.EditText;

import com.google.android.material.textfield.TextInputLayout;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import app.input.InputResult;

import app.state.ResultState;

import kotlin.jvm.internal.DefaultConstructorMarker;

import validation.BaseValidator;

import kotlin.collections.ArraysKt;

/**
 * Input Validator class,
 * validates all inputs against their rules and reports the outcome to the listener.
 */
public final class PasswordValidator {

    public final Context context;
    public ArrayList<ValidationBuilder> validations;

    public PasswordValidator.ValidationListener listener;

    public PasswordValidator(Context context, DefaultConstructorMarker marker) {
        this.context = context;
        this.validations = new ArrayList<ValidationBuilder>();
    }

    public final PasswordValidator setListener(ValidationListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * The failing rule is passed in as the result state. When isCancelled is true, the message
     * comes from a string resource if isFailed holds, otherwise from getMessage if isRetryable
     * holds, and if neither holds nothing is added. A false isCancelled throws instead.
     */
    public final void showError(ValidationBuilder validation, ResultState result, ArrayList<String> errors) {
        Context context = this.context;

        if ((result.isCancelled()) ) {
            TextInputLayout inputLayout = validation.inputLayout;
            if (inputLayout != null) {
                inputLayout.setErrorEnabled(true);
            }

            String message;
            if (result.isFailed()) {
                message = context.getString(result.getCode());
                errors.add(message);

                if (inputLayout != null) {
                    inputLayout.setError(message);
                }
            } else if (result.isRetryable()) {
                message = result.getMessage();
                errors.add(message);

                if (inputLayout != null) {
                    inputLayout.setError(message);
                }
            }
        } else {
            throw new IllegalStateException("Please either use errorRes or errorMessage as your error output");
        }
    }

    public final void validateInputs() {
        ArrayList<String> successOutput = new ArrayList<String>();
        ArrayList<String> errorOutput = new ArrayList<String>();

        boolean isVerified = true;
        boolean isSuccess = false;

        // Errors are cleared for every entry before any checking, so messages from an earlier run
        // never linger on a field that now passes.
        for (ValidationBuilder validation : this.validations) {
            TextInputLayout inputLayout = validation.inputLayout;

            if (inputLayout != null) {
                inputLayout.setError((String) null);
            }

            if (inputLayout != null) {
                inputLayout.setErrorEnabled(false);
            }
        }

        for (Iterator iterator1 = this.validations.iterator(); iterator1.hasNext(); ) {
            ValidationBuilder validation = (ValidationBuilder) iterator1.next();
            TextInputLayout inputLayout = validation.inputLayout;

            EditText editText = null;

            if (inputLayout != null) {
                editText = inputLayout.getEditText();
            }

            String input = null;

            if (editText != null) {
                Editable editable = editText.getText();

                if (editable != null) {
                    input = editable.toString();
                }
            }

            // Text typed into the layout wins; the plain textInput is used only when there is no
            // layout, edit text or editable.
            if (input == null) {
                input = validation.textInput;
            }

            // An entry with no text at all is skipped: it neither passes nor fails.
            if (input != null) {
                Iterator iterator2 = validation.baseRules.iterator();

                boolean isBaseRuleSuccess = true;

                while (true) {
                    if (!iterator2.hasNext()) {
                        break;
                    }
                    InputResult baseResult = (InputResult) iterator2.next();

                    if (!baseResult.isValid(input)) {
                        showError(validation, baseResult, errorOutput);
                        isBaseRuleSuccess = false;
                        break;
                    }
                }

                // The second rule list is reached only when every base rule passes, so at most one
                // message is reported per entry.
                if (isBaseRuleSuccess) {
                    Iterator ruleIterator = validation.rules.iterator();

                    boolean isRulesSuccess = true;

                    while (true) {
                        if (!ruleIterator.hasNext()) {
                            break;
                        }

                        BaseValidator rule = (BaseValidator) ruleIterator.next();

                        if (!rule.isValid(input)) {
                            showError(validation, rule, errorOutput);
                            isRulesSuccess = false;
                            break;
                        }
                    }

                    if (isRulesSuccess) {
                        successOutput.add(input);
                        isSuccess = true;
                        continue;
                    }
                }

                // Reached by any failing entry; isVerified stays false from then on, so a later
                // passing entry cannot restore success.
                isVerified = false;
                isSuccess = false;
            }
        }

        // Success needs at least one checked entry and no failures; if every entry was skipped,
        // the listener gets onValidationFailed with an empty list.
        if (isSuccess && isVerified) {
            PasswordValidator.ValidationListener listener = this.listener;
            if (listener != null) {
                listener.onValidationSuccess((List) successOutput);
            }
        } else {
            PasswordValidator.ValidationListener listener = this.listener;
            if ((listener != null)) {
                listener.onValidationFailed((List) errorOutput);
            }
        }
    }

    /**
     * Clearing first means each call checks only the given entries, not those of earlier calls.
     */
    public final void validate(List<ValidationBuilder> validations) {
        this.validations.clear();
        this.validations.addAll(validations);
        this.validateInputs();
    }

    public final void validateWith(ValidationBuilder... validations) {

        this.validations.clear();
        Collection<ValidationBuilder> target = this.validations;

        target.addAll(ArraysKt.asList(validations));

        this.validateInputs();
    }

    /**
     * onValidationSuccess receives the passing inputs in entry order, and onValidationFailed
     * receives the messages in the order their entries failed.
     */
    public interface ValidationListener {
        void onValidationSuccess(List<String> output) throws IndexOutOfBoundsException;

        void onValidationFailed(List<String> errors);
    }
}
