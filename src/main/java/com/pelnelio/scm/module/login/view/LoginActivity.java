/*
 * Drives the sign-in screen. onCreate resets pre-login session state, wires the views, validators,
 * biometric unlock, links and a two-column bottom grid, restores a remembered user and fires the
 * first network requests. Several paths read a time offset by running AccountFetchTask on a
 * one-shot single-thread executor and blocking on its Future. That offset feeds the site-status
 * request, the outage count request and the login request built in dispatchRequest. Results come
 * back through the AccountViewModel streams registered in setObservers. The view model field must
 * be set by initViewModel before onCreate, dispatchRequest or setObservers use it, or each of them
 * throws.
 */
package com.pelnelio.scm.module.login.view;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.biometric.BiometricPrompt;
import androidx.core.app.NotificationManagerCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.firebase.iid.FirebaseInstanceId;
import com.pelnelio.scm.application.GlobalAccess;
import com.pelnelio.scm.application.update.InAppUpdate;
import com.pelnelio.scm.application.widget.IconTextView;
import com.pelnelio.scm.application.widget.SCMButton;
import com.pelnelio.scm.application.widget.SCMCheckBox;
import com.pelnelio.scm.application.widget.SCMTextView;
import com.pelnelio.scm.application.widget.text_input_layout.ExSCMEditText;
import com.sus.scm_cosd.R;

import maintenance.UserAccount;
import app.ui.BaseActivity;
import biometric.BiometricAuthenticator;
import biometric.BiometricHelper;
import app.efficiency2.CallbackDispatcher;
import app.chooser.BankOption;
import app.chooser.ItemHelper;
import app.chooser.ItemSelectionDialogFragment2;
import app.chooser.OptionItem;
import app.auth.BaseRepository;
import app.ui.decoration.GridSpacingDecoration;
import checks.Preconditions;
import app.inputs.ValidatedTextInput;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.text.StringsKt;
import app.account2.Language;
import app.help.ui.BiometricLoginListener;
import app.help.ui.ForgotHelpLinkListener;
import app.help.ui.LoginActionListener;
import app.help.ui.LoginContactClickListener;
import app.help.ui.MonthChangeListener;
import app.help.ui.LoginLegalClickListener;
import app.help.ui.LoginLinkClickListener;
import app.help.ui.LoginObserver;
import app.help.ui.LoginResultObserver;
import app.help.ui.MaintenanceDialogListener;
import app.help.ui.WaterServicesLinkListener;
import app.log.ErrorLogger;
import app.account3.AccountDetails;
import outage2.OutageClient;
import permission.request.PermissionRequester;
import permission.request.PermissionResultHandler;

import session.SessionManager;
import app.login.IpifyConfig;
import app.login.UserApiClient;
import app.billing.ui.AppUtils;
import app.billing.ui.AppUtils2;
import runnables.PostRunnable;
import strings.StringResolver;
import app.task.AccountFetchTask;
import app.task.QueryTask;

import app.common.CommonHelper;
import app.common.LanguageChangeHandler;
import app.common.ScmAlertDialog;
import utils.AppSession;
import utils.MonthlyBudget;

import text.StringUtils;
import app.common.ViewUtilsKt;
import app.input.InputResult;
import validation2.RequiredValidator;
import app.account.AccountViewModel;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * Pre-login screen whose public fields hold the view model, validators and credentials, so helper
 * classes given this activity can reach them.
 */
public final class LoginActivity extends BaseActivity {
    /**
     * Shared launcher used to build the intent that opens this screen.
     */
    public static final Launcher companion = new Launcher(null);
    /**
     * Set in onCreate, which stores the BiometricPrompt on it before initialize is called.
     */
    public BiometricHelper biometricHelper;
    /**
     * Filled by initViewModel. Every method here that uses it throws when it is still null.
     */
    public AccountViewModel loginViewModel;
    public boolean isPending;
    public ValidatedTextInput passwordValidator;
    /**
     * Sent as both Deviceid and TFADeviceid in the login request, and stays empty until something
     * assigns it.
     */
    public String pushToken = "";
    /**
     * Column count for the bottom RecyclerView, passed to both the GridLayoutManager and the
     * spacing decoration so the two agree.
     */
    public final int spanCount = 2;
    /**
     * Raw credentials read by dispatchRequest for LOGIN_AUTH_TAG, which trims surrounding
     * whitespace before sending them.
     */
    public String userName = "";
    public String password = "";
    /**
     * Set in onCreate before restoreRememberedLogin runs, because that method writes the saved
     * login id into its edit text.
     */
    public ValidatedTextInput usernameValidator;
    /**
     * Insertion-ordered cache of views by id, so repeated lookups in onCreate skip findViewById.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap<>();
    public boolean isLoginScreen;


    /**
     * Returns the view with this id, checking the cache first. Only views that are found get
     * cached, so an id missing from the layout returns null and is searched again on every call.
     * Callers that cast the result and call a method on it without a null check rely on the id
     * being present.
     */
    public View findCachedView(int i) {
        Map<Integer, View> viewCache = this.viewCache;
        View childView = viewCache.get(i);
        if (childView == null) {
            View findViewById = findViewById(i);
            if (findViewById == null) {
                return null;
            }
            viewCache.put(i, findViewById);
            return findViewById;
        }
        return childView;
    }

    public static final class Launcher {
        public Launcher(DefaultConstructorMarker defaultConstructorMarker) {
        }

        /**
         * Builds an explicit intent for LoginActivity with no extras or flags.
         */
        public static Intent newIntent$default(Launcher launcher, Context context, Bundle bundle, int i2) {
            return new Intent(context, LoginActivity.class);
        }
    }

    /**
     * Order matters here. The view model must exist, session state is cleared before views are
     * wired, and both validators and the touchID listener are in place before
     * restoreRememberedLogin. The first-run flag is read for the permission request before it is
     * cleared at the end.
     */
    @Override
    public void onCreate(Bundle bundle) {
        // Stays true unless the notification check below finds notifications unavailable.
        boolean z = true;
        isLoginScreen = true;
        super.onCreate(bundle);
        setContentView(R.layout.activity_login);
        // Marks the app as pre-login in preferences and drops any session left from an earlier
        // login before anything reads it.
        SessionManager.putPrefValue("com.pelnelio.scm.is_prelogin", Boolean.TRUE, null, 4);
        AppSession.clearSession();
        // All of the setup sits inside this null check. If initViewModel has not stored the view
        // model, control jumps to the throw at the end.
        AccountViewModel accountViewModel = this.loginViewModel;
        if (accountViewModel != null) {
            UserApiClient loginRepository = accountViewModel.getAccountRepository();
            String ipifyUrl = IpifyConfig.IpifyUrlHolder.ipifyUrl;
            if (ipifyUrl != null) {
                // Sends a tagged GET only when a URL has been configured; the result is not read
                // in this method.
                BaseRepository.makeGetRequest(loginRepository, ipifyUrl, "IPIFY_TAG", null, false, false, 0, null, false, false, 508, null);
            }
            // Builds Google sign-in options that ask for the account id, profile, email and an ID
            // token for the server client id, then gets a client for this activity.
            GoogleSignInOptions.Builder builder = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN);
            builder.requestId();
            builder.requestProfile();
            builder.requestEmail();
            builder.requestIdToken("GOOGLE_SERVER_CLIENT_ID");
            GoogleSignInOptions gso = builder.build();
            GoogleSignIn.getClient(this, gso);
            // The legal and help texts are localized through StringResolver. Both views are
            // null-checked because findCachedView can return null.
            TextView tvLegal = (SCMTextView) findCachedView(R.id.tvLegal);
            if (tvLegal != null) {
                tvLegal.setText(StringResolver.resolve(R.string.ML_Legal));
            }
            TextView tvHelpSupport = (SCMTextView) findCachedView(R.id.tvHelpSupport);
            if (tvHelpSupport != null) {
                tvHelpSupport.setText(StringResolver.resolve(R.string.ML_ConnectMe_dropdn_txt_ContactUs));
            }
            AppSession.clearSession();
            // Clears the stored login flag and the global login flag, so the app treats the user
            // as signed out.
            SessionManager.removePref("com.pelnelio.scm.isLogin");
            GlobalAccess globalAccess = GlobalAccess.instance;
            if (globalAccess != null) {
                globalAccess.applicationLogin = false;
            }
            BiometricLoginListener biometricLoginListener = new BiometricLoginListener(this);
            IconTextView touchID = (IconTextView) findCachedView(R.id.touchID);
            Preconditions.checkNotNullExpressionValue(touchID, "touchID");
            // The helper gets the touchID view and a biometric listener. The prompt is then built
            // from the helper's own activity, executor and callback and stored back on the helper
            // before initialize runs.
            BiometricHelper biometricHelper = new BiometricHelper(this, touchID, biometricLoginListener);
            this.biometricHelper = biometricHelper;
            FragmentActivity activity = biometricHelper.activity;
            Executor executor = biometricHelper.executor;
            BiometricPrompt.AuthenticationCallback promptCallback = biometricHelper.authCallback;
            biometricHelper.biometricPrompt = new BiometricPrompt(activity, executor, promptCallback);
            BiometricAuthenticator biometricAuthenticator = this.biometricHelper;
            if (biometricAuthenticator != null) {
                biometricAuthenticator.initialize();
            }
            ((IconTextView) findCachedView(R.id.touchID)).setOnClickListener(new LoginLinkClickListener(this, 3));
            // Username field: text input capped at 250 characters, with a required check whose
            // error is the localized blank-user message.
            ValidatedTextInput validatedTextInput = new ValidatedTextInput(this, (ExSCMEditText) findCachedView(R.id.eltUsername));
            validatedTextInput.setInputType(1, 1);
            validatedTextInput.setMaxLength(250);
            InputResult[] inputResultArr = new InputResult[1];
            String stringRes = getLocalizedString(R.string.ML_Login_BlankUserID);
            inputResultArr[0] = new RequiredValidator(stringRes, true);
            validatedTextInput.addValidations(inputResultArr);
            this.usernameValidator = validatedTextInput;
            // Password field with a required check; no length cap is set on it here.
            ValidatedTextInput validatedTextInput2 = new ValidatedTextInput(this, (ExSCMEditText) findCachedView(R.id.eltPassword));
            validatedTextInput2.setInputType(5, 1);
            InputResult[] inputResultArr2 = new InputResult[1];
            String stringRes2 = getLocalizedString(R.string.ML_Login_BlankPassword);
            inputResultArr2[0] = new RequiredValidator(stringRes2, true);
            validatedTextInput2.addValidations(inputResultArr2);
            String stringResource = AppUtils.getStringResource(R.string.scm_show_password_icon, "GlobalAccess.getGlobalAp\u2026esources.getString(resId)");
            TypedValue typedValue = new TypedValue();
            getTheme().resolveAttribute(R.attr.scmTextColorPrimary, typedValue, true);
            // Uses the theme's primary text colour only when the attribute resolves to a colour
            // int (TypedValue types 28 through 31). Otherwise it falls back to -1, which as an
            // ARGB int is opaque white.
            int i3 = typedValue.type >= 28 && typedValue.type <= 31 ? typedValue.data : -1;
            String stringResource2 = AppUtils.getStringResource(R.string.scm_hide_password_icon, "GlobalAccess.getGlobalAp\u2026esources.getString(resId)");
            TypedValue typedValue2 = new TypedValue();
            getTheme().resolveAttribute(R.attr.scmTextColorPrimary, typedValue2, true);
            int i2 = typedValue2.type >= 28 && typedValue2.type <= 31 ? typedValue2.data : -1;
            // The show and hide icons get the same tint and a 22sp icon size converted to pixels.
            validatedTextInput2.setPasswordIcons(stringResource, i3, stringResource2, i2, (int) AppUtils2.getDimensionPixels(R.dimen.textSize_22sp));
            this.passwordValidator = validatedTextInput2;
            final TextView tv = (SCMTextView) findCachedView(R.id.tvSelectedLanguage);
            // A fixed list of three label and code pairs, used here only to label the current
            // language.
            ArrayList<MonthlyBudget> arrayList = new ArrayList<>();
            String resolve = StringResolver.resolve(R.string.ML_Settings_Lbl_LanguageEnglish);
            arrayList.add(new MonthlyBudget(resolve, "EN"));
            String resolve2 = StringResolver.resolve(R.string.ML_French);
            arrayList.add(new MonthlyBudget(resolve2, "FR"));
            String resolve3 = StringResolver.resolve(R.string.ML_Spanish);
            arrayList.add(new MonthlyBudget(resolve3, "ES"));
            // Matches the saved language code case-insensitively, defaulting to EN. A saved "fr"
            // shows the French label, and an unknown code leaves the label empty.
            String pref$default = (String) SessionManager.getPrefString$default("com.pelnelio.scm.language_code", "EN", null, 4);
            Iterator<MonthlyBudget> it = arrayList.iterator();
            String str = "";
            while (true) {
                if (!it.hasNext()) {
                    break;
                }
                MonthlyBudget next = it.next();
                if (StringsKt.equals(pref$default, next.code, true)) {
                    str = next.label;
                    break;
                }
            }
            tv.setText(str);
            // The version text is the localized version label, a space and the package
            // versionName, so label "Version" with versionName "2.4" gives "Version 2.4". Any
            // failure in the lookup shows the fixed fallback string instead.
            TextView textView = (SCMTextView) findCachedView(R.id.tvVersion);
            if (textView != null) {
                String versionText;
                try {
                    PackageInfo packageInfo = GlobalAccess.getAppContext().getPackageManager().getPackageInfo(GlobalAccess.getAppContext().getPackageName(), 0);
                    String string = GlobalAccess.getAppContext().getResources().getString(R.string.version);
                    Preconditions.checkNotNullExpressionValue(string, "GlobalAccess.getGlobalAp\u2026esources.getString(resId)");
                    versionText = string + " " + packageInfo.versionName;
                } catch (Exception e6) {
                    e6.printStackTrace();
                    versionText = "Version 1.0.1";
                }
                textView.setText(versionText);
            }
            // Each applyClickableSpan call pairs a view with its display text, a span text and the
            // listener that handles the tap.
            CommonHelper.AppHelper appHelper = CommonHelper.helper;
            String resourceString = appHelper.getResourceString(R.string.ML_FORGOT_USERNAME_PASSWORD);
            String resourceString2 = appHelper.getResourceString(R.string.ML_USERNAME);
            String resourceString3 = appHelper.getResourceString(R.string.ML_PASSWORD_QUESTION_MARK);
            String resourceString4 = appHelper.getResourceString(R.string.ML_PROBLEM_SIGN_IN_CONTACT_US);
            String resourceString5 = appHelper.getResourceString(R.string.ML_PROBLEM_SIGN_IN);
            String resourceString6 = appHelper.getResourceString(R.string.ML_LoginSupport_hyprlnk_username);
            String resourceString7 = appHelper.getResourceString(R.string.ML_PASSWORD_QUESTION_MARK);
            String resourceString8 = appHelper.getResourceString(R.string.ML_PROBLEM_SIGN_IN);
            SCMTextView tvForgotUsername = (SCMTextView) findCachedView(R.id.tvForgotUsername);
            Preconditions.checkNotNullExpressionValue(tvForgotUsername, "tvForgotUsername");
            appHelper.applyClickableSpan(tvForgotUsername, resourceString2, resourceString2, new MaintenanceDialogListener(this));
            SCMTextView tvPassword = (SCMTextView) findCachedView(R.id.tvPassword);
            Preconditions.checkNotNullExpressionValue(tvPassword, "tvPassword");
            appHelper.applyClickableSpan(tvPassword, resourceString7, resourceString3, new BiometricLoginListener(this));
            String resourceString9 = appHelper.getResourceString(R.string.ML_REGISTER_TEXT);
            String resourceString10 = appHelper.getResourceString(R.string.ML_Register_Btn_SignUp);
            SCMTextView tvRegisterNow = (SCMTextView) findCachedView(R.id.tvRegisterNow);
            Preconditions.checkNotNullExpressionValue(tvRegisterNow, "tvRegisterNow");
            appHelper.applyClickableSpan(tvRegisterNow, resourceString10, resourceString10, new LoginActionListener(this));
            SCMTextView tvProblemSigningIn = (SCMTextView) findCachedView(R.id.tvProblemSigningIn);
            Preconditions.checkNotNullExpressionValue(tvProblemSigningIn, "tvProblemSigningIn");
            appHelper.applyClickableSpan(tvProblemSigningIn, resourceString8, resourceString5, new ForgotHelpLinkListener(this));
            // The display text is the info sentence, a space, the link text and a period. With
            // info "See" and link text "water services" the view shows "See water services.", and
            // the link text is passed separately as the span.
            String stringRes3 = getLocalizedString(R.string.ML_Water_Service_info) + " " + getLocalizedString(R.string.ML_Water_Service_info_link_text) + ".";
            String stringRes4 = getLocalizedString(R.string.ML_Water_Service_info_link_text);
            SCMTextView tvWaterServicesInfo = (SCMTextView) findCachedView(R.id.tvWaterServicesInfo);
            Preconditions.checkNotNullExpressionValue(tvWaterServicesInfo, "tvWaterServicesInfo");
            appHelper.applyClickableSpan(tvWaterServicesInfo, stringRes3, stringRes4, new WaterServicesLinkListener(this));
            // The language, privacy, FAQ and terms views are null-checked, while the legal, help
            // support and login button views are cast and used directly.
            SCMTextView tvSelectedLanguage = (SCMTextView) findCachedView(R.id.tvSelectedLanguage);
            if (tvSelectedLanguage != null) {
                tvSelectedLanguage.setOnClickListener(new LoginLinkClickListener(this, 0));
            }
            ((SCMTextView) findCachedView(R.id.tvLegal)).setOnClickListener(new LoginLegalClickListener(this, 0));
            ((SCMTextView) findCachedView(R.id.tvHelpSupport)).setOnClickListener(new LoginContactClickListener(this, 0));
            SCMTextView tvPrivacyPolicy = (SCMTextView) findCachedView(R.id.tvPrivacyPolicy);
            if (tvPrivacyPolicy != null) {
                tvPrivacyPolicy.setOnClickListener(new LoginLinkClickListener(this, 1));
            }
            SCMTextView tvFAQ = (SCMTextView) findCachedView(R.id.tvFAQ);
            if (tvFAQ != null) {
                tvFAQ.setOnClickListener(new LoginLegalClickListener(this, 1));
            }
            SCMTextView tvTOS = (SCMTextView) findCachedView(R.id.tvTOS);
            if (tvTOS != null) {
                tvTOS.setOnClickListener(new LoginContactClickListener(this, 1));
            }
            ((SCMButton) findCachedView(R.id.btnLogin)).setOnClickListener(new LoginLinkClickListener(this, 2));
            ((RecyclerView) findCachedView(R.id.rcvBottomList)).setHasFixedSize(true);
            ((RecyclerView) findCachedView(R.id.rcvBottomList)).setLayoutManager(new GridLayoutManager(this, this.spanCount, 1, false));
            ((RecyclerView) findCachedView(R.id.rcvBottomList)).setItemAnimator(new DefaultItemAnimator());
            ((RecyclerView) findCachedView(R.id.rcvBottomList)).addItemDecoration(new GridSpacingDecoration(this.spanCount, (int) AppUtils2.getDimensionPixels(R.dimen.margin_10dp), false));
            ((RecyclerView) findCachedView(R.id.rcvBottomList)).post(new PostRunnable(this, 4));
            // Runs after both validators and the touchID listener exist, because it fills the
            // username field and may start biometric login.
            restoreRememberedLogin();
            // The Firebase instance id result goes to the dispatcher when its task completes,
            // separately from this method's flow.
            FirebaseInstanceId.getInstance().getInstanceId().addOnCompleteListener(new CallbackDispatcher(this, 4));
            // Blocks on the offset read, then asks the view model for site status.
            fetchTimeOffset();
            String stringValue = SessionManager.getStringValue("com.pelnelio.scm_mobile.FIRST_LOGIN_DATE");
            // The first login date is written only when no non-blank value is stored, so later
            // launches keep the first one.
            if (stringValue == null || StringsKt.isBlank(stringValue)) {
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("M/dd/yyyy h:m:s a", Locale.getDefault());
                SessionManager.putPrefValue("com.pelnelio.scm_mobile.FIRST_LOGIN_DATE", simpleDateFormat.format(new Date()), null, 4);
            }
            // In-app update checks follow this activity's lifecycle through the observer.
            getLifecycle().addObserver(new InAppUpdate(this, 2));
            AccountViewModel accountViewModel2 = this.loginViewModel;
            if (accountViewModel2 != null) {
                // Builds the outage count request: language code (default EN), planned outage flag
                // 0, mode 0, an empty search string and the current time offset.
                OutageClient outageRepository = (OutageClient) accountViewModel2.maintenanceRepository.getValue();
                HashMap outageData = new HashMap();
                outageData.put("LanguageCode", (String) SessionManager.getPrefString$default("com.pelnelio.scm.language_code", "EN", null, 4));
                outageData.put("IsPlannedOutage", "0");
                // Reads the time offset on a worker thread and waits for it
                AccountFetchTask queryTask = new AccountFetchTask(0);
                ExecutorService service = Executors.newSingleThreadExecutor();
                Future future = service.submit(queryTask);
                service.shutdown();
                Object result;
                try {
                    result = future.get();
                } catch (InterruptedException e) {
                    ErrorLogger.log(e);
                    result = null;
                } catch (ExecutionException e) {
                    ErrorLogger.log(e);
                    result = null;
                }
                AccountDetails timeOffsetInfo = (AccountDetails) result;
                String offset;
                // A failed or empty offset read is sent as an empty string rather than stopping
                // the request.
                if (timeOffsetInfo == null || (offset = timeOffsetInfo.getTimeOffset()) == null) {
                    offset = "";
                }
                outageData.put("offset", offset);
                outageData.put("Mode", "0");
                // IspreLogin is 1 when no user is logged in and 0 otherwise.
                outageData.put("IspreLogin", !AppSession.isUserLoggedIn() ? "1" : "0");
                outageData.put("SearchString", "");
                BaseRepository.makePostRequest(outageRepository, "https://utility-api.example/API/Outage/GetOutageData", "OUTAGE_COUNT_TAG", outageData, null, null, false, false, 0, null, false, false, 2040, null);
                // Creates the pre-login key only when none is stored. It is two random UUIDs with
                // dashes removed, each 36 - 4 = 32 hex characters, joined into a 64-character
                // value.
                if (ViewUtilsKt.isBlankString(AppSession.getPreLoginEncKey())) {
                    SessionManager.putPrefValue("PRELOGIN_ENC_KEY", StringUtils.replace(UUID.randomUUID().toString(), "-", "", false, 4) + StringUtils.replace(UUID.randomUUID().toString(), "-", "", false, 4), null, 4);
                }
                // On Android 13 (API 33) and above, with a target SDK of at least 33,
                // notifications depend on the POST_NOTIFICATIONS runtime permission. On older
                // setups only the notification manager's enabled state is checked.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.TIRAMISU) {
                    if (checkSelfPermission("android.permission.POST_NOTIFICATIONS") != PackageManager.PERMISSION_GRANTED) {
                        z = false;
                    }
                } else {
                    z = NotificationManagerCompat.from(this).areNotificationsEnabled();
                }
                // The notification permission is requested only on the first run, while
                // IS_FIRST_TIME still holds its default of true.
                if (!z && (Boolean) SessionManager.getPrefValue("IS_FIRST_TIME", Boolean.TRUE, null, 4)) {
                    PermissionRequester.requestPermissions(this, PermissionRequester.NOTIFICATION_PERMISSIONS, new PermissionResultHandler() {
                        @Override
                        public void onAllGranted() {
                        }

                        @Override
                        public void onDenied(java.util.List deniedList) {
                        }
                    });
                }
                // Clears the first-run flag so the request above is not repeated on later
                // launches; both branches end onCreate.
                if ((Boolean) SessionManager.getPrefValue("IS_FIRST_TIME", Boolean.TRUE, null, 4)) {
                    SessionManager.putPrefFlag("IS_FIRST_TIME", Boolean.FALSE, null, 4);
                    return;
                }
                return;
            }
            // Reached when the view model read again here is null.
            Preconditions.throwUninitialized("loginViewModel");
            throw null;
        }
        // Reached when the view model was null at the start. The throw after the call makes sure
        // onCreate ends in an exception even if the call returns.
        Preconditions.throwUninitialized("loginViewModel");
        throw null;
    }

    /**
     * Runs on every return to the screen, and also when the language dialog is cancelled. It marks
     * pre-login again, clears the session and recolours the status bar.
     */
    @Override
    public void onResume() {
        boolean z;
        super.onResume();
        SessionManager.putPrefValue("com.pelnelio.scm.is_prelogin", Boolean.TRUE, null, 4);
        AppSession.clearSession();
        int i2;
        TypedValue typedValue = new TypedValue();
        getTheme().resolveAttribute(R.attr.uiBackgroundColor, typedValue, true);
        // Same colour-int check as in onCreate, falling back to -1 (opaque white).
        if (typedValue.type >= 28 && typedValue.type <= 31) {
            i2 = typedValue.data;
        } else {
            i2 = -1;
        }
        Window window = getWindow();
        // The flag that lets the window draw the system bar backgrounds must be set, and
        // translucent status and the second cleared or
        // setStatusBarColor has no effect.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.setStatusBarColor(i2);
        int red = Color.red(i2);
        int green = Color.green(i2);
        int blue = Color.blue(i2);
        // Computes luma with the 0.299, 0.587 and 0.114 weights. The colour counts as dark when 1
        // - luma/255 is at least 0.8, that is, luma at most 51. White (-1, every channel 255)
        // gives luma 255 and darkness 0, while black gives darkness 1.
        double d2 = 0.299d * red;
        double d3 = 0.587d * green;
        double d4 = d2 + d3 + (0.114d * blue);
        if (1 - (d4 / 255) >= 0.8d) {
            z = true;
        } else {
            z = false;
        }
        // Dark status bar icons unless the background is dark
        if (!z) {
            // 8192 is View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR; passing 0 clears it so the icons turn
            // light again.
            window.getDecorView().setSystemUiVisibility(8192);
        } else {
            window.getDecorView().setSystemUiVisibility(0);
        }
    }

    /**
     * The provider is scoped to this activity, so the same AccountViewModel instance survives
     * configuration changes.
     */
    @Override
    public void initViewModel() {
        ViewModel viewModel = new ViewModelProvider(this).get(AccountViewModel.class);
        Preconditions.checkNotNullExpressionValue(viewModel, "ViewModelProvider(this).\u2026ginViewModel::class.java)");
        this.loginViewModel = (AccountViewModel) viewModel;
    }

    /**
     * Shows the loader through the shared dialog helper; hideLoader is the matching call.
     */
    @Override
    public void showLoader() {
        Preconditions.showLoader(this);
    }

    /**
     * Dismisses the shared loading dialog only if it is showing, and always clears the shared
     * reference.
     */
    @Override
    public void hideLoader() {
        Dialog dialog = Preconditions.loadingDialog;
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        Preconditions.loadingDialog = null;
    }

    /**
     * Opens a single-choice dialog built from AppSession.languages, and does nothing when that
     * list is null or empty. Cancelling calls onResume directly to restore the status bar state.
     */
    public final void showLanguagePicker() {
        ItemHelper itemHelper = new ItemHelper() {
            @Override
            public void onCancel() {
                LoginActivity.this.onResume();
            }
        };
        ArrayList<Language> languages = AppSession.languages;
        if (!(languages == null || languages.isEmpty())) {
            // The option whose code matches the saved code, ignoring case, is preselected. With
            // languages EN and FR and a saved "fr", the FR option is selected; with no match, none
            // is.
            String languageCode = (String) SessionManager.getPrefString$default("com.pelnelio.scm.language_code", "EN", null, 4);
            String[] strArr = new String[languages.size()];
            int i2 = 0;
            ArrayList<OptionItem> options = new ArrayList<>();
            BankOption optionItem = null;
            int size = languages.size();
            if (size > 0) {
                // Runs once for each language index from 0 to size - 1. The size check above keeps
                // it from running on an empty list.
                while (true) {
                    int i3 = i2 + 1;
                    strArr[i2] = languages.get(i2).toString();
                    BankOption option = new BankOption(languages.get(i2).languageCode, languages.get(i2).languageName, null, false, 12);
                    options.add(option);
                    if (StringsKt.equals(languageCode, languages.get(i2).languageCode, true)) {
                        optionItem = option;
                    }
                    if (i3 >= size) {
                        break;
                    }
                    i2 = i3;
                }
            }
            // The chosen option is handed to LanguageChangeHandler, which is given this activity.
            LanguageChangeHandler languageChangeHandler = new LanguageChangeHandler(this);
            ItemSelectionDialogFragment2.Builder builder = new ItemSelectionDialogFragment2.Builder();
            builder.setTitle(StringResolver.resolve(R.string.ML_Select_Language));
            builder.setItems(options, languageChangeHandler, optionItem, itemHelper);
            FragmentManager fragmentManager = getSupportFragmentManager();
            Preconditions.checkNotNullExpressionValue(fragmentManager, "activity.supportFragmentManager");
            builder.show(fragmentManager);
        }
    }

    /**
     * Restores a remembered login only when remember-me is set and both the stored login id and
     * the secure password are non-blank. Only the login id is written into a field.
     */
    public final void restoreRememberedLogin() {
        if (SessionManager.getBoolean("isrememberme")
                && !StringsKt.isBlank(SessionManager.getStringValue("loginid"))
                && !StringsKt.isBlank(SessionManager.getSecureValue("password"))) {
            ValidatedTextInput validatedTextInput = this.usernameValidator;
            if (validatedTextInput != null) {
                validatedTextInput.editText.setText(SessionManager.getStringValue("loginid"));
            }
            ((SCMCheckBox) findCachedView(R.id.cb_remember_me)).setChecked(true);
            // With biometric login enabled, clicking touchID starts the biometric path at once, so
            // this must run after that click listener is attached.
            if (SessionManager.getBoolean("TOUCHENABBLED")) {
                TextView textView = (IconTextView) findCachedView(R.id.touchID);
                if (textView != null) {
                    textView.performClick();
                }
            }
        }
    }

    /**
     * Shows the loader, blocks the calling thread until the offset task finishes, then requests
     * site status with the offset. If the task fails or returns no offset, no request is made, and
     * the view model is checked only when an offset is present.
     */
    public final void fetchTimeOffset() {
        Preconditions.showLoader(this);
        // Reads the time offset on a worker thread and waits for it
        AccountFetchTask queryTask = new AccountFetchTask(0);
        ExecutorService service = Executors.newSingleThreadExecutor();
        Future future = service.submit(queryTask);
        service.shutdown();
        Object result;
        try {
            result = future.get();
        } catch (InterruptedException e) {
            ErrorLogger.log(e);
            result = null;
        } catch (ExecutionException e) {
            ErrorLogger.log(e);
            result = null;
        }
        AccountDetails timeOffsetInfo = (AccountDetails) result;
        if (timeOffsetInfo != null) {
            String offset = timeOffsetInfo.getTimeOffset();
            if (offset != null) {
                AccountViewModel accountViewModel = this.loginViewModel;
                if (accountViewModel == null) {
                    Preconditions.throwUninitialized("loginViewModel");
                    throw null;
                }
                accountViewModel.requestSiteStatus(offset);
            }
        }
    }

    /**
     * Shows the loader and starts the request named by the tag. The hash comparison picks a branch
     * and equals confirms it; for any other tag only the loader is shown.
     */
    public final void dispatchRequest(String str) {
        Preconditions.showLoader(this);
        int hashCode = str.hashCode();
        if (hashCode != -130205442) {
            Object result = null;
            if (hashCode != 933269657) {
                // For the account address tag, loads the user account on a worker thread. If one
                // is found, it requests that user's addresses under the same tag; if not, nothing
                // is sent.
                if (hashCode == 1134379732 && str.equals("GET_ACCOUNT_ADDRESS_TAG")) {
                    QueryTask accountFetchTask = QueryTask.userInstance;
                    ExecutorService service = Executors.newSingleThreadExecutor();
                    Future future = service.submit(accountFetchTask);
                    service.shutdown();
                    Object accountResult;
                    try {
                        accountResult = future.get();
                    } catch (InterruptedException e) {
                        ErrorLogger.log(e);
                        accountResult = null;
                    } catch (ExecutionException e) {
                        ErrorLogger.log(e);
                        accountResult = null;
                    }
                    UserAccount fetchUserAccount = (UserAccount) accountResult;
                    if (fetchUserAccount != null) {
                        AccountViewModel accountViewModel = this.loginViewModel;
                        if (accountViewModel != null) {
                            accountViewModel.getAccountRepository().getAccountAddress("GET_ACCOUNT_ADDRESS_TAG", fetchUserAccount.getUserId());
                        } else {
                            Preconditions.throwUninitialized("loginViewModel");
                            throw null;
                        }
                    }
                }
            } else if (str.equals("LOGIN_AUTH_TAG")) {
                AccountViewModel accountViewModel2 = this.loginViewModel;
                if (accountViewModel2 != null) {
                    // Username and password are trimmed, so " user1 " is sent as "user1".
                    String trimmedUserName = StringsKt.trim(this.userName).toString();
                    String trimmedPassword = StringsKt.trim(this.password).toString();
                    String pushToken = this.pushToken;
                    HashMap loginData = new HashMap();
                    loginData.put("UserId", trimmedUserName);
                    loginData.put("Deviceid", pushToken);
                    CommonHelper.AppHelper appHelper = CommonHelper.helper;
                    // The same stored multilingual update value is sent as both UpdatedDate and
                    // LUpdHideShow.
                    loginData.put("UpdatedDate", SessionManager.getStringValue("multilingualupdate"));
                    // Reads the time offset on a worker thread and waits for it
                    AccountFetchTask queryTask = new AccountFetchTask(0);
                    ExecutorService service = Executors.newSingleThreadExecutor();
                    Future future = service.submit(queryTask);
                    service.shutdown();
                    try {
                        // Unlike the other offset reads, a failure here leaves result null and
                        // the request is not sent but an error is shown, so login cannot
                        // proceed without an offset.
                        result = future.get();
                    } catch (InterruptedException e) {
                        ErrorLogger.log(e);
                    } catch (ExecutionException e) {
                        ErrorLogger.log(e);
                    }
                    AccountDetails timeOffsetInfo = (AccountDetails) result;
                    // With no offset, the loader is hidden, a generic error dialog is shown and no
                    // login request is made.
                    if (timeOffsetInfo == null) {
                        hideLoader();
                        ScmAlertDialog.DialogHelper.show(ScmAlertDialog.helper, StringResolver.getLabel(R.string.ML_Error_Message), this, null, false, null, null, null, null, null, null, false, 2044);
                        return;
                    }
                    Preconditions.checkNotNull(timeOffsetInfo);
                    loginData.put("TimeOffSet", timeOffsetInfo.getTimeOffset());
                    loginData.put("LUpdHideShow", SessionManager.getStringValue("multilingualupdate"));
                    loginData.put("LanguageCode", appHelper.getLanguageCode());
                    loginData.put("SessionCode", "");
                    loginData.put("password", trimmedPassword);
                    loginData.put("deviceType", "MobileApp");
                    loginData.put("OperatingSystem", "Android");
                    loginData.put("Browser", "NA");
                    loginData.put("TFADeviceid", pushToken);
                    loginData.put("OSVersion", String.valueOf(appHelper.getOsVersion()));
                    UserApiClient loginRepository = accountViewModel2.getAccountRepository();
                    loginData.put("IPAddress", CommonHelper.AppHelper.getIpAddress$default(appHelper, false, 1));
                    // This second deviceType put replaces the first, so the request carries
                    // "Android".
                    loginData.put("deviceType", "Android");
                    BaseRepository.makePostRequest(loginRepository, "https://utility-api.example/API/UserLogin/ValidateUserLogin", "LOGIN_AUTH_TAG",
                            loginData, null, null, false, false, 0, new HashMap(), false, false, 1784, null);
                } else {
                    Preconditions.throwUninitialized("loginViewModel");
                    throw null;
                }
            }
        } else if (str.equals("GET_MAINTAINANCE_TAG")) {
            fetchTimeOffset();
        }
    }

    /**
     * Registers observers on six view-model streams with this activity as lifecycle owner, so
     * callbacks stop once it is destroyed. Shared observer classes are reused with a different
     * index for each stream, and each step throws if the view model is missing.
     */
    @Override
    @SuppressLint({"WrongConstant"})
    public void setObservers() {
        AccountViewModel accountViewModel = this.loginViewModel;
        if (accountViewModel != null) {
            accountViewModel.loginAuth.observe(this, new LoginResultObserver(this, 0));
            AccountViewModel accountViewModel2 = this.loginViewModel;
            if (accountViewModel2 != null) {
                accountViewModel2.outageCount.observe(this, new LoginObserver(this, 0));
                AccountViewModel accountViewModel3 = this.loginViewModel;
                if (accountViewModel3 != null) {
                    accountViewModel3.maintenanceInfo.observe(this, new MonthChangeListener(this, 0));
                    AccountViewModel accountViewModel4 = this.loginViewModel;
                    if (accountViewModel4 != null) {
                        accountViewModel4.accountAddresses.observe(this, new LoginResultObserver(this, 1));
                        AccountViewModel accountViewModel5 = this.loginViewModel;
                        if (accountViewModel5 != null) {
                            accountViewModel5.supportedLanguages.observe(this, new LoginObserver(this, 1));
                            AccountViewModel accountViewModel6 = this.loginViewModel;
                            if (accountViewModel6 != null) {
                                accountViewModel6.events.observe(this, new MonthChangeListener(this, 1));
                            } else {
                                Preconditions.throwUninitialized("loginViewModel");
                                throw null;
                            }
                        } else {
                            Preconditions.throwUninitialized("loginViewModel");
                            throw null;
                        }
                    } else {
                        Preconditions.throwUninitialized("loginViewModel");
                        throw null;
                    }
                } else {
                    Preconditions.throwUninitialized("loginViewModel");
                    throw null;
                }
            } else {
                Preconditions.throwUninitialized("loginViewModel");
                throw null;
            }
        } else {
            Preconditions.throwUninitialized("loginViewModel");
            throw null;
        }
    }

    /**
     * Only delegates to the superclass.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Results are passed to the superclass unchanged.
     */
    @Override
    public void onActivityResult(int i2, int i3, Intent intent) {
        super.onActivityResult(i2, i3, intent);
    }
}
