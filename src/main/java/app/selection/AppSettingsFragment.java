/*
 * Implements the app-settings screen. Once the view exists, it builds the biometric helper,
 * requests the current account settings and wires row clicks and the two switches. Replies arrive
 * through observers that setObservers attaches to the SettingsViewModel. Chooser listeners store a
 * selection and call saveSettings, which rebuilds the whole settings request from the first
 * SettingsFlags entry plus the current selections and posts it under SAVE_SETTINGS_TAG.
 * initViewModel must run before setObservers, fetchAccountSettings or saveSettings, because each
 * of these throws while viewModel is unset.
 */
package app.selection;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.biometric.BiometricPrompt;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.pelnelio.scm.application.widget.SCMSwitchButton;
import com.pelnelio.scm.application.widget.SCMTextView;
import com.sus.scm_cosd.R;

import app.account2.AccountSettings;
import app.account2.SettingsFlags;
import app.account3.AccountInfo;
import app.auth.ApiClient;
import biometric.BiometricAuthenticator;
import biometric.BiometricHelper;
import checks.Preconditions;
import app.chooser.BankOption;
import app.chooser.ItemSelectListener;
import app.chooser.OptionItem;
import kotlin.collections.CollectionsKt;
import app.common.ModuleIcons;
import app.common.ViewUtilsKt;
import app.efficiency2.CallbackDispatcher;
import app.ixneren.DispatchingObserver;
import app.ixneren.ResultObserver;
import session.SessionManager;
import app.settings.SettingsViewModel;
import settings.api.SettingsHelper;
import text.StringUtils;
import app.ui.BaseFragment;
import app.ui.ToolbarBuilder;
import app.viewmodel.BaseViewModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;

public final class AppSettingsFragment extends BaseFragment {
    public static final int DEFAULT_FLAG = 0;
    /**
     * Loaded account settings; only the first SettingsFlags entry of its list is read or changed,
     * both here and by the unit chooser listener.
     */
    public AccountSettings accountSettings;
    public BiometricHelper biometricHelper;
    /**
     * Set true by LanguageSelectListener once a language is picked.
     */
    public boolean languageChanged;
    /**
     * Mirrors the multi-factor switch; sent as IsTFAEnable on every save.
     */
    public boolean multiFactorEnabled;
    /**
     * Starts true; the paperless disenroll choice clears it, while payment, language and unit
     * choices set it again.
     */
    public boolean reloadNeeded = true;
    /**
     * Remembers the last saveSettings argument so a retried SAVE_SETTINGS_TAG request is resent
     * with the same Mode.
     */
    public boolean saveRequested;
    public OptionItem selectedLanguage;
    public OptionItem selectedPaperlessItem;
    public OptionItem selectedPaymentItem;
    public SettingsViewModel viewModel;
    /**
     * Id-to-view cache used by findChildView; emptied by clearViews and onDestroyView.
     */
    public Map<Integer, View> viewCache80 = new LinkedHashMap<>();
    /**
     * Paperless chooser options, rebuilt by loadPaperlessItems each time it runs.
     */
    public final ArrayList<OptionItem> paperlessItems = new ArrayList<>();
    /**
     * Payment chooser options, rebuilt by loadPaymentItems each time it runs.
     */
    public final ArrayList<OptionItem> paymentItems = new ArrayList<>();

    /**
     * Shared by the touch-ID and multi-factor switches; it tells them apart by comparing the
     * firing button with the cached switch views.
     */
    public final CompoundButton.OnCheckedChangeListener touchIdCheckListener = new CompoundButton.OnCheckedChangeListener() {
        @Override // android.widget.CompoundButton.OnCheckedChangeListener
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if (Preconditions.areEqual(buttonView, (SCMSwitchButton) AppSettingsFragment.this.findChildView(R.id.switchTouchID))) {
                // Turning touch ID on only starts the biometric login; TouchIdCallback later
                // stores the outcome and calls refreshTouchIdSwitch.
                if (isChecked) {
                    BiometricHelper authenticator = AppSettingsFragment.this.biometricHelper;
                    if (authenticator != null) {
                        authenticator.login();
                    }
                    // The switch stays off until the biometric prompt succeeds.
                    SCMSwitchButton sCMSwitchButton = (SCMSwitchButton) AppSettingsFragment.this.findChildView(R.id.switchTouchID);
                    if (sCMSwitchButton != null) {
                        // The listener is detached around setChecked(false) so the programmatic
                        // uncheck does not re-enter this method and write the preference; it is
                        // reattached afterwards.
                        sCMSwitchButton.setOnCheckedChangeListener(null);
                    }
                    SCMSwitchButton sCMSwitchButton2 = (SCMSwitchButton) AppSettingsFragment.this.findChildView(R.id.switchTouchID);
                    if (sCMSwitchButton2 != null) {
                        sCMSwitchButton2.setChecked(false);
                    }
                    SCMSwitchButton sCMSwitchButton3 = (SCMSwitchButton) AppSettingsFragment.this.findChildView(R.id.switchTouchID);
                    if (sCMSwitchButton3 != null) {
                        sCMSwitchButton3.setOnCheckedChangeListener(this);
                        return;
                    }
                    return;
                }
                // Turning touch ID off needs no prompt and just clears the stored flag.
                SessionManager.putPreference("TOUCHENABBLED", Boolean.FALSE, null, 4);
            } else if (Preconditions.areEqual(buttonView, (SCMSwitchButton) AppSettingsFragment.this.findChildView(R.id.switchMultiFactor))) {
                AppSettingsFragment appSettingsFragment = AppSettingsFragment.this;
                // Reads the switch state into multiFactorEnabled, then saves at once with Mode
                // "0".
                appSettingsFragment.multiFactorEnabled = ((SCMSwitchButton) appSettingsFragment.findChildView(R.id.switchMultiFactor)).isChecked();
                AppSettingsFragment.this.dismissKeyboard();
                AppSettingsFragment.this.saveSettings(false);
            }
        }
    };
    public final ItemSelectListener paperlessListener = new ItemSelectListener() {
        @Override // app.chooser.ItemSelectListener
        public void onOptionSelected(OptionItem item) {
            Preconditions.checkNotNullParameter(item, "item");
            AppSettingsFragment.this.selectedPaperlessItem = item;
            // Id "1" is the disenroll option built in loadPaperlessItems; it clears reloadNeeded
            // and stores PaperlessBill false, and any other id stores true.
            if (Preconditions.areEqual(item.getId(), "1")) {
                AppSettingsFragment.this.reloadNeeded = false;
                SessionManager.putSessionPreference("PaperlessBill", Boolean.FALSE, null, 4);
            } else {
                SessionManager.putSessionPreference("PaperlessBill", Boolean.TRUE, null, 4);
            }
            AppSettingsFragment.this.saveSettings(false);
        }
    };
    public final ItemSelectListener paymentListener = new ItemSelectListener() {
        @Override // app.chooser.ItemSelectListener
        public void onOptionSelected(OptionItem item) {
            Preconditions.checkNotNullParameter(item, "item");
            AppSettingsFragment.this.selectedPaymentItem = item;
            // Payment changes save with true, so the request carries Mode "1".
            AppSettingsFragment.this.reloadNeeded = true;
            AppSettingsFragment.this.saveSettings(true);
        }
    };

    /**
     * Joins the enabled units in the order HCF, GL, CF with ", " between them. For example, with
     * showHcf false, showGallon true and showCf true, it returns "GL, CF"; with no flags set, it
     * returns an empty string.
     */
    public final String buildFeatureString(SettingsFlags settingsFlags) {
        String str = settingsFlags.showHcf ? "HCF" : "";
        if (settingsFlags.showGallon) {
            // The separator is added only when something is already in str, so the first unit
            // never gets a leading comma.
            str = new StringBuilder().append(str).append(str.length() == 0 ? "GL" : ", GL").toString();
        }
        if (settingsFlags.showCf) {
            str = new StringBuilder().append(str).append(str.length() == 0 ? "CF" : ", CF").toString();
        }
        return str;
    }

    /**
     * Builds the settings query from stored preferences and session account info and posts it
     * under GET_SETTINGS_TAG; the reply reaches the fragment through the observers, not a return
     * value.
     */
    public final void fetchAccountSettings() {
        String str;
        dismissKeyboard();
        SettingsViewModel settingsViewModel = this.viewModel;
        if (settingsViewModel == null) {
            Preconditions.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }
        SettingsHelper value = (SettingsHelper) settingsViewModel.bridge.getValue();
        Objects.requireNonNull(value);
        HashMap<String, Object> hashMap = new HashMap<>();
        // Falls back to "EN" when no language preference is stored.
        hashMap.put("LanguageCode", (String) SessionManager.getPreference("com.pelnelio.scm.language_code", "EN", null, 4));
        AccountInfo accountInfo = SessionManager.getAccountInfo();
        // A missing account info or a null default account number both become an empty string.
        if (accountInfo == null || (str = accountInfo.getDefaultAccountNumber()) == null) {
            str = "";
        }
        hashMap.put("AccountNumber", str);
        AccountInfo accountInfo2 = SessionManager.getAccountInfo();
        String userId = "";
        if (accountInfo2 != null) {
            String accountUserId = accountInfo2.getUserId();
            if (accountUserId != null) {
                userId = accountUserId;
            }
        }
        hashMap.put("UserId", userId);
        hashMap.put("IsCSR", Boolean.FALSE);
        AccountInfo accountInfo3 = SessionManager.getAccountInfo();
        // Unlike the fields above, the utility account number has no fallback; this throws when
        // the session holds no account info.
        Preconditions.checkNotNull(accountInfo3);
        hashMap.put("UtilityAccountNumber", accountInfo3.getUtilityAccountNumber());
        ApiClient.post$default(value, "https://portal-api.example/API/Account/GetMyAccountSetting", "GET_SETTINGS_TAG", hashMap, null, null, false, false, 0, null, false, false, 2040, null);
    }

    /**
     * Rebuilds the two paperless options, "0" for enroll and "1" for disenroll. It then preselects
     * one by comparing the text in tv_paperlessbill_value with the localized "Enrolled" label. A
     * match selects "0", and anything else selects "1".
     */
    public final void loadPaperlessItems() {
        // Clearing first keeps repeated calls from adding the two options again.
        if (this.paperlessItems.size() > 0) {
            this.paperlessItems.clear();
        }
        ArrayList<OptionItem> arrayList = this.paperlessItems;
        String localizedString = getLocalizedString(R.string.ML_LevelPayEnerollBtn);
        arrayList.add(new BankOption("0", localizedString, null, false, 12));
        ArrayList<OptionItem> arrayList2 = this.paperlessItems;
        String localizedString2 = getLocalizedString(R.string.ML_LevelPlay_Disenroll);
        arrayList2.add(new BankOption("1", localizedString2, null, false, 12));
        OptionItem found = null;
        if (((SCMTextView) findChildView(R.id.tv_paperlessbill_value)).getText().equals(getLocalizedString(R.string.ML_BILLDASHBOARD_Navigation_Enrolled))) {
            Iterator<OptionItem> it = this.paperlessItems.iterator();
            while (it.hasNext()) {
                OptionItem next = it.next();
                if (Preconditions.areEqual(next.getId(), "0")) {
                    found = next;
                    break;
                }
            }
            // found stays null only if no option carries the id, which cannot happen right after
            // the two adds above.
            this.selectedPaperlessItem = found;
            return;
        }
        Iterator<OptionItem> it2 = this.paperlessItems.iterator();
        while (it2.hasNext()) {
            OptionItem next2 = it2.next();
            if (Preconditions.areEqual(next2.getId(), "1")) {
                found = next2;
                break;
            }
        }
        this.selectedPaperlessItem = found;
    }

    /**
     * Works like loadPaperlessItems for payment: option "11" is monthly billing and "12" is
     * pay-as-you-go. If tv_paymentdetail shows the monthly label, "11" is selected, otherwise
     * "12".
     */
    public final void loadPaymentItems() {
        if (this.paymentItems.size() > 0) {
            this.paymentItems.clear();
        }
        ArrayList<OptionItem> arrayList = this.paymentItems;
        String localizedString = getLocalizedString(R.string.ML_MONTHLY_BILLING);
        arrayList.add(new BankOption("11", localizedString, null, false, 12));
        ArrayList<OptionItem> arrayList2 = this.paymentItems;
        String localizedString2 = getLocalizedString(R.string.ML_PAY_AS_YOU_GO);
        arrayList2.add(new BankOption("12", localizedString2, null, false, 12));
        OptionItem found = null;
        if (((SCMTextView) findChildView(R.id.tv_paymentdetail)).getText().equals(getLocalizedString(R.string.ML_MONTHLY_BILLING))) {
            Iterator<OptionItem> it = this.paymentItems.iterator();
            while (it.hasNext()) {
                OptionItem next = it.next();
                if (Preconditions.areEqual(next.getId(), "11")) {
                    found = next;
                    break;
                }
            }
            this.selectedPaymentItem = found;
            return;
        }
        Iterator<OptionItem> it2 = this.paymentItems.iterator();
        while (it2.hasNext()) {
            OptionItem next2 = it2.next();
            if (Preconditions.areEqual(next2.getId(), "12")) {
                found = next2;
                break;
            }
        }
        this.selectedPaymentItem = found;
    }

    /**
     * Re-issues the request named by a tag, as used by SettingsRetryListener: GET_SETTINGS_TAG
     * refetches, SAVE_SETTINGS_TAG saves again with the last saveRequested, and other tags are
     * ignored.
     */
    public final void onApiTagResult(String str) {
        if (Preconditions.areEqual(str, "GET_SETTINGS_TAG")) {
            fetchAccountSettings();
        } else if (Preconditions.areEqual(str, "SAVE_SETTINGS_TAG")) {
            saveSettings(this.saveRequested);
        }
    }

    /**
     * Syncs the touch-ID switch with the stored TOUCHENABBLED flag. The listener is detached
     * during setChecked so the sync neither starts a login nor writes the preference.
     */
    public final void refreshTouchIdSwitch() {
        SCMSwitchButton sCMSwitchButton = (SCMSwitchButton) findChildView(R.id.switchTouchID);
        if (sCMSwitchButton != null) {
            sCMSwitchButton.setOnCheckedChangeListener(null);
        }
        SCMSwitchButton sCMSwitchButton2 = (SCMSwitchButton) findChildView(R.id.switchTouchID);
        if (sCMSwitchButton2 != null) {
            sCMSwitchButton2.setChecked(SessionManager.getBoolean("TOUCHENABBLED"));
        }
        SCMSwitchButton sCMSwitchButton3 = (SCMSwitchButton) findChildView(R.id.switchTouchID);
        if (sCMSwitchButton3 != null) {
            sCMSwitchButton3.setOnCheckedChangeListener(this.touchIdCheckListener);
        }
    }

    /**
     * Sends the full settings set on every call. Payment id "11" gives PaymentConfig "1" and other
     * ids give "0". Paperless id "0" gives Paperless 1 and others give 0. saveRequested true gives
     * Mode "1". The flags object supplies time zone, login mode, graph mode and the unit flags.
     */
    public final void saveSettings(boolean saveRequested) {
        this.saveRequested = saveRequested;
        OptionItem paymentItem = this.selectedPaymentItem;
        boolean monthlyBilling = StringUtils.equals$default(paymentItem != null ? paymentItem.getId() : null, "11", false, 2);
        String paymentConfig = monthlyBilling ? "1" : "0";
        OptionItem paperlessItem = this.selectedPaperlessItem;
        boolean paperlessEnrolled = StringUtils.equals$default(paperlessItem != null ? paperlessItem.getId() : null, "0", false, 2);
        String mode = saveRequested ? "1" : "0";
        AccountSettings accountSettings = this.accountSettings;
        SettingsFlags flags = (accountSettings == null || accountSettings.accountSettings == null) ? null : CollectionsKt.firstOrNull(accountSettings.accountSettings);
        // Without loaded settings, or with an empty settings list (firstOrNull gives null),
        // nothing is saved and the keyboard stays as it is.
        if (flags == null) {
            return;
        }
        dismissKeyboard();
        SettingsViewModel settingsViewModel = this.viewModel;
        if (settingsViewModel == null) {
            Preconditions.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }
        // Time zone and login mode are sent as strings, while the unit and graph flags below
        // become 1 or 0.
        String timeZoneId = String.valueOf(flags.timeZoneId);
        boolean showHcf = flags.showHcf;
        boolean showGallon = flags.showGallon;
        String loginMode = String.valueOf(flags.loginMode);
        boolean graphMode = flags.graphMode;
        boolean showCf = flags.showCf;
        boolean multiFactor = this.multiFactorEnabled;
        Objects.requireNonNull(settingsViewModel);
        Preconditions.checkNotNullParameter(timeZoneId, "TimeZoneId");
        Preconditions.checkNotNullParameter(loginMode, "LoginMode");
        SettingsHelper repository = (SettingsHelper) settingsViewModel.bridge.getValue();
        Objects.requireNonNull(repository);
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("LanguageCode", (String) SessionManager.getPreference("com.pelnelio.scm.language_code", "EN", null, 4));
        AccountInfo accountInfo = SessionManager.getAccountInfo();
        String defaultAccountNumber = accountInfo == null ? null : accountInfo.getDefaultAccountNumber();
        if (defaultAccountNumber == null) {
            defaultAccountNumber = "";
        }
        hashMap.put("AccountNumber", defaultAccountNumber);
        AccountInfo accountInfo2 = SessionManager.getAccountInfo();
        String userId = accountInfo2 != null ? accountInfo2.getUserId() : null;
        hashMap.put("UserId", userId != null ? userId : "");
        hashMap.put("TimeZoneId", timeZoneId);
        hashMap.put("PaymentConfig", paymentConfig);
        hashMap.put("Mode", mode);
        hashMap.put("LoginMode", loginMode);
        AccountInfo accountInfo3 = SessionManager.getAccountInfo();
        // As in fetchAccountSettings, this throws when the session holds no account info.
        Preconditions.checkNotNull(accountInfo3);
        hashMap.put("UtilityAccountNumber", accountInfo3.getUtilityAccountNumber());
        if (showHcf) {
            hashMap.put("IsShowHCF", 1);
        } else {
            hashMap.put("IsShowHCF", 0);
        }
        if (showGallon) {
            hashMap.put("IsShowGallon", 1);
        } else {
            hashMap.put("IsShowGallon", 0);
        }
        if (showCf) {
            hashMap.put("IsShowCF", 1);
        } else {
            hashMap.put("IsShowCF", 0);
        }
        if (graphMode) {
            hashMap.put("GraphMode", 1);
        } else {
            hashMap.put("GraphMode", 0);
        }
        // These three fields carry the same values on every save.
        hashMap.put("IsModernStyle", 1);
        hashMap.put("IsCSR", 0);
        hashMap.put("DashboardOption", "1");
        if (paperlessEnrolled) {
            hashMap.put("Paperless", 1);
        } else {
            hashMap.put("Paperless", 0);
        }
        // Multi-factor goes out as a Boolean, unlike the other flags, which are sent as 1 or 0.
        hashMap.put("IsTFAEnable", Boolean.valueOf(multiFactor));
        // Tagged SAVE_SETTINGS_TAG so a retry is routed back here through onApiTagResult.
        ApiClient.post$default(repository, "https://portal-api.example/API/Account/SetAddressProfile", "SAVE_SETTINGS_TAG", hashMap, null, null, false, false, 0, null, false, false, 2040, null);
    }

    @Override // app.ui.BaseFragment
    public void clearViews() {
        this.viewCache80.clear();
    }

    @Override // app.ui.BaseFragment
    public ToolbarBuilder getToolbarConfig() {
        // A toolbar is built only when this fragment is not nested in a parent fragment; otherwise
        // null is returned.
        if (getParentFragment() == null) {
            return BaseFragment.buildToolbarPage$default(this, ModuleIcons.INSTANCE.getModuleTitle("APP_SETTING"), null, null, false, 14, null);
        }
        return null;
    }

    /**
     * Returns the cached view for an id. On a miss it searches the fragment's root view and caches
     * a hit. When the view is not created yet, or the id is absent, it returns null without
     * caching, so a later call searches again.
     */
    public View findChildView(int i) {
        View findViewById;
        Map<Integer, View> map = this.viewCache80;
        View view = map.get(Integer.valueOf(i));
        if (view == null) {
            View view2 = getView();
            if (view2 == null) {
                findViewById = null;
            } else {
                findViewById = view2.findViewById(i);
            }
            if (findViewById == null) {
                return null;
            }
            map.put(Integer.valueOf(i), findViewById);
            return findViewById;
        }
        return view;
    }

    /**
     * Creates the view model; setObservers dereferences it and throws if
     * this has not run first.
     */
    @Override // app.ui.BaseFragment
    public void initViewModel() {
        // The view model is scoped to this fragment.
        ViewModel preferred = new ViewModelProvider(this).get(SettingsViewModel.class);
        Preconditions.checkNotNullExpressionValue(preferred, "ViewModelProvider(this).…ngsViewModel::class.java)");
        this.viewModel = (SettingsViewModel) preferred;
    }

    @Override // androidx.fragment.app.Fragment
    public View onCreateView(LayoutInflater inflater, ViewGroup viewGroup, Bundle bundle) {
        Preconditions.checkNotNullParameter(inflater, "inflater");
        return inflater.inflate(com.sus.scm_cosd.R.layout.fragment_app_settings, viewGroup, false);
    }

    @Override // androidx.fragment.app.Fragment
    public void onDestroyView() {
        super.onDestroyView();
        // The cached views belong to the destroyed hierarchy; clearing them makes findChildView
        // look up the new views once the view is recreated.
        this.viewCache80.clear();
    }

    @Override // androidx.fragment.app.Fragment
    public void onViewCreated(View view, Bundle bundle) {
        Preconditions.checkNotNullParameter(view, "view");
        super.onViewCreated(view, bundle);
        ConstraintLayout constraintLayout = (ConstraintLayout) findChildView(R.id.clPreferredLanguage);
        if (constraintLayout != null) {
            ViewUtilsKt.setForegroundStyle(constraintLayout);
        }
        ConstraintLayout constraintLayout2 = (ConstraintLayout) findChildView(R.id.clWaterUnit);
        if (constraintLayout2 != null) {
            ViewUtilsKt.setForegroundStyle(constraintLayout2);
        }
        LinearLayout linearLayout = (LinearLayout) findChildView(R.id.llLocationSetting);
        if (linearLayout != null) {
            ViewUtilsKt.setForegroundStyle(linearLayout);
        }
        LinearLayout linearLayout2 = (LinearLayout) findChildView(R.id.llTouchID);
        if (linearLayout2 != null) {
            ViewUtilsKt.setForegroundStyle(linearLayout2);
        }
        // The biometric helper is built only while attached; otherwise it stays null and turning
        // the switch on starts no login.
        FragmentActivity activity = getActivity();
        if (activity != null) {
            TouchIdCallback touchIdCallback = new TouchIdCallback(this);
            LinearLayout linearLayout3 = (LinearLayout) findChildView(R.id.llTouchID);
            // Throws if the inflated layout lacks llTouchID.
            Preconditions.checkNotNullExpressionValue(linearLayout3, "llTouchID");
            BiometricHelper helper = new BiometricHelper(activity, linearLayout3, touchIdCallback);
            this.biometricHelper = helper;
            // The prompt is assembled from the helper's activity, executor and callback before
            // initialize runs.
            helper.biometricPrompt = new BiometricPrompt(helper.activity, helper.executor, helper.authCallback);
            BiometricAuthenticator authenticator = this.biometricHelper;
            if (authenticator != null) {
                authenticator.initialize();
            }
        }
        // Fetch starts before click listeners are set; the reply is handled through observers
        // registered in setObservers.
        fetchAccountSettings();
        LinearLayout linearLayout4 = (LinearLayout) findChildView(R.id.llLocationSetting);
        if (linearLayout4 != null) {
            // The three listener classes are reused across rows, each with a different second
            // argument.
            linearLayout4.setOnClickListener(new PreferencesClickListener(this, 0));
        }
        RelativeLayout relativeLayout = (RelativeLayout) findChildView(R.id.ll_paperlessbill);
        if (relativeLayout != null) {
            relativeLayout.setOnClickListener(new BillingClickListener(this, 0));
        }
        RelativeLayout relativeLayout2 = (RelativeLayout) findChildView(R.id.ll_payment_config);
        if (relativeLayout2 != null) {
            relativeLayout2.setOnClickListener(new SecurityClickListener(this, 0));
        }
        ConstraintLayout constraintLayout3 = (ConstraintLayout) findChildView(R.id.clPreferredLanguage);
        if (constraintLayout3 != null) {
            constraintLayout3.setOnClickListener(new PreferencesClickListener(this, 1));
        }
        ((ConstraintLayout) findChildView(R.id.clWaterUnit)).setOnClickListener(new BillingClickListener(this, 1));
        LinearLayout linearLayout5 = (LinearLayout) findChildView(R.id.llTouchID);
        if (linearLayout5 != null) {
            linearLayout5.setOnClickListener(new SecurityClickListener(this, 1));
        }
        LinearLayout linearLayout6 = (LinearLayout) findChildView(R.id.llMultiFactor);
        if (linearLayout6 != null) {
            linearLayout6.setOnClickListener(new PreferencesClickListener(this, 2));
        }
        ((LinearLayout) findChildView(R.id.clRatePlan)).setOnClickListener(new BillingClickListener(this, 2));
        // Both switches get the same listener, which branches on the button that fired.
        SCMSwitchButton sCMSwitchButton = (SCMSwitchButton) findChildView(R.id.switchTouchID);
        if (sCMSwitchButton != null) {
            sCMSwitchButton.setOnCheckedChangeListener(this.touchIdCheckListener);
        }
        SCMSwitchButton sCMSwitchButton2 = (SCMSwitchButton) findChildView(R.id.switchMultiFactor);
        if (sCMSwitchButton2 == null) {
            return;
        }
        sCMSwitchButton2.setOnCheckedChangeListener(this.touchIdCheckListener);
    }

    @Override // app.ui.BaseFragment
    public void setObservers() {
        SettingsViewModel settingsViewModel = this.viewModel;
        if (settingsViewModel == null) {
            Preconditions.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }
        // Settings replies, save results and view-model events each get their own observer.
        settingsViewModel.settingsLiveData.observe(this, new DispatchingObserver(this, 19));
        SettingsViewModel settingsViewModel2 = this.viewModel;
        if (settingsViewModel2 == null) {
            Preconditions.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }
        settingsViewModel2.saveResultLiveData.observe(this, new ResultObserver(this, 18));
        BaseViewModel baseViewModel = this.viewModel;
        if (baseViewModel == null) {
            Preconditions.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }
        baseViewModel.events.observe(this, new CallbackDispatcher(this, 17));
    }
}
