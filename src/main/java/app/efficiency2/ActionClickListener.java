/*
 * Handles two click actions for a PaperlessContactFragment, chosen by the action code given at
 * construction. Code 0 checks that the fragment's email and then its mobile value are non-blank.
 * On the first blank one it shows a localized snackbar on the container scroll view, and only when
 * both are present does it call the fragment's navigator to move on. Any other code opens a
 * single-field dialog prefilled with the displayed mobile number, and its result goes to a
 * ContactValueListener bound to the same fragment. The fragment is only read, never replaced, so
 * one listener serves every click on its view.
 */
package app.efficiency2;

import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.pelnelio.scm.application.GlobalAccess;
import com.sus.scm_cosd.R;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import callbacks.ActionCallback;
import app.log.ErrorLogger;
import config.AppConfig;
import app.click.SingleTextFieldDialogFragment;
import session.SessionManager;
import app.task.LoadDataTask;
import checks.Preconditions;
import app.common.SnackbarHelper;
import app.common.ViewUtilsKt;

public final class ActionClickListener implements View.OnClickListener {
    /**
     * 0 selects the validate-and-continue branch; every other value, not just 1, selects the
     * mobile-edit dialog.
     */
    public final int action;
    public final PaperlessContactFragment fragment;

    public ActionClickListener(PaperlessContactFragment paperlessContactFragment, int action) {
        this.action = action;
        this.fragment = paperlessContactFragment;
    }

    @Override
    public final void onClick(View view) {
        // Either blank check below clears this, and the navigator is called only while it is still
        // true.
        boolean valid = true;
        switch (this.action) {
            case 0: {
                PaperlessContactFragment paperlessContactFragment = this.fragment;
                Preconditions.checkNotNullParameter(paperlessContactFragment, "this$0");
                // Email is tested first, so when both values are blank only the email message is
                // shown; the mobile branch runs only when email is filled.
                if (ViewUtilsKt.isBlankString(paperlessContactFragment.email)) {
                    SnackbarHelper.Companion companion = SnackbarHelper.companion;
                    ScrollView container = (ScrollView) paperlessContactFragment.getCachedView(R.id.container);
                    Preconditions.checkNotNullExpressionValue(container, "container");
                    // The resource text itself is the lookup key into AppConfig.labels; it is
                    // shown as is unless a non-blank translation is found for it.
                    String message = GlobalAccess.getGlobalAppContext().getString(R.string.ML_EmailAddress);
                    Preconditions.checkNotNullExpressionValue(message, "GlobalAccess.getGlobalAp…ontext().getString(resId)");
                    String languageCode = (String) SessionManager.getValue("com.pelnelio.scm.language_code", "EN", null, 4);
                    // load the labels synchronously when none are cached yet
                    if (AppConfig.labels.isEmpty()) {
                        LoadDataTask task = new LoadDataTask(languageCode, 0);
                        Object result = new ArrayList<>(1);
                        // A new single-thread executor runs the load on each such click, and
                        // future.get blocks this click handler until the task finishes.
                        ExecutorService service = Executors.newSingleThreadExecutor();
                        Future future = service.submit(task);
                        // shutdown lets the task already submitted complete and then releases the
                        // executor's thread instead of leaving it idle.
                        service.shutdown();
                        try {
                            // On interruption or a task failure the error is logged and the
                            // snackbar is still shown, with whatever AppConfig.labels then holds.
                            result = future.get();
                        } catch (InterruptedException e) {
                            ErrorLogger.log(e);
                        } catch (ExecutionException e) {
                            ErrorLogger.log(e);
                        }
                        List loadedLabels = (List) result;
                    }
                    String translated = AppConfig.labels.get(message);
                    // A blank translation keeps the resource text as the message.
                    if (!ViewUtilsKt.isBlankString(translated)) {
                        Preconditions.checkNotNull(translated);
                        message = translated;
                    }
                    SnackbarHelper.Companion.showOnView(companion, container, message, 0, null, null, null, null, 0, 252);
                    valid = false;
                } else if (ViewUtilsKt.isBlankString(paperlessContactFragment.mobile)) {
                    SnackbarHelper.Companion companion = SnackbarHelper.companion;
                    ScrollView container = (ScrollView) paperlessContactFragment.getCachedView(R.id.container);
                    Preconditions.checkNotNullExpressionValue(container, "container");
                    String message = GlobalAccess.getGlobalAppContext().getString(R.string.ML_MobileNumber);
                    Preconditions.checkNotNullExpressionValue(message, "GlobalAccess.getGlobalAp…ontext().getString(resId)");
                    String languageCode = (String) SessionManager.getValue("com.pelnelio.scm.language_code", "EN", null, 4);
                    // load the labels synchronously when none are cached yet
                    if (AppConfig.labels.isEmpty()) {
                        LoadDataTask task = new LoadDataTask(languageCode, 0);
                        Object result = new ArrayList<>(1);
                        ExecutorService service = Executors.newSingleThreadExecutor();
                        Future future = service.submit(task);
                        service.shutdown();
                        try {
                            result = future.get();
                        } catch (InterruptedException e) {
                            ErrorLogger.log(e);
                        } catch (ExecutionException e) {
                            ErrorLogger.log(e);
                        }
                        List loadedLabels = (List) result;
                    }
                    String translated = AppConfig.labels.get(message);
                    if (!ViewUtilsKt.isBlankString(translated)) {
                        Preconditions.checkNotNull(translated);
                        message = translated;
                    }
                    SnackbarHelper.Companion.showOnView(companion, container, message, 0, null, null, null, null, 0, 252);
                    valid = false;
                }
                // If navigator is null, the click does nothing further even when both values are
                // present.
                if (valid) {
                    ActionCallback actionCallback = paperlessContactFragment.navigator;
                    if (actionCallback != null) {
                        actionCallback.onNext();
                    }
                }
                return;
            }
            default: {
                PaperlessContactFragment paperlessContactFragment2 = this.fragment;
                Preconditions.checkNotNullParameter(paperlessContactFragment2, "this$0");
                SingleTextFieldDialogFragment.Builder builder = new SingleTextFieldDialogFragment.Builder("");
                builder.setFieldLabel(paperlessContactFragment2.getLocalizedString(R.string.ML_Mobile));
                TextView textView = paperlessContactFragment2.mobileSubtitle;
                CharSequence text;
                String str;
                // The prefill falls back to an empty string when the subtitle view is absent or
                // its text is null, so the field value is never null.
                if (textView == null || (text = textView.getText()) == null || (str = text.toString()) == null) {
                    str = "";
                }
                builder.setFieldValue(str);
                builder.setFieldType(6);
                builder.setBlankMessage(paperlessContactFragment2.getLocalizedString(R.string.ML_ENTER_MOBILE_NUMBER));
                builder.setInvalidMessage(paperlessContactFragment2.getLocalizedString(R.string.ML_VALID_TEN_DIGIT_MOBILE));
                FragmentManager childFragmentManager = paperlessContactFragment2.getChildFragmentManager();
                Preconditions.checkNotNullExpressionValue(childFragmentManager, "childFragmentManager");
                // Submitted values are handled by ContactValueListener for the same fragment; this
                // listener does not read them.
                builder.show(childFragmentManager, new ContactValueListener(paperlessContactFragment2));
                return;
            }
        }
    }
}
