/*
 * Click handler that shows a form field's help text in a message dialog, titled with the common
 * message string and opened on the activity behind the given input. mode picks how the text is
 * prepared: 0 passes helpText as it is, while any other value renders it as HTML first and passes
 * the plain text of the result. The input and form are fixed at construction and read on each
 * click.
 */
package app.registration.security;

import android.app.Activity;
import android.os.Build;
import android.text.Html;
import android.text.Spanned;
import android.view.View;

import com.sus.scm_cosd.R;

import app.common.ScmAlertDialog;
import app.inputs.ValidatedTextInput;
import checks.Preconditions;
import bh.RegistrationForm;
import strings.StringResolver;

public final class InfoClickListener implements View.OnClickListener {
    /**
     * 0 shows the raw help text; any other value shows the HTML-rendered text.
     */
    public final int mode;
    public final ValidatedTextInput itemContentView;
    public final RegistrationForm registrationData;
    
    public InfoClickListener(ValidatedTextInput validatedTextInput,
        RegistrationForm registrationForm, int n2) {
        super();
        this.mode = n2;
        this.itemContentView = validatedTextInput;
        this.registrationData = registrationForm;
    }
    
    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0: {
                ValidatedTextInput content = this.itemContentView;
                RegistrationForm form = this.registrationData;
                Preconditions.checkParameter(content, "$itemContentView");
                Preconditions.checkParameter(form, "$registrationData");
                ScmAlertDialog.DialogHelper helper = ScmAlertDialog.helper;
                // The input's context must be an Activity, or this cast throws ClassCastException.
                Activity activity = (Activity) content.context;
                String title = StringResolver.getString(R.string.Common_Message);
                String content1 = form.helpText;
                // The remaining arguments, including the trailing flag and number, are passed
                // through unchanged for ScmAlertDialog to interpret.
                ScmAlertDialog.DialogHelper.show(helper, content1, activity, title, false, null, null, null, null, null, null, false, 2040);
                break;
            }
            default:
                ValidatedTextInput content2 = this.itemContentView;
                RegistrationForm form2 = this.registrationData;
                Preconditions.checkParameter(content2, "$icvPhoneNumber");
                Preconditions.checkParameter(form2, "$registrationData");
                ScmAlertDialog.DialogHelper helper2 = ScmAlertDialog.helper;
                Activity activity2 = (Activity) content2.context;
                String title2 = StringResolver.getString(R.string.Common_Message);
                String helpText = form2.helpText;
                Spanned formattedHelpText;
                // A null helpText becomes empty text instead of being parsed.
                if (helpText != null) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        formattedHelpText = Html.fromHtml(helpText, Html.FROM_HTML_MODE_LEGACY);
                    } else {
                        formattedHelpText = Html.fromHtml(helpText);
                    }
                } else {
                    formattedHelpText = Html.fromHtml("");
                }
                // String.valueOf on the Spanned keeps the characters and drops the styling; for
                // example "<b>Pay</b> now" becomes "Pay now".
                String content2InfoText = String.valueOf(formattedHelpText);
                ScmAlertDialog.DialogHelper.show(
                        helper2,
                        content2InfoText,
                        activity2,
                        title2,
                        false,
                        null, null, null, null, null, null,
                        false,
                        2040
                );
                break;
        }
    }
}
