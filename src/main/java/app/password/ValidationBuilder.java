package app.password;

import com.google.android.material.textfield.TextInputLayout;

import java.util.ArrayList;
import java.util.List;

import app.input.InputResult;

import validation.BaseValidator;

/**
 * Builder for input validation.
 * The input is read from a TextInputLayout or given as a plain string.
 * Use "addBaseRule()" to add base rules; an input without any rules always gives a positive result.
 */
public final class ValidationBuilder {

    public TextInputLayout inputLayout;
    public String textInput;
    public final List<InputResult> baseRules;
    public final List<BaseValidator> rules;

    public ValidationBuilder(TextInputLayout inputLayout) {
        // baseRules are checked before rules. Both start empty, and an input with no rules passes.
        baseRules = (List) new ArrayList<InputResult>();
        rules = (List) new ArrayList<BaseValidator>();

        this.inputLayout = inputLayout;
    }

    public ValidationBuilder(String textInput) {
        baseRules = (List) new ArrayList<InputResult>();
        rules = (List) new ArrayList<BaseValidator>();

        this.textInput = textInput;
    }

    /**
     * Returns this, so calls can be chained.
     */
    public final ValidationBuilder addBaseRule(InputResult baseRule) {
        baseRules.add(baseRule);
        return this;
    }

}
