/*
 * Handles two buttons of the security question dialog, with the action chosen by mode. Mode 0
 * opens the question chooser with the dialog's options and current choice, and the pick comes back
 * through ItemSelectionCallback. Any other mode reports the chosen question and the answer to the
 * dialog's listener, then closes the dialog.
 */
package profile;

import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import app.chooser.ItemSelectionDialogFragment2;
import app.chooser.OptionItem;
import app.common.ViewUtilsKt;
import app.inputs.ValidatedTextInput;
import checks.Preconditions;
import com.sus.scm_cosd.R;
import strings.StringResolver;

import java.util.ArrayList;

public final class SecondActionClickListener implements View.OnClickListener {

    public final int mode;
    public final SecurityQuestionDialog owner;

    public SecondActionClickListener(SecurityQuestionDialog owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0:
                SecurityQuestionDialog dialog = owner;
                Preconditions.checkNotNullParameter(dialog, "this$0");
                ItemSelectionCallback callback = new ItemSelectionCallback(dialog);
                ItemSelectionDialogFragment2.Builder builder = new ItemSelectionDialogFragment2.Builder();
                String title = StringResolver.resolve(R.string.ML_Register_Lbl_SecurtyQustn);
                builder.setTitle(title);
                String btn = StringResolver.resolve(R.string.ML_UserRegistration_Btn_Next);
                builder.buttonTitle = btn;
                ArrayList options = dialog.questionOptions;
                OptionItem selected = dialog.selectedQuestion;
                // Passing the current selectedQuestion means that reopening the chooser shows the
                // earlier pick.
                builder.setItems(options, callback, selected, null);
                FragmentActivity activity = dialog.getActivity();
                // The chooser is shown with the activity's fragment manager, so a detached dialog
                // makes checkNotNull throw here.
                Preconditions.checkNotNull(activity);
                FragmentManager mgr = activity.getSupportFragmentManager();
                Preconditions.checkNotNullExpressionValue(mgr, "activity!!.supportFragmentManager");
                builder.show(mgr);
                break;

            default:
                SecurityQuestionDialog self = owner;
                Preconditions.checkNotNullParameter(self, "this$0");

                SecurityQuestionDialog.ProfileUpdateListener listener = self.listener;
                // With no listener set, nothing is reported, but the dialog still closes below.
                if (listener != null) {
                    boolean primary = self.isPrimaryKey;
                    OptionItem item = self.selectedQuestion;
                    String idStr = null;
                    if (item != null) {
                        idStr = item.getId();
                    }
                    // With no selection, idStr stays null and is passed as is to parseIntOrZero.
                    int qid = ViewUtilsKt.parseIntOrZero(idStr, 0, 1);

                    ValidatedTextInput answer = self.answerField;
                    // The answer is "" when the field does not exist, and the question text is ""
                    // when nothing is selected or its text is null.
                    String ans = "";
                    if (answer != null) {
                        ans = answer.getFilteredText();
                    }

                    OptionItem item2 = self.selectedQuestion;
                    String val = "";
                    if (item2 != null) {
                        String txt = item2.getText();
                        if (txt != null) {
                            val = txt;
                        }
                    }
                    // ProfileActionHandler sets itself as this listener for rows 8 and 9 and
                    // copies these values into the profile data.
                    listener.onResult(primary, qid, ans, val);
                }
                // The dialog closes whether or not a listener was told.
                self.dismiss();
                break;
        }
    }
}
