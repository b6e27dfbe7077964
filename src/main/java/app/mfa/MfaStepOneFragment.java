/*
 * Lets the user pick whether a two-factor code is sent by email or by text message, then asks the
 * server to create that code. onCreate reads the user name and push token from the arguments;
 * onViewCreated wires the two option cards, radio buttons, terms checkbox and buttons, then
 * requests the user's two-factor details at once. The choice lives in authType, is changed by
 * CheckedChangeHandler and ViewClickHandler, and is mirrored on screen by updateAuthSelection.
 * Next sends the create-token request only when pendingRequest is set, and initViewModel must run
 * before setObservers or any request, since both go through getViewModel.
 */
package app.mfa;

import app.ui.ActionClickListener3;
import app.ui.BaseFragment;
import app.ui.ToolbarBuilder;
import checks.Preconditions;
import app.billing.ui.AppUtils;
import app.billing.ui.CheckedChangeDispatcher;
import common.ObserverDispatcher;
import app.model3.ContactInfo;
import app.click.ClickDispatcher;
import app.auth.ApiClient;
import app.observers.LiveDataDispatcher;
import session.SessionManager;
import text.StringUtils;
import app.twofactor.TwoFactorRequestHandler;
import app.common.CommonHelper;
import app.common.ThemeColors;
import app.common.ViewUtilsKt;
import auth.TwoFactorViewModel;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.pelnelio.scm.application.widget.SCMButton;
import com.pelnelio.scm.application.widget.SCMCheckBox;
import com.pelnelio.scm.application.widget.SCMTextView;
import com.sus.scm_cosd.R;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.json.JSONObject;

public final class MfaStepOneFragment extends BaseFragment {

    /**
     * Selected delivery channel, PHONE_TYPE or EMAIL_TYPE; it starts as 2, so email is
     * preselected.
     */
    public int authType = 2;

    /**
     * Next and the create-token retry do nothing while this is null.
     */
    public ContactInfo pendingRequest;
    /**
     * email and phone fill the two option labels in updateLabels; both start empty.
     */
    public String email = "";
    public String phone = "";
    /**
     * These three come from the fragment arguments and fall back to empty strings.
     */
    public String multiFactorAuth = "";
    public String userName = "";
    public String pushToken = "";

    public TwoFactorViewModel viewModel;
    /**
     * Id-to-view cache behind findCachedView, emptied in onDestroyView and clearViews.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap<>();

    public static final int defaultValue = 0;
    /**
     * Values stored in authType; createAuthToken sends the same numbers, 1 for phone and 2 for
     * email.
     */
    static final int PHONE_TYPE = 1;
    static final int EMAIL_TYPE = 2;

    /**
     * Sets the Next caption and the two option labels; the localized texts hold [email] and
     * [phone] placeholders that are replaced here.
     */
    public final void updateLabels() {
        SCMButton btnNext = (SCMButton) findCachedView(R.id.btnNext);
        if (btnNext != null) {
            btnNext.setText(getLocalizedString(R.string.ML_Notification_div_Next));
        }

        String emailText = StringUtils.replace(getLocalizedString(R.string.ML_Send_Code_To_Email), "[email]", email, false, 4);
        Preconditions.checkNotNullParameter(phone, "text");
        // The phone number is formatted with the (###) ###-#### mask before it replaces [phone].
        String phoneText = StringUtils.replace(getLocalizedString(R.string.ML_Send_Code_To_Mobile), "[phone]", ThemeColors.companion.formatPhoneNumber(phone, "(###) ###-####"), false, 4);

        SCMTextView textView = (SCMTextView) findCachedView(R.id.tvEmail);
        if (textView != null) {
            textView.setText(emailText);
        }
        SCMTextView phonesView = (SCMTextView) findCachedView(R.id.tvPhone);
        if (phonesView != null) {
            phonesView.setText(phoneText);
        }
    }

    /**
     * Brings the radio buttons and cards in line with authType: the pair matching authType is
     * checked and selected and the other pair cleared. The terms checkbox is shown only for phone.
     * Each view is skipped if it cannot be found.
     */
    public final void updateAuthSelection() {
        RadioButton rbEmail = (AppCompatRadioButton) findCachedView(R.id.rbEmail);
        if (rbEmail != null) {
            rbEmail.setChecked(authType == EMAIL_TYPE);
        }
        RadioButton rbPhone = (AppCompatRadioButton) findCachedView(R.id.rbPhone);
        if (rbPhone != null) {
            rbPhone.setChecked(authType == PHONE_TYPE);
        }
        RelativeLayout rlEmailCheckView = (RelativeLayout) findCachedView(R.id.rlEmailCheckView);
        if (rlEmailCheckView != null) {
            rlEmailCheckView.setSelected(authType == EMAIL_TYPE);
        }

        RelativeLayout rlPhoneCheckView = (RelativeLayout) findCachedView(R.id.rlPhoneCheckView);
        if (rlPhoneCheckView != null) {
            rlPhoneCheckView.setSelected(authType == PHONE_TYPE);
        }

        if (authType == PHONE_TYPE) {
            SCMCheckBox chkTermsAndCond3 = (SCMCheckBox) findCachedView(R.id.chkTermsAndCond);
            if (chkTermsAndCond3 != null) {
                ViewUtilsKt.showView(chkTermsAndCond3);
            }
        } else {
            SCMCheckBox chkTermsAndCond4 = (SCMCheckBox) findCachedView(R.id.chkTermsAndCond);
            if (chkTermsAndCond4 != null) {
                ViewUtilsKt.hideView(chkTermsAndCond4);
            }
        }
    }


    @Override
    public ToolbarBuilder getToolbarConfig() {
        return BaseFragment.buildToolbarPage(this, getLocalizedString(R.string.ML_2_Factor_Auth), null, null, true, 6, null);
    }

    /**
     * Here setObservers registers the LiveData observers. It must run after initViewModel has created
     * viewModel, or getViewModel throws.
     */
    @Override
    public void setObservers() {
        getViewModel().twoFactorResult.observe(this, new ObserverDispatcher(this, 15));
        getViewModel().resendResult.observe(this, new ObserverDispatcher(this, 16));
        getViewModel().events.observe(this, new LiveDataDispatcher(this, 21));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no arguments bundle all three fields keep their empty defaults; a missing key
        // likewise becomes an empty string.
        Bundle arguments = getArguments();
        if (arguments != null) {
            String mfa = arguments.getString("MULTI_FACT_AUTH");
            if (mfa == null) {
                mfa = "";
            }
            multiFactorAuth = mfa;
            String user = arguments.getString("USER_NAME");
            if (user == null) {
                user = "";
            }
            userName = user;
            String token = arguments.getString("PUSH_TOKEN");
            if (token == null) {
                token = "";
            }
            pushToken = token;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Preconditions.checkNotNullParameter(inflater, "inflater");
        return inflater.inflate(R.layout.fragment_mfa_step1, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        viewCache.clear();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Preconditions.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);

        // These initial checks happen before any listener below is attached, so no handler runs
        // for them.
        RadioButton rbEmail = (AppCompatRadioButton) findCachedView(R.id.rbEmail);
        if (rbEmail != null) {
            rbEmail.setChecked(true);
        }

        CommonHelper.Companion helper = CommonHelper.helper;
        SCMCheckBox chkTermsAndCond = (SCMCheckBox) findCachedView(R.id.chkTermsAndCond);
        Preconditions.checkNotNullExpressionValue(chkTermsAndCond, "chkTermsAndCond");
        // The terms phrase inside the checkbox text becomes a link that opens the terms dialog
        // through TermsClickListener.
        helper.applyClickableSpan(chkTermsAndCond, getLocalizedString(R.string.ML_Agree_Terms_Cond), getLocalizedString(R.string.ML_CONNECTME_Lbl_Terms), new TermsClickListener(this));

        RelativeLayout rlPhoneCheckView = (RelativeLayout) findCachedView(R.id.rlPhoneCheckView);
        if (rlPhoneCheckView != null) {
            ThemeColors themeColors = ThemeColors.companion;
            // The card backgrounds take their context from the radio buttons, which must exist
            // here, because these lookups are cast and used without a null check.
            Context context = ((AppCompatRadioButton) findCachedView(R.id.rbEmail)).getContext();
            Preconditions.checkNotNullExpressionValue(context, "rbEmail.context");
            rlPhoneCheckView.setBackground(themeColors.createCardBackground(context));
        }

        RelativeLayout rlEmailCheckView = (RelativeLayout) findCachedView(R.id.rlEmailCheckView);
        if (rlEmailCheckView != null) {
            ThemeColors themeColors2 = ThemeColors.companion;
            Context context2 = ((AppCompatRadioButton) findCachedView(R.id.rbPhone)).getContext();
            Preconditions.checkNotNullExpressionValue(context2, "rbPhone.context");
            rlEmailCheckView.setBackground(themeColors2.createCardBackground(context2));
        }

        // authType is still email at this point, so this leaves the terms checkbox hidden and the
        // email pair selected.
        updateAuthSelection();
        updateLabels();

        // Applies the same checked and selected states that updateAuthSelection has just set.
        RadioButton rbEmail2 = (AppCompatRadioButton) findCachedView(R.id.rbEmail);
        if (rbEmail2 != null) {
            rbEmail2.setChecked(authType == EMAIL_TYPE);
        }

        RadioButton rbPhone2 = (AppCompatRadioButton) findCachedView(R.id.rbPhone);
        if (rbPhone2 != null) {
            rbPhone2.setChecked(authType == PHONE_TYPE);
        }

        RelativeLayout rlEmailCheckView2 = (RelativeLayout) findCachedView(R.id.rlEmailCheckView);
        if (rlEmailCheckView2 != null) {
            rlEmailCheckView2.setSelected(authType == EMAIL_TYPE);
        }

        RelativeLayout rlPhoneCheckView2 = (RelativeLayout) findCachedView(R.id.rlPhoneCheckView);
        if (rlPhoneCheckView2 != null) {
            rlPhoneCheckView2.setSelected(authType == PHONE_TYPE);
        }

        RelativeLayout rlEmailCheckView3 = (RelativeLayout) findCachedView(R.id.rlEmailCheckView);
        if (rlEmailCheckView3 != null) {
            // Tapping a card selects its channel; phone card taps go to ViewClickHandler mode 0,
            // which sets authType and refreshes the views.
            rlEmailCheckView3.setOnClickListener(new ClickDispatcher(this, 3));
        }
        RelativeLayout rlPhoneCheckView3 = (RelativeLayout) findCachedView(R.id.rlPhoneCheckView);
        if (rlPhoneCheckView3 != null) {
            rlPhoneCheckView3.setOnClickListener(new ViewClickHandler(this, 0));
        }
        RadioButton rbEmail4 = (AppCompatRadioButton) findCachedView(R.id.rbEmail);
        if (rbEmail4 != null) {
            rbEmail4.setOnCheckedChangeListener(new CheckedChangeDispatcher(this, 2));
        }
        RadioButton rbPhone4 = (AppCompatRadioButton) findCachedView(R.id.rbPhone);
        if (rbPhone4 != null) {
            // The phone radio uses CheckedChangeHandler mode 0 and the terms checkbox uses mode 1;
            // together they show the terms box for phone and enable Next only once terms are
            // ticked.
            rbPhone4.setOnCheckedChangeListener(new CheckedChangeHandler(this, 0));
        }
        SCMButton btnNext = (SCMButton) findCachedView(R.id.btnNext);
        if (btnNext != null) {
            // Next goes to ViewClickHandler mode 1, which calls createAuthToken only when
            // pendingRequest is set.
            btnNext.setOnClickListener(new ViewClickHandler(this, 1));
        }
        SCMButton btnCancel = (SCMButton) findCachedView(R.id.btnCancel);
        if (btnCancel != null) {
            btnCancel.setOnClickListener(new ActionClickListener3(this, 27));
        }
        SCMCheckBox chkTermsAndCond2 = (SCMCheckBox) findCachedView(R.id.chkTermsAndCond);
        if (chkTermsAndCond2 != null) {
            chkTermsAndCond2.setOnCheckedChangeListener(new CheckedChangeHandler(this, 1));
        }
        // Fetches the user's two-factor settings as soon as the screen is ready.
        requestUserAuthentication();
    }

    /**
     * Here initViewModel creates the view model; it is a lifecycle hook of BaseFragment used for
     * setup.
     */
    @Override
    public void initViewModel() {
        ViewModel manufacturer = new ViewModelProvider(this).get(TwoFactorViewModel.class);
        Preconditions.checkNotNullExpressionValue(manufacturer, "ViewModelProvider(this).\u2026MFAViewModel::class.java)");
        viewModel = (TwoFactorViewModel) manufacturer;
    }

    /**
     * Sends the user id, language and fixed device fields to the two-factor lookup endpoint
     * through the view model's request handler.
     */
    public final void requestUserAuthentication() {
        dismissKeyboard();
        TwoFactorViewModel mfaViewModel = getViewModel();
        String userName = this.userName;
        String pushToken = this.pushToken;
        Preconditions.checkNotNullParameter(userName, "userId");
        Preconditions.checkNotNullParameter(pushToken, "pushToken");
        TwoFactorRequestHandler account = mfaViewModel.getAccount();
        // A missing request handler throws NullPointerException here, before anything is sent.
        Objects.requireNonNull(account);
        HashMap delayMillis = AppUtils.singletonMap("UserId", userName);
        // Uses the saved language code, or EN when none is stored.
        String languageCode = (String) SessionManager.getPreference("com.pelnelio.scm.language_code", "EN", null, 4);
        delayMillis.put("LanguageCode", languageCode);
        delayMillis.put("OperatingSystem", "Android");
        delayMillis.put("Browser", "NA");
        delayMillis.put("Country", "");
        delayMillis.put("deviceType", "MobileApp");
        delayMillis.put("Client", "Android");
        // The string after the address is the call's tag; onServiceResult compares against the
        // same tag to retry this request.
        ApiClient.request(account, "https://api.utility-app.example/API/TwoFactorAuthentication/GetUserTwoFactorAuthentication",
                "GetUserTwoFactorAuthentication", delayMillis, null, null, false, false, 0, null, false, false, 2040, null);
    }

    /**
     * Retry entry point, called from MfaActionCallback with a call tag. The lookup tag re-sends
     * the lookup, the create-token tag re-sends creation only if pendingRequest is set, and any
     * other tag does nothing.
     */
    public final void onServiceResult(String callback) {
        if (Preconditions.areEqual(callback, "GetUserTwoFactorAuthentication")) {
            requestUserAuthentication();
        } else if (Preconditions.areEqual(callback, "CreateUserTwoFactorAuthenticationToken") && pendingRequest != null) {
            createAuthToken();
        }
    }

    /**
     * Asks the server to issue a code over the selected channel. It sends the user id, channel
     * number, language, device fields and a CustomAttributes JSON object describing the device,
     * and needs initViewModel to have run.
     */
    public final void createAuthToken() {
        try {
            dismissKeyboard();

            // Channel mapping: PHONE_TYPE sends 1, EMAIL_TYPE sends 2, and any other authType
            // sends 0.
            int authenticationType = 0;
            if (authType == PHONE_TYPE) {
                authenticationType = 1;
            } else if (authType == EMAIL_TYPE) {
                authenticationType = 2;
            }

            TwoFactorViewModel mfaViewModel = getViewModel();
            String userName = this.userName;
            String pushToken = this.pushToken;
            Preconditions.checkNotNullParameter(userName, "userId");
            Preconditions.checkNotNullParameter(pushToken, "pushToken");
            TwoFactorRequestHandler account = mfaViewModel.getAccount();
            Objects.requireNonNull(account);
            HashMap delayMillis = AppUtils.singletonMap("UserId", userName);
            delayMillis.put("AuthenticationType", Integer.valueOf(authenticationType));
            String languageCode = (String) SessionManager.getPreference("com.pelnelio.scm.language_code", "EN", null, 4);
            delayMillis.put("LanguageCode", languageCode);
            delayMillis.put("OperatingSystem", "Android");
            delayMillis.put("Browser", "NA");
            delayMillis.put("Country", "");
            delayMillis.put("Token", "");
            delayMillis.put("deviceType", "MobileApp");
            delayMillis.put("Client", "Android");
            JSONObject attributes = new JSONObject();
            attributes.put("Client", "Android");
            String release = Build.VERSION.RELEASE;
            Preconditions.checkNotNullExpressionValue(release, "RELEASE");
            // Only the major Android version is sent.
            List versionParts = StringUtils.split(release, new String[]{"."}, false, 0, 6);
            // For example, RELEASE 8.1.0 splits into 8, 1 and 0 and sends Version 8; an empty
            // split result sends 0.
            attributes.put("Version", !versionParts.isEmpty() ? Integer.parseInt((String) versionParts.get(0)) : 0);
            // The push token is sent as the device id.
            attributes.put("DeviceId", pushToken);
            attributes.put("DeviceName", Build.DEVICE);
            attributes.put("Os", "Android");
            delayMillis.put("CustomAttributes", attributes);
            ApiClient.request(account,
                    "https://api.utility-app.example/API/TwoFactorAuthentication/CreateUserTwoFactorAuthenticationToken",
                    "CreateUserTwoFactorAuthenticationToken", delayMillis, null, null, false, false, 0, null, false, false,
                    2040, null);
        } catch (Throwable thrown) {
            // JSONObject.put can throw the checked JSONException; rethrow passes it, or any other
            // throwable, on unchanged.
            throw rethrow(thrown);
        }
    }

    public final TwoFactorViewModel getViewModel() {
        TwoFactorViewModel twoFactorViewModel = viewModel;
        if (twoFactorViewModel != null) {
            return twoFactorViewModel;
        }
        // Throws if initViewModel has not yet assigned viewModel. The throw null only satisfies the
        // compiler.
        Preconditions.throwUninitialized("mfaAuthenticationViewModel");
        throw null;
    }

    /** Cancel leaves this screen and returns to the previous one. */
    public final void onCloseClicked() {
        goBack();
    }

    @Override
    public void clearViews() {
        viewCache.clear();
    }

    /**
     * Returns the cached view for id; otherwise it searches the current root with findViewById and
     * caches a hit. With no root or no match it returns null and caches nothing.
     */
    public View findCachedView(int id) {
        View view = this.viewCache.get(Integer.valueOf(id));
        if (view == null) {
            View view2 = getView();
            view = view2 != null ? view2.findViewById(id) : null;
            if (view != null) {
                this.viewCache.put(Integer.valueOf(id), view);
            }
        }
        return view;
    }

    // Lets checked exceptions (such as JSONException) propagate without being declared.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // T is erased, so this cast is unchecked and the original object is thrown; the
        // RuntimeException return type only lets callers write throw rethrow(...).
        throw (T) thrown;
    }
}
