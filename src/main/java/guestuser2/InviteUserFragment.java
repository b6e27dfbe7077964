/*
 * Shows a form that either invites a new guest user or edits one passed in as JSON under the
 * "KEY_USER" argument; whether guestUser is set picks the mode throughout. onViewCreated loads the
 * login's service accounts on a worker thread, builds a ValidatedTextInput with its rules for each
 * form row, fills the rows from the guest record in edit mode, and sets button labels, visibility
 * (by feature flags) and click listeners. Requests are posted with a tag string, and
 * handleActionTag maps those same strings back to inviteGuestUser, resendInvitation,
 * updateGuestUserDetail or a revoke through the view model. Results come back through the view
 * model's LiveData wired in setObservers. Views are looked up once and kept in viewCache until the
 * view is destroyed.
 */
package guestuser2;

import android.content.Context;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.pelnelio.scm.application.GlobalAccess;
import com.pelnelio.scm.application.widget.SCMButton;
import com.pelnelio.scm.application.widget.SCMTextView;
import com.pelnelio.scm.application.widget.text_input_layout.ExSCMEditText;
import com.pelnelio.scm.application.widget.text_input_layout.ExSCMTextView;
import com.sus.scm_cosd.R;

import app.ui.BaseFragment;
import app.ui.ToolbarBuilder;

import app.common.CommonHelper;
import app.common.DateUtils;
import app.common.ScmAlertDialog;
import app.common.SessionManager;
import app.common.ViewUtilsKt;

import app.account3.AccountInfo;
import app.auth.ApiClient;
import app.billing.ui.AutoPayUtils;
import app.chooser.BankOption;
import app.chooser.OptionItem;
import app.ixneren.ResultObserver;
import app.guest.GuestUserService;
import app.input.InputResult;
import app.inputs.ValidatedTextInput;
import app.task.DatabaseQueryTask;
import app.viewmodel.BaseViewModel;
import guestaccess.GuestUserViewModel;
import guestuser.GuestUser;
import guestuser.UserRole;
import maintenance.UserAccount;
import validation2.RequiredValidator;
import app.log.ErrorLogger;
import app.ui2.ColorRes;
import strings.StringResolver;
import theme.ColorUtils;
import text.StringUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import org.json.JSONException;
import org.json.JSONObject;

public final class InviteUserFragment extends BaseFragment {
    public static final int DEFAULT_INDEX = 0;
    public OptionItem guestItem;
    public GuestUserViewModel viewModel;
    public ValidatedTextInput serviceAccountField;
    public ValidatedTextInput nameField;
    public ValidatedTextInput roleField;
    public ValidatedTextInput emailField;
    public ValidatedTextInput accessPeriodField;
    /**
     * Despite its name this holds the access expiry date: edit mode fills it from
     * guestUser.accessPeriod, both requests send it as AccessExpiryDate, and
     * updateInvitationDateField shows it in accessPeriodField.
     */
    public Date invitationDate;
    /**
     * Role sent as RoleID. Edit mode sets it from the guest record; inviteGuestUser sends -1 while
     * it is null.
     */
    public UserRole selectedRole;
    public ArrayList<AccountInfo> userList;
    /**
     * Supplies the account number and customer type for a new invitation in inviteGuestUser.
     */
    public AccountInfo ownerUser;
    public OptionItem selectedServiceAccount;
    /**
     * Non-null means edit mode; it picks the toolbar title, the account hint, the button labels
     * and whether the account row is clickable.
     */
    public GuestUser guestUser;
    /**
     * Maps view id to view, filled lazily by findViewCached and emptied in onDestroyView and
     * clearViews so views from a destroyed layout are not handed out again.
     */
    public Map<Integer, View> viewCache;
    /**
     * Account choices rebuilt from userList each time onViewCreated runs with login data.
     */
    public ArrayList<OptionItem> serviceAccounts = new ArrayList<>();
    public ArrayList<OptionItem> roleItems = new ArrayList<>();
    /**
     * These three listeners are built once per fragment with index 0; the same listener classes
     * are created again with other indexes for the terms text, the buttons and the resend link in
     * onViewCreated.
     */
    public final View.OnClickListener serviceAccountClickListener = new GuestUserActionListener(this, 0);
    public final View.OnClickListener roleClickListener = new GuestUserClickListener(this, 0);
    public final View.OnClickListener accessPeriodClickListener = new GuestUserOptionsListener(this, 0);

    public InviteUserFragment() {
        this.viewCache = new LinkedHashMap<>();
    }

    /**
     * Posts the edited details of the existing guestUser to the same endpoint as an invite, but
     * with RequestId set to the guest's id instead of 0. Nothing is sent when there is no login
     * data.
     */
    public final void updateGuestUserDetail() {
        UserAccount loginData = SessionManager.getLoginData();
        if (loginData != null) {
            dismissKeyboard();
            GuestUserViewModel guestUserViewModel = this.viewModel;
            // UserID_From carries the login user id as a long, while UserID further down carries
            // the same id as a string ("" when missing).
            long parseLongOrZero = ViewUtilsKt.parseLongOrZero$default(loginData.getUserId(), 0L, 1);
            int i = this.selectedRole.roleId;
            // Falls back to the stored guest name (and email on the next line) only when the field
            // itself or its text is null, so an emptied field sends "".
            String str2 = (this.nameField == null || this.nameField.getText() == null) ? this.guestUser.name : this.nameField.getText().toString();
            String str3 = (this.emailField == null || this.emailField.getText() == null) ? this.guestUser.email : this.emailField.getText().toString();
            AccountInfo serviceAccount = this.guestUser.serviceAccount;
            String str4 = "";
            String str;
            // Account number and customer type come from the guest's own service account, not from
            // selectedServiceAccount, and become "" when the account or value is missing.
            if (serviceAccount == null || (str = serviceAccount.getAccountNumber()) == null) {
                str = "";
            }
            AccountInfo serviceAccount2 = this.guestUser.serviceAccount;
            String userTypeDesc;
            if (serviceAccount2 == null || (userTypeDesc = serviceAccount2.getCustomerTypeDesc()) == null) {
                userTypeDesc = "";
            }
            Date date = this.invitationDate;
            // Same pattern the guest record's accessPeriod is parsed with in onViewCreated, so a
            // loaded date is sent back in its stored form.
            String formatDate = date != null ? DateUtils.INSTANCE.formatDate(date, "yyyy-MM-dd'T'HH:mm:ss") : "";
            String str5 = this.guestUser.guestUserId;
            GuestUserService api = guestUserViewModel.getService();
            // Seeds the map with the first two entries; the remaining keys are added one by one
            // below.
            HashMap hashMapOf = AutoPayUtils.hashMapOf("UtilityAccountNumber", str, "GuestName", str2);
            hashMapOf.put("RoleID", i);
            hashMapOf.put("GuestEmailID", str3);
            hashMapOf.put("AccessExpiryDate", formatDate);
            hashMapOf.put("UserID_From", parseLongOrZero);
            // Language preference, defaulting to "EN" when none is stored.
            hashMapOf.put("LanguageCode", (String) session.SessionManager.getPreference("com.pelnelio.scm.language_code", "EN", null, 4));
            hashMapOf.put("RequestId", str5);
            hashMapOf.put("UserType", userTypeDesc);
            UserAccount currentLogin = SessionManager.getLoginData();
            if (currentLogin != null) {
                String userId = currentLogin.getUserId();
                if (userId != null) {
                    str4 = userId;
                }
            }
            hashMapOf.put("UserID", str4);
            // The tag "UPDATE_GUEST_USER_TAG" labels this request; handleActionTag maps the same
            // string back to this method.
            ApiClient.post(api, "https://api.guestportal.example/API/Account/AddUpdateGuestAccessRequestUser",
                    "UPDATE_GUEST_USER_TAG", hashMapOf, null, null, false, false, 0, null, false, false, 2040, null);
        }
    }

    @Override
    public ToolbarBuilder getToolbarConfig() {
        // A nested fragment returns null and so gets no toolbar of its own; otherwise the title
        // reads "invite" when guestUser is null and "edit detail" when it is set.
        return getParentFragment() == null
                ? guestUser == null
                    ? BaseFragment.buildToolbarPage(this, StringResolver.resolve(R.string.ML_INVITE_GUEST_USER),
                null,
                null,
                false,
                14,
                null)
                : BaseFragment.buildToolbarPage(this, StringResolver.resolve(R.string.ML_EDIT_DETAIL),
                    null,
                    null,
                    false,
                    14,
                    null)
                : null;
    }

    @Override
    public void setObservers() {
        // Each result stream gets its own observer instance, told apart by the index passed with
        // the fragment; the fragment is the lifecycle owner, so updates stop when it is destroyed.
        viewModel.inviteResult.observe(this, new GuestUserObserver(this, 0));
        viewModel.updateTagResult.observe(this, new GuestUserStatusObserver(this, 0));
        viewModel.revokeResult.observe(this, new ResultObserver(this, 3));
        viewModel.resendResult.observe(this, new GuestUserObserver(this, 1));
        BaseViewModel baseViewModel = this.viewModel;
        // Generic view model events are observed through the BaseViewModel type.
        baseViewModel.events.observe(this, new GuestUserStatusObserver(this, 1));
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return layoutInflater.inflate(R.layout.fragment_invite_user, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Emptied after super so no cached view outlives the destroyed layout.
        this.viewCache.clear();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Reset on every view creation, so the account list reflects only the latest load.
        this.userList = new ArrayList<>();
        String str20 = "";
        if (SessionManager.hasLoginData()) {
            // Loads the stored accounts on a worker thread and waits for the result
            DatabaseQueryTask task = DatabaseQueryTask.GET_SERVICE_ADDRESSES;
            // Starts as an empty list so that, if the task fails or is interrupted, the cast and
            // loops below still run and simply produce no accounts.
            Object result = new ArrayList<>();
            ExecutorService service = Executors.newSingleThreadExecutor();
            Future future = service.submit(task);
            // Shutting down right after submit lets the single thread end when the task finishes;
            // the submitted task still runs and future.get still waits for it.
            service.shutdown();
            try {
                // Blocks the calling thread until the query task returns.
                result = future.get();
            } catch (InterruptedException e) {
                ErrorLogger.log(e);
            } catch (ExecutionException e) {
                ErrorLogger.log(e);
            }
            ArrayList arrayList = (ArrayList) result;
            int count = arrayList.size();
            for (int i = 0; i < count; i++) {
                ArrayList arrayList2 = this.userList;
                if (arrayList2 != null) {
                    arrayList2.add(arrayList.get(i));
                }
            }
            // Cleared first so a recreated view does not list each account twice.
            this.serviceAccounts.clear();
            ArrayList<AccountInfo> arrayList3 = this.userList;
            int size = arrayList3 != null ? arrayList3.size() : 0;
            for (int i = 0; i < size; i++) {
                ArrayList<OptionItem> arrayList4 = this.serviceAccounts;
                ArrayList<AccountInfo> arrayList5 = this.userList;
                AccountInfo accountInfo;
                String accountNumber;
                if (arrayList5 == null || (accountInfo = arrayList5.get(i)) == null || (accountNumber = accountInfo.getAccountNumber()) == null) {
                    accountNumber = "";
                }
                ArrayList<AccountInfo> arrayList6 = this.userList;
                AccountInfo accountInfo2;
                String str;
                if (arrayList6 == null || (accountInfo2 = arrayList6.get(i)) == null || (str = accountInfo2.getAccountNumber()) == null) {
                    str = "";
                }
                // Each account becomes a BankOption with its account number in both of the first
                // two arguments, "" when the account or number is null.
                arrayList4.add(new BankOption(accountNumber, str, null, false, 12));
            }
        }
        // The only role offered has id 1.
        this.roleItems.add(new UserRole(1, getLocalizedString(R.string.ML_GUEST_USER), ""));
        Bundle arguments = getArguments();
        // A missing or empty "KEY_USER" argument leaves guestUser null and the form in invite
        // mode.
        String string = arguments != null ? arguments.getString("KEY_USER") : null;
        if (string != null && string.length() != 0) {
            try {
                this.guestUser = new GuestUser(new JSONObject(string));
            } catch (Exception e) {
                // Passes the parse (or account lookup) error on unchecked
                throw sneakyThrow(e);
            }
        }
        // The inputs are built only while attached to an activity; otherwise the field references
        // stay null, which the null checks on them below allow for.
        if (getActivity() != null) {
            FragmentActivity activity = getActivity();
            ExSCMTextView serviceAccountView = (ExSCMTextView) findViewCached(R.id.eltServiceAccount);
            ValidatedTextInput validatedTextInput = new ValidatedTextInput(activity, serviceAccountView);
            // Invite mode asks for a service account; edit mode labels the same row as the fixed
            // account.
            validatedTextInput.setHintRes(this.guestUser == null ? R.string.ML_Service_Account : R.string.ML_Default_Lbl_Account);
            validatedTextInput.setInputType(1, 1);
            // Only invite mode lets the user pick an account; in edit mode the row has no click
            // listener.
            validatedTextInput.setOnClickListener(this.guestUser == null ? this.serviceAccountClickListener : null);
            String string2 = GlobalAccess.getGlobalApp().getResources().getString(R.string.scm_arrow_right);
            Context context = getContext();
            ValidatedTextInput.setEndIconText$default(validatedTextInput, string2, null, ColorUtils.getTextColor(context), 0, 10);
            InputResult[] inputResultArr = new InputResult[1];
            CommonHelper.AppHelper appHelper = CommonHelper.helper;
            String resourceString = appHelper.getResourceString(R.string.ML_SERVICE_ACCOUNT_ERROR);
            // The row fails validation with the service account error text.
            inputResultArr[0] = new RoleRequiredRule(this, resourceString);
            validatedTextInput.addValidations(inputResultArr);
            this.serviceAccountField = validatedTextInput;
            FragmentActivity activity2 = getActivity();
            ExSCMEditText nameView = (ExSCMEditText) findViewCached(R.id.eltName);
            ValidatedTextInput validatedTextInput2 = new ValidatedTextInput(activity2, nameView);
            validatedTextInput2.setInputType(1, 1);
            // Names are capped at 100 characters.
            validatedTextInput2.setMaxLength(100);
            InputResult[] inputResultArr2 = new InputResult[1];
            String resourceString2 = appHelper.getResourceString(R.string.ML_NAME_ERROR);
            inputResultArr2[0] = new RequiredValidator(resourceString2, true);
            validatedTextInput2.addValidations(inputResultArr2);
            this.nameField = validatedTextInput2;
            EditText editText = validatedTextInput2.editText;
            if (editText != null) {
                // 8192 is InputType.TYPE_TEXT_FLAG_CAP_WORDS, combined with 1, TYPE_CLASS_TEXT. It
                // replaces the type set by setInputType above, so names start each word in capitals.
                editText.setInputType(8192 | 1);
            }
            FragmentActivity activity3 = getActivity();
            ExSCMTextView roleView = (ExSCMTextView) findViewCached(R.id.eltUserRole);
            ValidatedTextInput validatedTextInput3 = new ValidatedTextInput(activity3, roleView);
            validatedTextInput3.setInputType(1, 1);
            validatedTextInput3.setOnClickListener(this.roleClickListener);
            String string3 = GlobalAccess.getGlobalApp().getResources().getString(R.string.scm_arrow_right);
            Context context2 = getContext();
            ValidatedTextInput.setEndIconText$default(validatedTextInput3, string3, null, ColorUtils.getTextColor(context2), 0, 10);
            InputResult[] inputResultArr3 = new InputResult[1];
            String localizedText = appHelper.getLocalizedText(R.string.ML_Role);
            // The role row is validated with the localized "Role" text as its message.
            inputResultArr3[0] = new EmailRequiredRule(this, localizedText);
            validatedTextInput3.addValidations(inputResultArr3);
            this.roleField = validatedTextInput3;
            FragmentActivity activity4 = getActivity();
            ExSCMEditText emailView = (ExSCMEditText) findViewCached(R.id.eltEmail);
            ValidatedTextInput validatedTextInput4 = new ValidatedTextInput(activity4, emailView);
            validatedTextInput4.setInputType(2, 1);
            // Takes the shared email validators, and the next line lets the symbols _ @ . + * be
            // typed.
            validatedTextInput4.addValidationList(appHelper.getEmailValidators());
            validatedTextInput4.setAllowedCharacters("_@.+*", true);
            this.emailField = validatedTextInput4;
            FragmentActivity activity5 = getActivity();
            ExSCMTextView accessPeriodView = (ExSCMTextView) findViewCached(R.id.eltAccessPeriod);
            ValidatedTextInput validatedTextInput5 = new ValidatedTextInput(activity5, accessPeriodView);
            validatedTextInput5.setInputType(1, 1);
            validatedTextInput5.setOnClickListener(this.accessPeriodClickListener);
            String string4 = GlobalAccess.getGlobalApp().getResources().getString(R.string.scm_T_icon_dark);
            Context context3 = getContext();
            int resolveColor = ColorUtils.getTextColor(context3);
            // Unlike the arrow rows above, this end icon is drawn at ColorRes.iconSize.
            ValidatedTextInput.setEndIconText$default(validatedTextInput5, string4, null, resolveColor, ColorRes.iconSize, 2);
            InputResult[] inputResultArr4 = new InputResult[1];
            String resourceString3 = appHelper.getResourceString(R.string.ML_Please_select_Date);
            // The access period row fails validation with the "please select date" message.
            inputResultArr4[0] = new AccessPeriodRequiredRule(this, resourceString3);
            validatedTextInput5.addValidations(inputResultArr4);
            this.accessPeriodField = validatedTextInput5;
            FragmentActivity activity6 = getActivity();
            ExSCMEditText invitationDateView = (ExSCMEditText) findViewCached(R.id.eltInvitationDate);
            ValidatedTextInput validatedTextInput6 = new ValidatedTextInput(activity6, invitationDateView);
            // Shows the current UTC date as "MMM dd, yyyy" in a disabled row; the value is not
            // kept in any field or sent with a request.
            validatedTextInput6.setText(DateUtils.INSTANCE.formatUtcNow("MMM dd, yyyy"));
            validatedTextInput6.inputLayout.setEnabled(false);
        }
        GuestUser guestUser = this.guestUser;
        if (guestUser != null) {
            // Editing an existing guest user: fill the form from it
            if (StringUtils.startsWith(guestUser.status, "Pending", false, 2)) {
                ((SCMTextView) findViewCached(R.id.resendtv)).setVisibility(View.VISIBLE);
                SCMTextView sCMTextView = (SCMTextView) findViewCached(R.id.resendtv);
                String text = sCMTextView.getText().toString();
                SpannableString spannableString = new SpannableString(text);
                AutoPayUtils.underlineText(sCMTextView, spannableString, new UnderlineSpan(), 0, 0);
                sCMTextView.setText(spannableString);
            } else {
                ((SCMTextView) findViewCached(R.id.resendtv)).setVisibility(View.GONE);
            }
            ValidatedTextInput validatedTextInput7 = this.nameField;
            if (validatedTextInput7 != null) {
                // Both text inputs are refreshed before the stored name and email are written into
                // them below.
                validatedTextInput7.refreshInput();
            }
            ValidatedTextInput validatedTextInput8 = this.emailField;
            if (validatedTextInput8 != null) {
                validatedTextInput8.refreshInput();
            }
            ValidatedTextInput validatedTextInput9 = this.nameField;
            if (validatedTextInput9 != null) {
                validatedTextInput9.inputLayout.setText(this.guestUser.name);
            }
            ValidatedTextInput validatedTextInput10 = this.emailField;
            if (validatedTextInput10 != null) {
                validatedTextInput10.inputLayout.setText(this.guestUser.email);
            }
            String str21 = this.guestUser.accessPeriod;
            Date date;
            // A blank or unparseable accessPeriod leaves the date null, and
            // updateInvitationDateField then leaves the access period row unchanged.
            if (!ViewUtilsKt.isBlankString(str21)) {
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault());
                try {
                    date = simpleDateFormat.parse(str21);
                } catch (Exception unused) {
                    date = null;
                }
            } else {
                date = null;
            }
            // Kept so updateGuestUserDetail sends the loaded date back unless the user picks
            // another.
            this.invitationDate = date;
            updateInvitationDateField();
            if (this.guestUser.serviceAccount != null) {
                AccountInfo accountInfo3 = this.guestUser.serviceAccount;
                String accountNumber;
                if (accountInfo3 == null || (accountNumber = accountInfo3.getAccountNumber()) == null) {
                    accountNumber = "";
                }
                AccountInfo accountInfo4 = this.guestUser.serviceAccount;
                String accountNumber2;
                if (accountInfo4 == null || (accountNumber2 = accountInfo4.getAccountNumber()) == null) {
                    accountNumber2 = "";
                }
                // Built the same way as the list entries, so the stored account appears like one
                // picked from the list.
                BankOption bankOption = new BankOption(accountNumber, accountNumber2, null, false, 12);
                this.selectedServiceAccount = bankOption;
                ValidatedTextInput validatedTextInput11 = this.serviceAccountField;
                if (validatedTextInput11 != null) {
                    validatedTextInput11.inputLayout.setText(bankOption.getTitle());
                }
            }
            int i2 = this.guestUser.userRole;
            String roleName = this.guestUser.roleName;
            // Stores the guest's role in selectedRole so an update resends it; the row then shows
            // its label, or "" when the label is null.
            UserRole userRole = this.selectedRole = new UserRole(i2, roleName, "");
            ValidatedTextInput validatedTextInput12 = this.roleField;
            if (validatedTextInput12 != null) {
                String roleLabel = userRole.roleLabel;
                validatedTextInput12.inputLayout.setText(roleLabel != null ? roleLabel : str20);
            }
            Button nextButton = (SCMButton) findViewCached(R.id.btnNext);
            if (nextButton != null) {
                // In edit mode the buttons read Update and Remove user.
                nextButton.setText(StringResolver.resolve(R.string.ML_Update));
            }
            Button cancelButton = (SCMButton) findViewCached(R.id.btnCancel);
            if (cancelButton != null) {
                cancelButton.setText(StringResolver.resolve(R.string.ML_REMOVE_USER));
            }
            LinearLayout linearLayout = (LinearLayout) findViewCached(R.id.tncContainer);
            if (linearLayout != null) {
                ViewUtilsKt.showView(linearLayout);
            }
            TextView agreementView = (SCMTextView) findViewCached(R.id.tncAgreement);
            if (agreementView != null) {
                agreementView.setText(StringResolver.resolve(R.string.ML_AppSettings_Update));
            }
        } else {
            ((SCMTextView) findViewCached(R.id.resendtv)).setVisibility(View.GONE);
            ValidatedTextInput validatedTextInput13 = this.serviceAccountField;
            if (validatedTextInput13 != null) {
                OptionItem selected = this.selectedServiceAccount;
                validatedTextInput13.inputLayout.setText(selected != null ? selected.getTitle() : null);
            }
            SCMTextView sCMTextView2 = (SCMTextView) findViewCached(R.id.tvTnC);
            String text2 = sCMTextView2.getText().toString();
            SpannableString spannableString2 = new SpannableString(text2);
            AutoPayUtils.underlineText(sCMTextView2, spannableString2, new UnderlineSpan(), 0, 0);
            sCMTextView2.setText(spannableString2);
            Button nextButton = (SCMButton) findViewCached(R.id.btnNext);
            if (nextButton != null) {
                nextButton.setText(StringResolver.resolve(R.string.ML_OTP_Btn_Submit));
            }
            Button cancelButton = (SCMButton) findViewCached(R.id.btnCancel);
            if (cancelButton != null) {
                cancelButton.setText(StringResolver.resolve(R.string.ML_OTP_Btn_Cancel));
            }
            LinearLayout linearLayout2 = (LinearLayout) findViewCached(R.id.tncContainer);
            if (linearLayout2 != null) {
                ViewUtilsKt.showView(linearLayout2);
            }
        }
        // The terms text gets its click listener in both modes.
        SCMTextView termsView = (SCMTextView) findViewCached(R.id.tvTnC);
        if (termsView != null) {
            termsView.setOnClickListener(new GuestUserActionListener(this, 1));
        }
        CommonHelper.AppHelper appHelper3 = CommonHelper.helper;
        // Feature flags hide the buttons and the resend link; the listeners are still attached, so
        // a hidden view keeps its handler.
        if (!appHelper3.isEnabled("MyAccount.GuestUser.EditButton.EditOnly")) {
            ((SCMButton) findViewCached(R.id.btnNext)).setVisibility(View.GONE);
        }
        Button nextButton = (SCMButton) findViewCached(R.id.btnNext);
        if (nextButton != null) {
            nextButton.setOnClickListener(new GuestUserClickListener(this, 1));
        }
        if (!appHelper3.isEnabled("MyAccount.GuestUser.RevokeButton.EditOnly")) {
            ((SCMButton) findViewCached(R.id.btnCancel)).setVisibility(View.GONE);
        }
        Button cancelButton = (SCMButton) findViewCached(R.id.btnCancel);
        if (cancelButton != null) {
            cancelButton.setOnClickListener(new GuestUserOptionsListener(this, 1));
        }
        if (!appHelper3.isEnabled("MyAccount.GuestUser.ResendButton.EditOnly")) {
            ((SCMTextView) findViewCached(R.id.resendtv)).setVisibility(View.GONE);
        }
        ((SCMTextView) findViewCached(R.id.resendtv)).setOnClickListener(new GuestUserActionListener(this, 2));
    }

    @Override
    public void initViewModel() {
        // Scoped to this fragment, so the same view model instance is returned after a
        // configuration change.
        ViewModel model = new ViewModelProvider(this).get(GuestUserViewModel.class);
        viewModel = (GuestUserViewModel) model;
    }

    /**
     * Sends a new invitation for the guest entered in the form, unless its email equals the
     * login's email.
     */
    public final void inviteGuestUser() {
        UserAccount loginData = SessionManager.getLoginData();
        if (loginData != null) {
            UserRole userRole = this.selectedRole;
            // -1 when no role has been chosen.
            int i2 = userRole != null ? userRole.roleId : -1;
            String str = "";
            ValidatedTextInput validatedTextInput = this.nameField;
            CharSequence text;
            String obj = (validatedTextInput == null || (text = validatedTextInput.getText()) == null) ? "" : text.toString();
            ValidatedTextInput validatedTextInput2 = this.emailField;
            CharSequence text2;
            String obj2 = (validatedTextInput2 == null || (text2 = validatedTextInput2.getText()) == null) ? "" : text2.toString();
            Date date = this.invitationDate;
            String formatDate = date != null ? DateUtils.INSTANCE.formatDate(date, "yyyy-MM-dd'T'HH:mm:ss") : "";
            AccountInfo accountInfo = this.ownerUser;
            ValidatedTextInput validatedTextInput3 = this.emailField;
            CharSequence text3;
            String enteredEmail = (validatedTextInput3 == null || (text3 = validatedTextInput3.getText()) == null) ? "" : text3.toString();
            UserAccount currentLogin = SessionManager.getLoginData();
            if (Objects.equals(enteredEmail, ViewUtilsKt.trimToEmpty(currentLogin != null ? currentLogin.getEmail() : null))) {
                ScmAlertDialog.DialogHelper dialogHelper = ScmAlertDialog.helper;
                String localizedString = getLocalizedString(R.string.ML_InviteGuestUser_OwnerEmailUsed);
                FragmentActivity activity = getActivity();
                // Only the alert is shown; no request is sent.
                ScmAlertDialog.DialogHelper.showAlert$default(dialogHelper, localizedString, activity, null, false, null, null, null, null, null, null, false, 2044);
            } else {
                dismissKeyboard();
                GuestUserViewModel guestUserViewModel = this.viewModel;
                long parseLongOrZero = ViewUtilsKt.parseLongOrZero$default(loginData.getUserId(), 0L, 1);
                GuestUserService api = guestUserViewModel.getService();
                // Account number and customer type come from ownerUser, each "" when null.
                String accountNumber = accountInfo.getAccountNumber();
                if (accountNumber == null) {
                    accountNumber = "";
                }
                String userTypeDesc = accountInfo.getCustomerTypeDesc();
                if (userTypeDesc == null) {
                    userTypeDesc = "";
                }
                HashMap hashMap = new HashMap<>();
                hashMap.put("UserID_From", parseLongOrZero);
                hashMap.put("RoleID", i2);
                hashMap.put("GuestName", obj);
                hashMap.put("GuestEmailID", obj2);
                hashMap.put("UtilityAccountNumber", accountNumber);
                hashMap.put("UserType", userTypeDesc);
                hashMap.put("AccessExpiryDate", formatDate);
                // RequestId 0 marks a new invitation; updateGuestUserDetail sends the guest's id
                // here instead.
                hashMap.put("RequestId", 0);
                hashMap.put("LanguageCode", (String) session.SessionManager.getPreference("com.pelnelio.scm.language_code", "EN", null, 4));
                UserAccount latestLogin = SessionManager.getLoginData();
                if (latestLogin != null) {
                    String userId = latestLogin.getUserId();
                    if (userId != null) {
                        str = userId;
                    }
                }
                hashMap.put("UserID", str);
                // The tag "INVITE_GUEST_USER" is the same string handleActionTag uses to call this
                // method again.
                ApiClient.post(api, "https://api.guestportal.example/API/Account/AddUpdateGuestAccessRequestUser",
                        "INVITE_GUEST_USER", hashMap, null, null, false, false, 0, null, false, false, 2040, null);
            }
        }
    }

    /**
     * Asks for the invitation email to be sent again for the current guest; outside edit mode
     * nothing happens. The id goes under the key "requestID", spelled differently from the
     * "RequestId" used by the other requests.
     */
    public final void resendInvitation() {
        if (this.guestUser != null) {
            dismissKeyboard();
            GuestUserViewModel viewModel = this.viewModel;
            GuestUser guestUser = this.guestUser;
            long parseLongOrZero = ViewUtilsKt.parseLongOrZero$default(guestUser.guestUserId, 0L, 1);
            GuestUserService api = viewModel.getService();
            HashMap hashMap = new HashMap<>();
            hashMap.put("requestID", parseLongOrZero);
            hashMap.put("LanguageCode", (String) session.SessionManager.getPreference("com.pelnelio.scm.language_code", "EN", null, 4));
            ApiClient.post(api, "https://api.guestportal.example/API/Account/ResendGuestUserEmail", "RESEND_INVITATION",
                    hashMap, null, null, false, false, 0, null, false, false, 2040, null);
        }
    }

    /**
     * Runs the action named by a tag; these are the tag strings passed with the requests above. A
     * null or unknown tag does nothing.
     */
    public final void handleActionTag(String str) {
        if (str != null) {
            switch (str) {
                case "INVITE_GUEST_USER":
                    inviteGuestUser();
                    break;
                case "RESEND_INVITATION":
                    resendInvitation();
                    break;
                case "UPDATE_GUEST_USER_TAG":
                    updateGuestUserDetail();
                    break;
                case "REVOKE_GUEST_USER": {
                    // Revoke goes through the view model's revokeGuestUser with the guest's id as
                    // a long, rather than posting from here.
                    dismissKeyboard();
                    GuestUserViewModel guestUserViewModel = this.viewModel;
                    GuestUser guestUser2 = this.guestUser;
                    guestUserViewModel.revokeGuestUser(ViewUtilsKt.parseLongOrZero$default(guestUser2.guestUserId, 0L, 1));
                    break;
                }
                default:
                    break;
            }
        }
    }

    /**
     * Writes the date as "MMM dd, yyyy" into the access period row; a null date leaves whatever
     * the row already shows.
     */
    public final void updateInvitationDateField() {
        Date date = this.invitationDate;
        if (date != null) {
            ValidatedTextInput validatedTextInput = this.accessPeriodField;
            if (validatedTextInput != null) {
                validatedTextInput.inputLayout.setText(DateUtils.INSTANCE.formatDate(date, "MMM dd, yyyy"));
            }
        }
    }

    @Override
    public void clearViews() {
        // Empties the cache so the next lookups go back to the current view hierarchy.
        this.viewCache.clear();
    }

    /**
     * Looks a view up once and then serves it from viewCache. Returns null when the fragment has
     * no view yet or the id is not in the layout; misses are not cached, so a later call tries
     * again.
     */
    public View findViewCached(int i) {
        Map<Integer, View> map = this.viewCache;
        View view = map.get(i);
        if (view == null) {
            View view2 = getView();
            if (view2 == null || (view = view2.findViewById(i)) == null) {
                return null;
            }
            map.put(i, view);
        }
        return view;
    }

    /**
     * Because the generic cast is erased, a checked exception leaves the method unchanged without
     * being declared. The RuntimeException return type lets callers write "throw sneakyThrow(e)"
     * so the compiler sees that branch end; the method never returns normally.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
