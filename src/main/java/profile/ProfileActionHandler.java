/*
 * Opens the right editor for a tapped profile row and writes security question answers back into
 * the profile. A tap first loads the current user and ignores guests. It then branches on the
 * row's maxLength: 0 is the username editor, 7 the password dialog, 8 and 9 the security question
 * dialog, 2 and 3 the phone dialog, 1 does nothing, and the rest use a generic text editor. Each
 * editor reports back through ItemUpdateListener, PasswordChangeListener, PhoneChangeListener or
 * this class's onResult.
 */
package profile;

import android.os.Bundle;

import androidx.fragment.app.FragmentManager;

import app.click.SingleTextFieldDialogFragment;
import app.common.ViewUtilsKt;
import app.forms.SecurityQuestion;
import app.passwordui.ChangePasswordDialog;
import app.task.QueryTask;
import checks.Preconditions;
import com.sus.scm_cosd.R;
import dialog.ChangePhoneDialog;
import app.log.ErrorLogger;
import maintenance.UserAccount;
import profile2.FormField;
import profile2.ProfileData;
import profile2.UserDetail;
import tasks.AccountLoadTask;

import java.util.ArrayList;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public final class ProfileActionHandler implements ProfileListAdapter.OnItemClickListener,
        SecurityQuestionDialog.ProfileUpdateListener {

    public final MyProfileFragment fragment;

    public ProfileActionHandler(MyProfileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(boolean isPrimaryKey, int questionId, String answer, String questionText) {
        if (isPrimaryKey) {
            if (fragment.profileData != null) {
                fragment.profileData.securityQuestionId = questionId;
            }
            if (fragment.profileData != null) {
                fragment.profileData.hintsAnswer = answer;
            }
            if (fragment.profileData != null) {
                fragment.profileData.securityQuestion = questionText;
            }
        } else {
            if (fragment.profileData != null) {
                fragment.profileData.securityQuestionId2 = questionId;
            }
            if (fragment.profileData != null) {
                fragment.profileData.hintsAnswer2 = answer;
            }
            if (fragment.profileData != null) {
                fragment.profileData.securityQuestion2 = questionText;
            }
        }
        fragment.updateListItem(questionText, isPrimaryKey ? 8 : 9, "");
    }

    @Override
    public void onItemClick(FormField item) {
        // Loads the user synchronously on a one-off thread; if the load fails or is interrupted,
        // user stays null and the tap is ignored.
        QueryTask task = QueryTask.userInstance;
        ExecutorService executor = Executors.newSingleThreadExecutor();
        Future future = executor.submit(task);
        executor.shutdown();
        UserAccount user = null;
        try {
            user = (UserAccount) future.get();
        } catch (InterruptedException e) {
            ErrorLogger.logError(e);
        } catch (ExecutionException e) {
            ErrorLogger.logError(e);
        }
        // A null or guest user gets no editor at all, whichever row was tapped.
        if (user != null && !user.isGuest()) {
            MyProfileFragment self = fragment;
            int col = item.maxLength;
            // case 1 comes after default in the source, but Java matches cases by value, so row 1
            // still returns without opening anything.
            switch (col) {
                case 0: {
                    String label = self.getLocalizedString(R.string.ML_Master_lbl_ChangeUsrID);
                    SingleTextFieldDialogFragment.Builder bd = new SingleTextFieldDialogFragment.Builder();
                    bd.setFieldLabel(label);
                    bd.setFieldValue(ViewUtilsKt.isBlankString(item.subTitle) ? "" : item.subTitle);
                    // ItemUpdateListener receives the dialog and closes it itself in its generic
                    // branch; the username path leaves it open for the fragment.
                    bd.setDismissDialog(false);
                    int inputType = 4;
                    // The Use_Email_ID_as_User_ID setting is read synchronously, and a logged
                    // failure leaves res as its initial value.
                    AccountLoadTask fetchTask = new AccountLoadTask("UserID", "Use_Email_ID_as_User_ID", 1);
                    ExecutorService svc = Executors.newSingleThreadExecutor();
                    Future f = svc.submit(fetchTask);
                    svc.shutdown();
                    String res = "";
                    try {
                        res = (String) f.get();
                    } catch (InterruptedException e) {
                        ErrorLogger.logError(e);
                    } catch (ExecutionException e) {
                        ErrorLogger.logError(e);
                    }
                    // A null result from the task makes this check throw before the dialog is
                    // built.
                    Preconditions.checkNotNullExpressionValue(res, "CommonHelper.executeTask\u2026eturnResult(callable, \"\")");
                    boolean flag = ViewUtilsKt.parseBooleanOrFalse(res, false, 1);
                    // A true setting keeps input type 4; otherwise the field uses type 1.
                    inputType = flag ? inputType : 1;
                    bd.setFieldType(inputType);
                    bd.setInfoText(" ");
                    bd.setBlankMessage(item.blankErrorMessage);
                    bd.setInvalidMessage(item.invalidErrorMessage);
                    FragmentManager fm = self.getChildFragmentManager();
                    ItemUpdateListener cb = new ItemUpdateListener(self, item);
                    bd.show(fm, cb);
                    return;
                }
                case 7: {
                    FragmentManager fm = self.getChildFragmentManager();
                    Bundle args = new Bundle();
                    PasswordChangeListener cb = new PasswordChangeListener(self, item);
                    // An empty user id makes the dialog send the session account's user id.
                    ChangePasswordDialog.Launcher.show(fm, args, cb, "");
                    return;
                }
                case 8:
                case 9: {
                    FragmentManager fm = self.getChildFragmentManager();
                    // Row 8 is the primary question and row 9 the secondary one; onResult on the
                    // new handler maps the flag back to the same row.
                    boolean isPrimary = item.maxLength == 8;
                    UserDetail data = self.profileData;
                    ProfileData settings = self.profileSettings;
                    ArrayList<SecurityQuestion> questions = settings != null ? settings.securityQuestions : null;
                    // With no settings or no question list, an empty list is passed, so the dialog
                    // always receives a list.
                    if (questions == null) {
                        questions = new ArrayList<>();
                    }
                    Bundle args = new Bundle();
                    args.putBoolean("IS_PRIMARY_KEY", isPrimary);
                    args.putParcelable("UserDetail", data);
                    args.putParcelableArrayList("SecurityQuestions", questions);
                    ProfileActionHandler handler = new ProfileActionHandler(self);
                    SecurityQuestionDialog dlg = new SecurityQuestionDialog();
                    dlg.listener = handler;
                    dlg.setArguments(args);
                    dlg.show(fm, "UpdateSecurityQuestionDialog");
                    return;
                }
                case 2:
                case 3: {
                    FragmentManager fm = self.getChildFragmentManager();
                    boolean isPrimary = item.maxLength == 2;
                    // Row 2 is primary and row 3 secondary, so for row 3 IS_PRIMARY_KEY is false
                    // and IS_SEC_KEY is true.
                    Boolean isSec = item.maxLength == 3;
                    // The current type and number come from the row, so the dialog opens with the
                    // values last applied by PhoneChangeListener.
                    int phoneType = item.count;
                    String phoneNum = item.subTitle;
                    UserDetail ud = self.profileData;
                    Bundle args = new Bundle();
                    args.putBoolean("IS_PRIMARY_KEY", isPrimary);
                    args.putInt("PHONE_TYPE_KEY", phoneType);
                    args.putString("INITIAL_VALUE_KEY", phoneNum);
                    args.putParcelable("UserDetail", ud);
                    if (isSec != null) {
                        args.putBoolean("IS_SEC_KEY", isSec);
                    }
                    PhoneChangeListener cb = new PhoneChangeListener(item, self);
                    ChangePhoneDialog dlg = new ChangePhoneDialog();
                    dlg.listener = cb;
                    dlg.setArguments(args);
                    dlg.show(fm, "ChangePhoneDialog");
                    return;
                }
                default: {
                    // Unlike row 0, this label comes from the row's own title, not from a
                    // localized string.
                    String label = item.title;
                    SingleTextFieldDialogFragment.Builder bd = new SingleTextFieldDialogFragment.Builder();
                    bd.setFieldLabel(label);
                    bd.setFieldValue(ViewUtilsKt.isBlankString(item.subTitle) ? "" : item.subTitle);
                    bd.setDismissDialog(false);
                    int itemType = item.maxLength;
                    // Row 5 uses input type 4, row 6 uses type 5, and any other row, for example
                    // 4, uses type 2. Rows 5 and 6 are the ones ItemUpdateListener sends to the
                    // email update.
                    int inputType = itemType == 5 ? 4 : itemType == 6 ? 5 : 2;
                    bd.setFieldType(inputType);
                    bd.setInfoText(" ");
                    bd.setBlankMessage(item.blankErrorMessage);
                    bd.setInvalidMessage(item.invalidErrorMessage);
                    FragmentManager fm = self.getChildFragmentManager();
                    ItemUpdateListener cb = new ItemUpdateListener(self, item);
                    bd.show(fm, cb);
                    return;
                }
                case 1: {
                    return;
                }
            }
        }
    }
}
