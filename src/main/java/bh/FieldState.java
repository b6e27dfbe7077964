/*
 * Holds the view settings for one field (caption, error text, length limits, mandatory flag and
 * input type), which RegistrationForm.fromIntermediate fills in.
 */
package bh;

import app.common.ViewUtilsKt;
import checks.Preconditions;
import text.StringUtils;

/**
 * View state for a field.
 */
public final class FieldState {
    public String errorMessage = "";
    public String caption = "";
    public int maxLength;
    public int minLength;
    public boolean isRequiredField;
    /**
     * Raw flag text; read it through isMandatory rather than comparing it directly.
     */
    public String mandatory = "";
    public String inputType = "TEXT";

    /**
     * Blank text falls back to "TEXT", which covers the "" that RegistrationForm assigns to
     * control types it does not recognize.
     */
    public final String getInputType() {
        return ViewUtilsKt.isBlankString(inputType) ? "TEXT" : inputType;
    }

    public final boolean isMandatory() {
        // True for "1" or for "true" in any letter case; "0", "yes" and "" all give false.
        return Preconditions.areEqual(mandatory, "1") || StringUtils.equalsText(mandatory, "true", true);
    }

    public final void setErrorMessage(String str) {
        Preconditions.checkParameterNotNull(str, "<set-?>");
        this.errorMessage = str;
    }
}
