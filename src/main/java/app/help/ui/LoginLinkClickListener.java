/*
 * Click listener for the login screen, where mode picks one of four actions. Mode 0 shows the
 * language picker, or first requests the supported languages. Mode 1 opens the privacy policy
 * address in SCMBrowserActivity after a blocking AccountFetchTask. Mode 2 runs a PasswordValidator
 * over the username helper, and over the password helper too unless a session flag is set. Any
 * other mode checks that a username and some password exist, then calls the biometric helper's
 * login or shows an alert.
 */
package app.help.ui;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.pelnelio.scm.application.widget.SCMTextView;
import com.pelnelio.scm.module.browser.view.SCMBrowserActivity;
import com.pelnelio.scm.module.login.view.LoginActivity;
import com.sus.scm_cosd.R;

import java.util.Objects;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import app.account3.AccountDetails;
import biometric.BiometricHelper;
import checks.Preconditions;

import app.common.ScmAlertDialog;
import app.common.ViewUtilsKt;
import app.auth.ApiRepository;
import app.inputs.ValidatedTextInput;
import app.log.ErrorLogger;
import app.login.UserApiClient;
import app.password.PasswordValidator;
import app.password.ValidationBuilder;
import session.SessionManager;
import app.task.AccountFetchTask;
import text.StringUtils;
import app.account.AccountViewModel;

public final class LoginLinkClickListener implements View.OnClickListener {
    public final int mode;
    public final LoginActivity activity;

    public LoginLinkClickListener(LoginActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // 0: language picker, 1: privacy policy, 2: input validation, otherwise: login
        switch (mode) {
            case 0: {
                // If the session callbacks list has entries, the picker opens at once; otherwise
                // the language list is requested through the account repository.
                if (!app.common.SessionManager.callbacks.isEmpty()) {
                    this.activity.showLanguagePicker();
                } else {
                    Preconditions.checkActivity(this.activity);
                    AccountViewModel loginViewModel = this.activity.loginViewModel;
                    UserApiClient repository = loginViewModel.getAccountRepository();
                    // Throws NullPointerException here if the view model has no repository, so no
                    // request is sent.
                    Objects.requireNonNull(repository);
                    // The request is tagged SUPPORTED_LANGUAGES; the remaining flags and numeric
                    // arguments are passed as they stand.
                    ApiRepository.makeGetRequest(repository, "https://api.portal.example/API/Common/GetAllLanguage",
                            "SUPPORTED_LANGUAGES", null, null, null, false, false, 0, null, false, false, 2044,
                            null);
                }
                return;
            }
            case 1: {
                String title = ((SCMTextView) this.activity.findCachedView(R.id.tvPrivacyPolicy)).getText().toString();
                AccountFetchTask task = new AccountFetchTask(0);
                ExecutorService service = Executors.newSingleThreadExecutor();
                Future future = service.submit(task);
                service.shutdown();
                Object result = null;
                try {
                    // result starts as null and the catch blocks leave it null, so any failure
                    // gives an empty address rather than an exception.
                    result = future.get();
                } catch (InterruptedException e) {
                    ErrorLogger.logError(e);
                } catch (ExecutionException e) {
                    ErrorLogger.logError(e);
                }
                AccountDetails details = (AccountDetails) result;
                String url;
                if (details == null || (url = details.getPrivacyPolicy()) == null) {
                    url = "";
                }
                Intent intent = new Intent(this.activity, SCMBrowserActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("com.pelnelio.scm.KEY_LAUNCH_URL", url);
                intent.putExtra("com.pelnelio.scm.KEY_TITLE", title);
                intent.putExtra("com.pelnelio.scm.KEY_ADD_LANGUAGE_PARAMS", true);
                intent.putExtra("com.pelnelio.scm.KEY_HEADER_REQUIRED", false);
                this.activity.startActivity(intent);
                return;
            }
            case 2: {
                Context applicationContext = this.activity.getApplicationContext();
                PasswordValidator validator = new PasswordValidator(applicationContext, null);
                // The listener is assigned before validateWith is called, so it is in place during
                // validation.
                validator.listener = new LoginActionListener(this.activity);
                // When the TOUCHENABBLED session boolean is true, only the username helper is
                // validated; otherwise the username and password helpers are validated, in that
                // order.
                if (SessionManager.getBoolean("TOUCHENABBLED")) {
                    ValidationBuilder[] validations = new ValidationBuilder[1];
                    ValidatedTextInput usernameInput = this.activity.usernameValidator;
                    validations[0] = usernameInput.validationHelper;
                    validator.validateWith(validations);
                } else {
                    ValidationBuilder[] validations = new ValidationBuilder[2];
                    ValidatedTextInput usernameInput = this.activity.usernameValidator;
                    validations[0] = usernameInput.validationHelper;
                    ValidatedTextInput passwordInput = this.activity.passwordValidator;
                    validations[1] = passwordInput.validationHelper;
                    validator.validateWith(validations);
                }
                return;
            }
            default: {
                ValidatedTextInput usernameInput = this.activity.usernameValidator;
                CharSequence usernameText;
                String rawUsername;
                String username;
                // A null input, null text or null string gives a null username; otherwise the text
                // is passed through StringUtils.trim.
                if (usernameInput != null && (usernameText = usernameInput.getText()) != null
                        && (rawUsername = usernameText.toString()) != null) {
                    username = StringUtils.trim(rawUsername).toString();
                } else {
                    username = null;
                }
                // An empty or null username skips the password checks and goes straight to the
                // alert below.
                if (!ViewUtilsKt.isNullOrEmpty(username)) {
                    String password = null;
                    ValidatedTextInput passwordInput = this.activity.passwordValidator;
                    if (passwordInput != null) {
                        CharSequence passwordText = passwordInput.getText();
                        if (passwordText != null) {
                            String rawPassword = passwordText.toString();
                            if (rawPassword != null) {
                                password = StringUtils.trim(rawPassword).toString();
                            }
                        }
                    }
                    // Either source of password is enough. For example, an empty password field
                    // still proceeds when the session holds a non-empty value under "password".
                    if (!ViewUtilsKt.isNullOrEmpty(password) || !ViewUtilsKt.isNullOrEmpty(SessionManager.getString("password"))) {
                        BiometricHelper loginHandler = this.activity.biometricHelper;

                        // With no biometric helper the click ends silently, because the return
                        // follows in both cases and no alert is shown.
                        if (loginHandler != null) {
                            loginHandler.login();
                        }
                        return;
                    }
                }
                // Reached when the username is empty, or when both the typed password and the
                // stored password are empty.
                ScmAlertDialog.Companion.show(ScmAlertDialog.Companion, "Please enter login credential.", this.activity, null, false,
                        null, null, null, null, null, null, false, 2044);
                return;
            }
        }
    }
}
