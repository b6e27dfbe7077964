/*
 * Builds a login-help screen whose mode comes from the LOGIN_HELP_FOR argument. Modes 1 and 2 post
 * a login-help request with the e-mail and account number, mode 3 posts a user notification that
 * also carries the comments, and any other mode only shows a generic description. onViewCreated
 * reads the mode into loginHelpFor and wires the validated inputs and buttons. initViewModel must
 * have set loginHelpViewModel before setObservers or submitLoginHelp run, or they throw.
 * submitLoginHelp keeps its arguments in fields so the listener classes can resend the same
 * request, and showSuccessDialog ends the flow by finishing the hosting activity.
 */
package app.loginhelp;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import app.auth.BaseRepository;
import checks.Preconditions;
import app.common.CommonHelper;
import app.common.ViewUtilsKt;
import config.AppConfig;
import tasks.AccountLoadTask;
import app.dashboard2.ClickDispatcher;
import app.efficiency2.CallbackDispatcher;
import email.EmailValidation;
import app.ixneren.DispatchingObserver;
import app.inputs.ValidatedTextInput;
import f9.FetchLanguageTask;
import app.log.ErrorLogger;
import app.login2.LoginViewModel;
import auth.signin.SignInServiceHolder;
import app.task.LoadDataTask;
import session.SessionManager;
import app.billing.ui.AppUtils2;
import app.input.InputResult;
import app.forms.ValidationCallback;
import success.RegistrationSuccessFragment;

import success.SuccessArgsBuilder;
import text.StringUtils;
import app.ui.BaseFragment;
import app.ui.ToolbarBuilder;
import app.viewmodel.BaseViewModel;

import com.google.android.material.textfield.TextInputLayout;
import com.pelnelio.scm.application.widget.SCMButton;
import com.pelnelio.scm.application.widget.SCMTextView;
import com.pelnelio.scm.application.widget.text_input_layout.ExSCMEditText;
import com.sus.scm_cosd.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import validation2.LengthRangeValidator;
import validation2.RequiredValidator;

public final class LoginHelpFragment extends BaseFragment {
    public static final int DEFAULT_HELP_TYPE = 0;
    public LoginViewModel loginHelpViewModel;
    public ValidatedTextInput emailInput;
    public ValidatedTextInput serviceAccountInput;
    public ValidatedTextInput commentsInput;
    /**
     * Maps view ids to views found under getView(). onDestroyView and clearViews empty it so that
     * views from a destroyed hierarchy are never handed back after the view is recreated.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap<>();
    /**
     * Help mode. It starts at 1 and onViewCreated overwrites it. Bundle.getInt gives 0 when
     * arguments exist but lack the key, which selects the generic texts and makes submitLoginHelp
     * send nothing.
     */
    public int loginHelpFor = 1;
    /**
     * The e-mail, account number and comments from the last submitLoginHelp call.
     * SubmitOnSuccessListener and UserIdResultListener read them to repeat that request unchanged.
     */
    public String emailAddress = "";
    public String accountNumber = "";
    public String commentMessage = "";
    /**
     * Filtered e-mail text that LoginHelpValidationListener stores here before it submits.
     */
    public String emailValue = "";

    /**
     * Packs the help mode under the key onViewCreated reads. Pass 1, 2 or 3 for the request modes;
     * any other value gives the generic screen with no request on submit.
     */
    public static final Bundle createArguments(int loginHelpFor) {
        Bundle bundle = new Bundle();
        bundle.putInt("LOGIN_HELP_FOR", loginHelpFor);
        return bundle;
    }

    /**
     * Chooses a title per mode and wraps it in the themed page builder. If the shared global label
     * map is empty, every branch first runs FetchLanguageTask and waits for it on the calling
     * thread, so building the toolbar can stall until that task ends. An interrupted or failed
     * task is only logged, and the title falls back to the resource text.
     */
    @Override
    public ToolbarBuilder getToolbarConfig() {
        String string;
        int i = this.loginHelpFor;
        // Each title prefers the localized global label when one is available
        if (i == 1) {
            string = getString(R.string.ml_loginsupport_h1_forgot_userid);
            Preconditions.checkNotNullExpressionValue(string, "getString(R.string.ml_lo\u2026support_h1_forgot_userid)");
            // The saved language code, or "EN" when no preference is stored, is the argument
            // handed to the fetch task.
            String languageCode = (String) SessionManager.getPreference$default("com.pelnelio.scm.language_code", "EN", null, 4);
            if (AppConfig.globalLabels.isEmpty()) {
                FetchLanguageTask task = new FetchLanguageTask(languageCode, 2);
                Object result = new ArrayList<>(1);
                // Calling shutdown right after submit still lets the queued task run; the
                // executor's thread ends once it finishes. get() below blocks until then.
                ExecutorService service = Executors.newSingleThreadExecutor();
                Future<?> future = service.submit(task);
                service.shutdown();
                try {
                    result = future.get();
                } catch (InterruptedException e) {
                    ErrorLogger.log(e);
                } catch (ExecutionException e) {
                    ErrorLogger.log(e);
                }
                List<?> labels = (List<?>) result;
            }
            // The map is keyed by the resource text itself. A null or empty entry leaves that text
            // as the title; any non-empty entry replaces it.
            String label = AppConfig.globalLabels.get(string);
            if (!ViewUtilsKt.isNullOrEmpty(label)) {
                Preconditions.checkNotNull(label);
                string = label;
            }
        } else if (i == 2) {
            string = getString(R.string.ml_login_support_hyprlnk_password);
            Preconditions.checkNotNullExpressionValue(string, "getString(R.string.ml_lo\u2026support_hyprlnk_password)");
            String languageCode = (String) SessionManager.getPreference$default("com.pelnelio.scm.language_code", "EN", null, 4);
            if (AppConfig.globalLabels.isEmpty()) {
                FetchLanguageTask task = new FetchLanguageTask(languageCode, 2);
                Object result = new ArrayList<>(1);
                ExecutorService service = Executors.newSingleThreadExecutor();
                Future<?> future = service.submit(task);
                service.shutdown();
                try {
                    result = future.get();
                } catch (InterruptedException e) {
                    ErrorLogger.log(e);
                } catch (ExecutionException e) {
                    ErrorLogger.log(e);
                }
                List<?> labels = (List<?>) result;
            }
            String label = AppConfig.globalLabels.get(string);
            if (!ViewUtilsKt.isNullOrEmpty(label)) {
                Preconditions.checkNotNull(label);
                string = label;
            }
        } else if (i != 3) {
            string = getString(R.string.Common_Message);
            Preconditions.checkNotNullExpressionValue(string, "getString(R.string.Common_Message)");
            String languageCode = (String) SessionManager.getPreference$default("com.pelnelio.scm.language_code", "EN", null, 4);
            if (AppConfig.globalLabels.isEmpty()) {
                FetchLanguageTask task = new FetchLanguageTask(languageCode, 2);
                Object result = new ArrayList<>(1);
                ExecutorService service = Executors.newSingleThreadExecutor();
                Future<?> future = service.submit(task);
                service.shutdown();
                try {
                    result = future.get();
                } catch (InterruptedException e) {
                    ErrorLogger.log(e);
                } catch (ExecutionException e) {
                    ErrorLogger.log(e);
                }
                List<?> labels = (List<?>) result;
            }
            String label = AppConfig.globalLabels.get(string);
            if (!ViewUtilsKt.isNullOrEmpty(label)) {
                Preconditions.checkNotNull(label);
                string = label;
            }
        } else {
            string = getString(R.string.ML_PROBLEM_SIGN_IN);
            Preconditions.checkNotNullExpressionValue(string, "getString(R.string.ML_PROBLEM_SIGN_IN)");
            String languageCode = (String) SessionManager.getPreference$default("com.pelnelio.scm.language_code", "EN", null, 4);
            if (AppConfig.globalLabels.isEmpty()) {
                FetchLanguageTask task = new FetchLanguageTask(languageCode, 2);
                Object result = new ArrayList<>(1);
                ExecutorService service = Executors.newSingleThreadExecutor();
                Future<?> future = service.submit(task);
                service.shutdown();
                try {
                    result = future.get();
                } catch (InterruptedException e) {
                    ErrorLogger.log(e);
                } catch (ExecutionException e) {
                    ErrorLogger.log(e);
                }
                List<?> labels = (List<?>) result;
            }
            String label = AppConfig.globalLabels.get(string);
            if (!ViewUtilsKt.isNullOrEmpty(label)) {
                Preconditions.checkNotNull(label);
                string = label;
            }
        }
        // The chosen title, possibly replaced by a label, is the only value the builder receives
        // besides the false flag.
        return BaseFragment.buildThemedPage$default(this, string, false, null, 6, null);
    }

    /**
     * Observes the view model's result LiveData and its event stream with this fragment as
     * lifecycle owner. Updates therefore reach the dispatchers only while the fragment is at least
     * started, and the observers are removed when it is destroyed.
     */
    @Override
    public void setObservers() {
        // Throws if initViewModel has not run before loading starts.
        LoginViewModel loginViewModel = this.loginHelpViewModel;
        if (loginViewModel == null) {
            Preconditions.throwUninitializedPropertyAccessException("loginHelpViewModel");
            throw null;
        }
        loginViewModel.resultLiveData.observe(this, new CallbackDispatcher(this, 6));
        // The events stream is reached through the BaseViewModel type, and the field is checked
        // for null again before use.
        BaseViewModel baseViewModel = this.loginHelpViewModel;
        if (baseViewModel == null) {
            Preconditions.throwUninitializedPropertyAccessException("loginHelpViewModel");
            throw null;
        }
        baseViewModel.events.observe(this, new DispatchingObserver(this, 6));
    }

    /**
     * Inflates with attachToRoot false, because the fragment manager adds the returned root to the
     * container itself.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup group, Bundle bundle) {
        Preconditions.checkNotNullParameter(inflater, "inflater");
        return inflater.inflate(R.layout.login_help_fragment, group, false);
    }

    /**
     * Clearing the cache here drops the destroyed views, so findCachedView searches the next
     * hierarchy instead of returning detached views.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        viewCache.clear();
    }

    /**
     * Reads the mode, then builds the three validated inputs only when an activity is attached.
     * The cancel colour and description text are set afterwards in both cases, using views found
     * through the cache.
     */
    @Override
    public void onViewCreated(View view, Bundle bundle) {
        Preconditions.checkNotNullParameter(view, "view");
        super.onViewCreated(view, bundle);
        Bundle arguments = getArguments();
        // With no arguments at all, the mode stays 1.
        this.loginHelpFor = arguments != null ? arguments.getInt("LOGIN_HELP_FOR") : 1;
        FragmentActivity activity = getActivity();
        if (activity != null) {
            ExSCMEditText eltServiceAccountNumber = (ExSCMEditText) findCachedView(R.id.eltServiceAccountNumber);
            Preconditions.checkNotNullExpressionValue(eltServiceAccountNumber, "eltServiceAccountNumber");
            ValidatedTextInput validatedTextInput = new ValidatedTextInput(activity, eltServiceAccountNumber);
            InputResult[] requiredValidators = new InputResult[1];
            // The account-number label is localized like the titles, but against moduleLabels.
            // When that map is empty, LoadDataTask runs first and is waited on. The resulting
            // label becomes the message of the required check.
            String accountNumberLabel = AppUtils2.getStringChecked(R.string.ML_OTP_txt_AcctNo,
                    "GlobalAccess.getGlobalAp\u2026ontext().getString(resId)");
            String languageCode = (String) SessionManager.getPreference$default("com.pelnelio.scm.language_code", "EN", null, 4);
            if (AppConfig.moduleLabels.isEmpty()) {
                LoadDataTask task = new LoadDataTask(languageCode, 0);
                Object result = new ArrayList<>(1);
                ExecutorService service = Executors.newSingleThreadExecutor();
                Future<?> future = service.submit(task);
                service.shutdown();
                try {
                    result = future.get();
                } catch (InterruptedException e) {
                    ErrorLogger.log(e);
                } catch (ExecutionException e) {
                    ErrorLogger.log(e);
                }
                List<?> labels = (List<?>) result;
            }
            String label = AppConfig.moduleLabels.get(accountNumberLabel);
            if (!ViewUtilsKt.isNullOrEmpty(label)) {
                Preconditions.checkNotNull(label);
                accountNumberLabel = label;
            }
            requiredValidators[0] = new RequiredValidator(accountNumberLabel, true);
            validatedTextInput.addValidations(requiredValidators);
            validatedTextInput.setInputType(3, 1);
            InputResult[] rangeValidators = new InputResult[1];
            // Fills the XX and YY placeholders of the localized range message with 8 and 16, the
            // same bounds given to LengthRangeValidator. For example, a message containing "XX to
            // YY" reads "8 to 16".
            String rangeMessage = StringUtils.replace$default(
                    StringUtils.replace$default(getLocalizedString(R.string.ML_Msg_RangeAccountNumber), "XX", "8", false, 4),
                    "YY", "16", false, 4);
            rangeValidators[0] = new LengthRangeValidator(8, 16, rangeMessage, false, 8);
            validatedTextInput.addValidations(rangeValidators);
            // The input cap of 16 equals the validator's upper bound.
            validatedTextInput.setMaxLength(16);
            this.serviceAccountInput = validatedTextInput;
            int helpFor = this.loginHelpFor;
            // maxLength starts as an empty string and only changes if the length task returns. 256
            // is the cap used when the configured value comes out as 0.
            Object maxLength = "";
            int defaultMaxLength = 256;
            // The three e-mail branches differ only in their localized messages and in the order
            // of the checks. Modes 1 and 2 add the format check before the required check; other
            // modes add the required check first.
            if (helpFor == 1) {
                ExSCMEditText eltEmail = (ExSCMEditText) findCachedView(R.id.eltEmail);
                Preconditions.checkNotNullExpressionValue(eltEmail, "eltEmail");
                ValidatedTextInput emailInput = new ValidatedTextInput(activity, eltEmail);
                // Fetches the configured e-mail maximum length on a one-off executor and blocks
                // for it. If the wait is interrupted or the task fails, maxLength keeps its empty
                // start value.
                AccountLoadTask task = new AccountLoadTask("Email", "Max_Length", 1);
                ExecutorService service = Executors.newSingleThreadExecutor();
                Future<?> future = service.submit(task);
                service.shutdown();
                try {
                    maxLength = future.get();
                } catch (InterruptedException e) {
                    ErrorLogger.log(e);
                } catch (ExecutionException e) {
                    ErrorLogger.log(e);
                }
                Preconditions.checkNotNullExpressionValue(maxLength, "CommonHelper.executeTask\u2026eturnResult(callable, \"\")");
                // The text is converted with 256 as the fallback, and a result of 0 is swapped for
                // 256 on the next line. For example, "100" caps the field at 100, while "0" gives
                // 256.
                int length = ViewUtilsKt.toIntOrDefault((String) maxLength, 256);
                emailInput.setMaxLength(length != 0 ? length : defaultMaxLength);
                InputResult[] emailValidators = new InputResult[1];
                String emailMessage = getLocalizedString(R.string.ML_LoginSupport_txtbx_Email_ID);
                emailValidators[0] = new EmailValidation(emailMessage, false, 2);
                emailInput.addValidations(emailValidators);
                InputResult[] emailRequiredValidators = new InputResult[1];
                String requiredMessage = getLocalizedString(R.string.ML_LoginSupport_txtbx_Email_ID);
                emailRequiredValidators[0] = new RequiredValidator(requiredMessage, true);
                emailInput.addValidations(emailRequiredValidators);
                emailInput.setInputType(2, 1);
                // Besides the e-mail input type, the characters _ @ . + * are passed as allowed.
                emailInput.setAllowedCharacters("_@.+*", true);
                this.emailInput = emailInput;
            } else if (helpFor == 2) {
                ExSCMEditText eltEmail = (ExSCMEditText) findCachedView(R.id.eltEmail);
                Preconditions.checkNotNullExpressionValue(eltEmail, "eltEmail");
                ValidatedTextInput emailInput = new ValidatedTextInput(activity, eltEmail);
                AccountLoadTask task = new AccountLoadTask("Email", "Max_Length", 1);
                ExecutorService service = Executors.newSingleThreadExecutor();
                Future<?> future = service.submit(task);
                service.shutdown();
                try {
                    maxLength = future.get();
                } catch (InterruptedException e) {
                    ErrorLogger.log(e);
                } catch (ExecutionException e) {
                    ErrorLogger.log(e);
                }
                Preconditions.checkNotNullExpressionValue(maxLength, "CommonHelper.executeTask\u2026eturnResult(callable, \"\")");
                int length = ViewUtilsKt.toIntOrDefault((String) maxLength, 256);
                emailInput.setMaxLength(length != 0 ? length : defaultMaxLength);
                InputResult[] emailValidators = new InputResult[1];
                String emailMessage = getLocalizedString(R.string.ML_login_email_address);
                emailValidators[0] = new EmailValidation(emailMessage, false, 2);
                emailInput.addValidations(emailValidators);
                InputResult[] emailRequiredValidators = new InputResult[1];
                String requiredMessage = getLocalizedString(R.string.ML_login_email_address);
                emailRequiredValidators[0] = new RequiredValidator(requiredMessage, true);
                emailInput.addValidations(emailRequiredValidators);
                emailInput.setInputType(2, 1);
                emailInput.setAllowedCharacters("_@.+*", true);
                this.emailInput = emailInput;
            } else {
                ExSCMEditText eltEmail = (ExSCMEditText) findCachedView(R.id.eltEmail);
                Preconditions.checkNotNullExpressionValue(eltEmail, "eltEmail");
                ValidatedTextInput emailInput = new ValidatedTextInput(activity, eltEmail);
                AccountLoadTask task = new AccountLoadTask("Email", "Max_Length", 1);
                ExecutorService service = Executors.newSingleThreadExecutor();
                Future<?> future = service.submit(task);
                service.shutdown();
                try {
                    maxLength = future.get();
                } catch (InterruptedException e) {
                    ErrorLogger.log(e);
                } catch (ExecutionException e) {
                    ErrorLogger.log(e);
                }
                Preconditions.checkNotNullExpressionValue(maxLength, "CommonHelper.executeTask\u2026eturnResult(callable, \"\")");
                int length = ViewUtilsKt.toIntOrDefault((String) maxLength, 256);
                emailInput.setMaxLength(length != 0 ? length : defaultMaxLength);
                InputResult[] emailRequiredValidators = new InputResult[1];
                String requiredMessage = getLocalizedString(R.string.ML_login_empty_email_address);
                emailRequiredValidators[0] = new RequiredValidator(requiredMessage, true);
                emailInput.addValidations(emailRequiredValidators);
                InputResult[] emailValidators = new InputResult[1];
                String emailMessage = getLocalizedString(R.string.ML_login_email_address);
                emailValidators[0] = new EmailValidation(emailMessage, false, 2);
                emailInput.addValidations(emailValidators);
                emailInput.setInputType(2, 1);
                emailInput.setAllowedCharacters("_@.+*", true);
                this.emailInput = emailInput;
            }
            // The comments input is built and validated in every mode, although only mode 3 shows
            // the field and sends its text.
            ExSCMEditText eltComments = (ExSCMEditText) findCachedView(R.id.eltComments);
            Preconditions.checkNotNullExpressionValue(eltComments, "eltComments");
            ValidatedTextInput commentInput = new ValidatedTextInput(activity, eltComments);
            commentInput.setInputType(9, 1);
            InputResult[] commentValidators = new InputResult[1];
            String commentMessage = getLocalizedString(R.string.ML_PLEASE_ENTER_COMMENTS);
            commentValidators[0] = new RequiredValidator(commentMessage, true);
            commentInput.addValidations(commentValidators);
            commentInput.setInputType(1, 1);
            this.commentsInput = commentInput;
            // TextInputLayout's counter only displays the count against 500 characters; it does
            // not stop longer text from being entered.
            TextInputLayout inputLayout = commentInput.inputLayout;
            if (inputLayout != null) {
                inputLayout.setCounterEnabled(true);
            }
            ValidatedTextInput comments = this.commentsInput;
            TextInputLayout counterLayout;
            if (comments != null) {
                counterLayout = comments.inputLayout;
            } else {
                counterLayout = null;
            }
            if (counterLayout != null) {
                counterLayout.setCounterMaxLength(500);
            }
            // Together with the max-lines setting below, the field stays between 4 and 6 lines
            // tall and scrolls beyond that.
            ValidatedTextInput commentsForMinLines = this.commentsInput;
            EditText minLinesText;
            if (commentsForMinLines != null) {
                minLinesText = commentsForMinLines.editText;
            } else {
                minLinesText = null;
            }
            if (minLinesText != null) {
                minLinesText.setMinLines(4);
            }
            ValidatedTextInput commentsForMaxLines = this.commentsInput;
            EditText maxLinesText;
            if (commentsForMaxLines != null) {
                maxLinesText = commentsForMaxLines.editText;
            } else {
                maxLinesText = null;
            }
            if (maxLinesText != null) {
                maxLinesText.setMaxLines(6);
            }
            // The comments field is only shown for sign-in problems
            if (this.loginHelpFor == 3) {
                ExSCMEditText commentsView = (ExSCMEditText) findCachedView(R.id.eltComments);
                if (commentsView != null) {
                    ViewUtilsKt.makeVisible(commentsView);
                }
            } else {
                ExSCMEditText commentsView = (ExSCMEditText) findCachedView(R.id.eltComments);
                if (commentsView != null) {
                    ViewUtilsKt.makeGone(commentsView);
                }
            }
        }
        ((SCMButton) findCachedView(R.id.btnSubmit)).setOnClickListener(new ClickDispatcher(this, 25));
        ((SCMButton) findCachedView(R.id.btnCancel)).setOnClickListener(new app.loginhelp.ClickDispatcher(this, 0));
        // Takes the cancel button's text colour from the theme attribute scmTextColorTertiary.
        // resolveRefs is true, so a reference to a colour resource resolves to its final value.
        Button button = (SCMButton) findCachedView(R.id.btnCancel);
        if (button != null) {
            Context context = getContext();
            TypedValue value = new TypedValue();
            context.getTheme().resolveAttribute(R.attr.scmTextColorTertiary, value, true);
            // TypedValue types 28 to 31 are the colour-int forms (ARGB8, RGB8, ARGB4, RGB4). The
            // fallback -1 is opaque white, used when the attribute is missing or not a plain
            // colour.
            int type = value.type;
            // Use the theme colour only when the attribute resolved to a colour value
            button.setTextColor(type >= 28 && type <= 31 ? value.data : -1);
        }
        // Modes 1 and 2 show their own localized descriptions and other unknown modes show the
        // generic one. Mode 3 hides the description view but still sets its text, so making it
        // visible later would show the sign-in problem text.
        int i3 = this.loginHelpFor;
        if (i3 == 1) {
            SCMTextView description = (SCMTextView) findCachedView(R.id.tvDescription);
            if (description != null) {
                ViewUtilsKt.makeVisible(description);
            }
            TextView descriptionText = (SCMTextView) findCachedView(R.id.tvDescription);
            if (descriptionText != null) {
                descriptionText.setText(getLocalizedString(R.string.ML_Forgot_Username_Login));
            }
        } else if (i3 == 2) {
            SCMTextView description = (SCMTextView) findCachedView(R.id.tvDescription);
            if (description != null) {
                ViewUtilsKt.makeVisible(description);
            }
            TextView descriptionText = (SCMTextView) findCachedView(R.id.tvDescription);
            if (descriptionText != null) {
                descriptionText.setText(getLocalizedString(R.string.ML_Forgot_Password_Login));
            }
        } else if (i3 == 3) {
            SCMTextView description = (SCMTextView) findCachedView(R.id.tvDescription);
            if (description != null) {
                ViewUtilsKt.makeGone(description);
            }
            TextView descriptionText = (SCMTextView) findCachedView(R.id.tvDescription);
            if (descriptionText != null) {
                descriptionText.setText(getString(R.string.login_help_problem_signin));
            }
        } else {
            SCMTextView description = (SCMTextView) findCachedView(R.id.tvDescription);
            if (description != null) {
                ViewUtilsKt.makeVisible(description);
            }
            TextView descriptionText = (SCMTextView) findCachedView(R.id.tvDescription);
            if (descriptionText != null) {
                descriptionText.setText(getString(R.string.login_help_description));
            }
        }
    }

    /**
     * ViewModelProvider(this) scopes the LoginViewModel to this fragment. Later calls return the
     * same instance, and it survives configuration changes while the fragment lives.
     */
    @Override
    public void initViewModel() {
        ViewModel viewModel = new ViewModelProvider(this).get(LoginViewModel.class);
        Preconditions.checkNotNullExpressionValue(viewModel, "ViewModelProvider(this).\u2026elpViewModel::class.java)");
        loginHelpViewModel = (LoginViewModel) viewModel;
    }

    /**
     * Stores the arguments before anything else so a retry or a later result can resend them. It
     * then posts one request per mode through the view model's repository. For modes outside 1 to
     * 3, only the fields change.
     */
    public final void submitLoginHelp(String emailAddress, String accountNumber, String commentMessage) {
        this.emailAddress = emailAddress;
        this.accountNumber = accountNumber;
        this.commentMessage = commentMessage;
        // The dialog is shown only for help types 1 to 3, the ones that post a request.
        int helpFor = this.loginHelpFor;
        if (helpFor >= 1 && helpFor <= 3) {
            showDialog();
        }
        // 2 is sent as Type and RequestType in mode 1. 0 is sent as mode 1's UtilityId and as mode
        // 3's RequestType.
        Integer integer = 2;
        Integer integer1 = 0;
        // Mode 1 sends IsForgotPassword as the string "0", both Type and RequestType as 2, an
        // empty Reason, and the value from getIpAddress both in the body and in the
        // X_FORWARDED_FOR header.
        if (helpFor == 1) {
            LoginViewModel loginViewModel = this.loginHelpViewModel;
            if (loginViewModel == null) {
                Preconditions.throwUninitializedPropertyAccessException("loginHelpViewModel");
                throw null;
            }
            // Null arguments are rejected only after the view-model check, and only inside the
            // branch that needs them.
            Preconditions.checkNotNullParameter(emailAddress, "emailAddress");
            Preconditions.checkNotNullParameter(accountNumber, "accountNumber");
            SignInServiceHolder repository = loginViewModel.getModel();
            HashMap<String, Object> map = new HashMap<>();
            CommonHelper.AppHelper companion = CommonHelper.helper;
            map.put("LanguageCode", companion.getLanguageCode());
            map.put("Email", emailAddress);
            map.put("IsForgotPassword", "0");
            map.put("IsShow", Boolean.FALSE);
            map.put("Type", integer);
            map.put("UtilityAccountNumber", accountNumber);
            map.put("Reason", "");
            map.put("UtilityId", integer1);
            map.put("RequestType", integer);
            map.put("IPAddress", CommonHelper.AppHelper.getIpAddress$default(companion, false, 1));
            HashMap<String, String> headers = new HashMap<>();
            headers.put("X_FORWARDED_FOR", CommonHelper.AppHelper.getIpAddress$default(companion, false, 1));
            BaseRepository.postRequest$default(repository, "https://api.service.example/API/UserLogin/GetLoginHelp",
                    "FORGOT_USERNAME_TAG", map, null, null, false, false, 0, headers, false, false, 1784, null);
        } else if (helpFor == 2) {
            LoginViewModel loginViewModel = this.loginHelpViewModel;
            if (loginViewModel == null) {
                Preconditions.throwUninitializedPropertyAccessException("loginHelpViewModel");
                throw null;
            }
            Preconditions.checkNotNullParameter(emailAddress, "emailAddress");
            Preconditions.checkNotNullParameter(accountNumber, "accountNumber");
            SignInServiceHolder repository = loginViewModel.getModel();
            HashMap<String, Object> map = new HashMap<>();
            CommonHelper.AppHelper companion = CommonHelper.helper;
            map.put("LanguageCode", companion.getLanguageCode());
            Integer integer2 = 1;
            map.put("type", integer2);
            map.put("Email", emailAddress);
            map.put("IsForgotPassword", integer2);
            map.put("IsShow", Boolean.FALSE);
            map.put("UtilityAccountNumber", accountNumber);
            map.put("RequestType", integer2);
            map.put("IPAddress", CommonHelper.AppHelper.getIpAddress$default(companion, false, 1));
            HashMap<String, String> headers = new HashMap<>();
            headers.put("X_FORWARDED_FOR", CommonHelper.AppHelper.getIpAddress$default(companion, false, 1));
            BaseRepository.postRequest$default(repository, "https://api.service.example/API/UserLogin/GetLoginHelp",
                    "FORGOT_PASSWORD_TAG", map, null, null, false, false, 0, headers, false, false, 1784, null);
        } else if (helpFor == 3) {
            LoginViewModel loginViewModel = this.loginHelpViewModel;
            if (loginViewModel == null) {
                Preconditions.throwUninitializedPropertyAccessException("loginHelpViewModel");
                throw null;
            }
            Preconditions.checkNotNullParameter(emailAddress, "emailAddress");
            Preconditions.checkNotNullParameter(accountNumber, "accountNumber");
            // Only this mode requires non-null comments, since they become the message body.
            Preconditions.checkNotNullParameter(commentMessage, "commentMessage");
            SignInServiceHolder repository = loginViewModel.getModel();
            HashMap<String, Object> map = new HashMap<>();
            map.put("LanguageCode", (String) SessionManager.getPreference$default("com.pelnelio.scm.language_code", "EN", null, 4));
            map.put("Email", emailAddress);
            map.put("IsShow", Boolean.FALSE);
            map.put("MessageBody", commentMessage);
            map.put("UtilityAccountNumber", accountNumber);
            map.put("PlaceHolderId", 6);
            map.put("RequestType", integer1);
            BaseRepository.postRequest$default(repository,
                    "https://api.service.example/API/UserLogin/CreateUserNotification", "PROBLEM_SIGN_IN", map, null,
                    null, false, false, 0, null, false, false, 2040, null);
        }
    }

    /**
     * Does nothing while the fragment has no context. Otherwise it builds the success dialog's
     * arguments from the localized header, the given message, the check icon code, the
     * return-to-login label, the current mode, and subMessage as the transaction id, then shows
     * the dialog as a child of this fragment.
     */
    public final void showSuccessDialog(String subMessage, String message) {
        if (getContext() != null) {
            SuccessArgsBuilder builder = new SuccessArgsBuilder();
            builder.transactionStatusLabel = getLocalizedString(R.string.ML_LOGIN_HELPER_SUCCESS);
            builder.transactionMessage = message;
            String string = getString(R.string.scm_check);
            Preconditions.checkNotNullExpressionValue(string, "getString(R.string.scm_check)");
            builder.statusIconCode = string;
            builder.actionLabel = getLocalizedString(R.string.ML_RETURN_TO_LOGIN);
            builder.loginHelpType = loginHelpFor;
            builder.transactionId = subMessage;
            Bundle bundle = builder.build();
            FragmentManager childFragmentManager = getChildFragmentManager();
            // Closing the success dialog finishes the hosting activity
            ValidationCallback callback = new ValidationCallback() {
                @Override
                public void onValidate() {
                    Activity activity = LoginHelpFragment.this.getActivity();
                    // A fragment already detached when the callback fires has no activity here,
                    // and this check rejects that null.
                    Preconditions.checkNotNull(activity);
                    activity.finish();
                }
            };
            if (childFragmentManager != null) {
                RegistrationSuccessFragment successFragment = new RegistrationSuccessFragment();
                successFragment.setArguments(bundle);
                successFragment.detailsHolder = callback;
                // Shown through the child fragment manager under the tag SuccessDialogFragment, so
                // the dialog follows this fragment's lifecycle.
                successFragment.show(childFragmentManager, "SuccessDialogFragment");
            }
        }
    }

    /**
     * Empties the view cache so the next lookups search the current root view again.
     */
    @Override
    public void clearViews() {
        viewCache.clear();
    }

    /**
     * Returns the cached view for the id, or else searches getView() and caches only a hit. A
     * miss, or a missing root view, returns null without caching anything, so a later call
     * searches again once the view exists.
     */
    public View findCachedView(int id) {
        Map<Integer, View> cache = this.viewCache;
        View view = cache.get(id);
        if (view == null) {
            View root = getView();
            if (root != null) {
                view = root.findViewById(id);
                if (view != null) {
                    cache.put(id, view);
                    return view;
                }
            }
            view = null;
        }
        return view;
    }
}
