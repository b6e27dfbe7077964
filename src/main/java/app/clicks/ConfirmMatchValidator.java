/*
 * Validation rule that reads both time fields of the owning fragment rather than the text passed
 * to isValid, so the result reflects what both pickers currently show.
 */
package app.clicks;

import app.input.InputResult;
import app.inputs.ValidatedTextInput;
import text.StringUtils;

/**
 * Passes only while the start and stop times differ, ignoring case.
 */
public final class ConfirmMatchValidator extends InputResult {
    public final QuietHoursFragment owner;

    @Override
    public boolean isValid(String input) {
        ValidatedTextInput startInput = this.owner.startTimePicker;
        if (startInput != null) {
            CharSequence text = startInput.getText();
            if (text != null) {
                String startTime = text.toString();
                if (startTime != null) {
                    String stopTime;
                    // The labeled block resolves the stop text: it breaks out early with the real
                    // text and falls through to the empty string when the stop field or its text
                    // is absent.
                    readStopTime:
                    {
                        ValidatedTextInput stopInput = this.owner.stopTimePicker;
                        if (stopInput != null) {
                            text = stopInput.getText();
                            if (text != null) {
                                stopTime = text.toString();
                                if (stopTime != null) {
                                    break readStopTime;
                                }
                            }
                        }

                        stopTime = "";
                    }

                    // A missing start field or start text fails outright, while a missing stop
                    // counts as empty. So a start of "9:00 PM" with no stop passes, and an empty
                    // start with no stop fails.
                    if (!(StringUtils.equals(startTime, stopTime, true))) {
                        return true;
                    }
                }
            }
        }

        return false;
    }

    public ConfirmMatchValidator(QuietHoursFragment owner, String errorMsg) {
        super(errorMsg);
        this.owner = owner;
    }
}
