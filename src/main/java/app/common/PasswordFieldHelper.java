/*
 * Sets a password field's status text and its color from one flag the caller has already worked
 * out, using localized labels and color resources.
 */
package app.common;

import android.widget.TextView;

import com.sus.scm_cosd.R;

/**
 * The status line under a password field (see CommonHelper.showPasswordStrengthView): the
 * security level of the typed password, high in green once it meets the password rules, else low
 * in red.
 */
public final class PasswordFieldHelper {

    private PasswordFieldHelper() {
    }

    /** Shows in the status view whether the password meets the rules; a null view is left alone. */
    public static void valid(boolean valid, String password, TextView statusView) {
        if (statusView == null) {
            return;
        }
        // The flag picks the label key: true gives "ML_Security_High" and false gives
        // "ML_Security_Low", and the text comes from CommonHelper.helper.getLocalizedLabel.
        statusView.setText(CommonHelper.helper.getLocalizedLabel(valid ? "ML_Security_High" : "ML_Security_Low"));
        // The color is resolved through the view's own context, so it follows that context's
        // resources.
        statusView.setTextColor(statusView.getContext().getColor(valid ? R.color.dark_green_color : R.color.red));
    }
}
