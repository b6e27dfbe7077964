/*
 * Handles two kinds of click on the direct-debit step one screen, chosen by mode. Mode 0 collects
 * validation helpers for customer name, post code and either date of birth or ABN, depending on a
 * radio button, and validates them with a BillingSubmitListener as listener. Any other mode shows
 * the e-bill tooltip in an alert. If the AppConfig label table is empty, it first runs a
 * FetchLanguageTask on a background executor and posts the tooltip back through the clicked view,
 * showing it only if the fragment is still added.
 */
package app.billing.ui;

import android.content.Context;
import android.view.View;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import app.common.ScmAlertDialog;
import app.common.ViewUtilsKt;
import app.inputs.ValidatedTextInput;
import app.password.PasswordValidator;
import app.password.ValidationBuilder;
import com.pelnelio.scm.application.widget.SCMRadioButton;
import com.sus.scm_cosd.R;
import config.AppConfig;
import f9.FetchLanguageTask;
import app.log.ErrorLogger;
import session.SessionManager;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public final class DateOfBirthClickListener implements View.OnClickListener {
    public final int mode;
    public final DirectDebitStep1Fragment2 owner;

    public DateOfBirthClickListener(DirectDebitStep1Fragment2 directDebitStep1, int i) {
        this.mode = i;
        this.owner = directDebitStep1;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                DirectDebitStep1Fragment2 stepFragment = this.owner;
                ArrayList<ValidationBuilder> validationBuilderList = new ArrayList<>();
                ValidatedTextInput validatedTextInput = stepFragment.customerNameField;
                Objects.requireNonNull(validatedTextInput);
                validationBuilderList.add(validatedTextInput.validationHelper);
                ValidatedTextInput validatedTextInput2 = stepFragment.postCodeField;
                Objects.requireNonNull(validatedTextInput2);
                validationBuilderList.add(validatedTextInput2.validationHelper);
                // Only one of the two identity fields is validated: date of birth when its radio
                // button is checked, otherwise ABN.
                if (((SCMRadioButton) stepFragment.findViewCached(R.id.rbDateOfBirth)).isChecked()) {
                    ValidatedTextInput validatedTextInput3 = stepFragment.dateOfBirthField;
                    Objects.requireNonNull(validatedTextInput3);
                    validationBuilderList.add(validatedTextInput3.validationHelper);
                } else {
                    ValidatedTextInput validatedTextInput4 = stepFragment.abnField;
                    Objects.requireNonNull(validatedTextInput4);
                    validationBuilderList.add(validatedTextInput4.validationHelper);
                }
                Context context = stepFragment.getContext();
                Objects.requireNonNull(context);
                // The listener is assigned before validate so the submit callback receives the
                // result.
                PasswordValidator passwordValidator = new PasswordValidator(context, null);
                passwordValidator.listener = new BillingSubmitListener(stepFragment);
                passwordValidator.validate(validationBuilderList);
                return;
            default:
                Fragment fragment = this.owner;
                ScmAlertDialog.DialogHelper dialogHelper = ScmAlertDialog.helper;
                // The saved language code, defaulting to EN, is the language the labels are
                // fetched for.
                String selectedLanguage = (String) SessionManager.getPreference("com.pelnelio.scm.language_code", "EN", null, 4);
                AppConfig appConfig = AppConfig.INSTANCE;
                // When labels are not loaded, they are fetched on a single-thread executor and
                // the tooltip is shown on the UI thread once the fetch ends.
                if (AppConfig.labels.isEmpty()) {
                    FetchLanguageTask task = new FetchLanguageTask(selectedLanguage, 2);
                    // Two tasks run in order on the one worker thread: the fetch itself, then a
                    // waiter that blocks on future.get. With a single thread, the waiter cannot
                    // start before the fetch has finished.
                    ExecutorService executor = Executors.newSingleThreadExecutor();
                    Future future = executor.submit(task);
                    executor.execute(() -> {
                        Object result = new ArrayList<>(1);
                        try {
                            // An interrupted or failed fetch is only logged and result keeps its
                            // empty list, so the tooltip is still posted either way.
                            result = future.get();
                        } catch (InterruptedException interruptedException) {
                            ErrorLogger.log(interruptedException);
                        } catch (ExecutionException executionException) {
                            ErrorLogger.log(executionException);
                        }
                        List labelList = (List) result;
                        view.post(() -> {
                            // The fetch may finish after the user has left the screen, so the
                            // tooltip is shown only while the fragment is attached; getActivity
                            // would be null in showTooltip otherwise.
                            if (fragment.isAdded()) {
                                showTooltip(fragment, dialogHelper);
                            }
                        });
                    });
                    // shutdown only stops new submissions; the tasks already submitted still
                    // run to completion.
                    executor.shutdown();
                    return;
                }
                showTooltip(fragment, dialogHelper);
                return;
        }
    }

    private static void showTooltip(Fragment fragment, ScmAlertDialog.DialogHelper dialogHelper) {
                AppConfig appConfig1 = AppConfig.INSTANCE;
                // Falls back to the key itself when isBlankString reports the label blank, so the
                // dialog always has text; for example, an empty label shows
                // ML_Prelogin_Ebill_tooltip.
                String str = AppConfig.labels.get("ML_Prelogin_Ebill_tooltip");
                if (ViewUtilsKt.isBlankString(str)) {
                    str = "ML_Prelogin_Ebill_tooltip";
                } else {
                    Objects.requireNonNull(str);
                }
                FragmentActivity activity = fragment.getActivity();
                Objects.requireNonNull(activity);
                ScmAlertDialog.DialogHelper.showAlert(dialogHelper, str, activity, null, false, null, null, null, null, null, null, false, 2044);
    }
}
