package app.mailingaddress;

import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import maintenance.UserAccount;
import app.accounts.AccountInfo;
import app.auth.ApiClient;
import app.common.CommonHelper;
import app.common.DateUtils;
import app.common.ScmAlertDialog;
import app.common.SessionManager;
import app.common.ViewUtilsKt;

import checks.Preconditions;

import com.sus.scm_cosd.R;

import app.auth.BaseRepository;

import bh.FieldState;
import dynamicforms.FormField;

import registration2.RegistrationViewModel;

import storage.UserPreferences;

import text.StringUtils;

import strings.StringResolver;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

/**
 * Click handler for the add-service-address form; action 0 validates and submits, any other value
 * opens a screen and finishes.
 */
public final class FormActionClickListener implements View.OnClickListener {
    public final int action;
    public final AddServiceAddressFragment owner;

    public FormActionClickListener(AddServiceAddressFragment addServiceAddressFragment, int i10) {
        this.action = i10;
        this.owner = addServiceAddressFragment;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0: {
                AddServiceAddressFragment fragment = this.owner;
                // Validate the fields in order; position ends at the first invalid one, or -1 when all pass
                Iterator<FormField> iterator = fragment.formFields.iterator();
                int position = 0;
                String password = "";
                String confirmPassword = "";
                int pageIndex;
                while (true) {
                    if (iterator.hasNext()) {
                        int nextPosition = position + 1;
                        FormField field = iterator.next();
                        // A checkbox fails only when its state is mandatory and its input text is
                        // not "1"; with no state it always passes.
                        if (Preconditions.areEqual(field.type, "checkbox")) {
                            FieldState state = field.state;
                            if (state != null && state.isMandatory() && !StringUtils.equals(field.getInput().text, "1", true)) {
                                ScmAlertDialog.Companion companion = ScmAlertDialog.Companion;
                                FieldState fieldState = field.state;
                                String message;
                                // With no state or no error message, the fixed text "Some Error
                                // Occurred" is shown.
                                if (fieldState == null || (message = fieldState.errorMessage) == null) {
                                    message = "Some Error Occurred";
                                }
                                FragmentActivity activity = fragment.getActivity();
                                Preconditions.checkNotNull(activity);
                                ScmAlertDialog.Companion.showAlert$default(companion, message, activity, null, false, null, null, null, null, null, null,
                                        false, 2044);
                                pageIndex = 0;
                                break;
                            }
                        } else {
                            FragmentActivity activity = fragment.getActivity();
                            Preconditions.checkNotNull(activity);
                            String type = field.type;
                            boolean valid;
                            // The four listed types run field.validate; every other non-checkbox
                            // type counts as valid.
                            switch (type) {
                                case "dob":
                                    valid = field.validate(activity);
                                    break;
                                case "input":
                                    valid = field.validate(activity);
                                    break;
                                case "phone":
                                    valid = field.validate(activity);
                                    break;
                                case "password":
                                    valid = field.validate(activity);
                                    break;
                                default:
                                    valid = true;
                                    break;
                            }
                            if (!valid) {
                                pageIndex = 0;
                                break;
                            }
                            // Only password fields feed the match check; a field named CPassword
                            // is the confirmation and the last other one is the password.
                            if (Preconditions.areEqual(field.type, "password")) {
                                if (StringUtils.equals(field.fieldName, "CPassword", true)) {
                                    confirmPassword = field.getInput().text;
                                } else {
                                    password = field.getInput().text;
                                }
                            }
                        }
                        position = nextPosition;
                        continue;
                    }
                    // Once every field passes, the default scroll target is the top of the list.
                    position = 0;
                    // Two empty values match, so a form without password fields passes this check.
                    if (!StringUtils.equals(password, confirmPassword, false)) {
                        ScmAlertDialog.Companion companion = ScmAlertDialog.Companion;
                        String message = StringResolver.getString(R.string.ML_LoginSupport_lbl_PwdDoNotMatch);
                        FragmentActivity activity = fragment.getActivity();
                        Preconditions.checkNotNull(activity);
                        ScmAlertDialog.Companion.showAlert$default(companion, message, activity, null, false, null, null, null, null, null, null, false, 2044);
                        // When the field with id 18 is in the list, the scroll goes to it;
                        // otherwise to position 0.
                        FormField confirmField = fragment.findFieldById("18");
                        if (confirmField != null && fragment.formFields.indexOf(confirmField) != -1) {
                            position = fragment.formFields.indexOf(confirmField);
                            pageIndex = 0;
                        } else {
                            pageIndex = 0;
                        }
                    } else {
                        pageIndex = 0;
                        position = -1;
                    }
                    break;
                }
                if (position != -1) {
                    // Every field with a state is flagged to show its error, not only the failing
                    // one.
                    for (FormField field : fragment.formFields) {
                        FieldState state = field.state;
                        if (state == null) {
                            continue;
                        }
                        state.showError = true;
                    }
                    RecyclerView.Adapter adapter = fragment.recyclerViewAdapter;
                    if (adapter == null) {
                        // The adapter must be set before this click runs; otherwise this throws.
                        Preconditions.throwUninitializedProperty("recyclerViewAdapter");
                        throw null;
                    }
                    adapter.notifyDataSetChanged();
                    RecyclerView recyclerView = (RecyclerView) fragment.findCachedView(R.id.rcvDynamicForms);
                    if (recyclerView != null) {
                        recyclerView.smoothScrollToPosition(position);
                    }
                } else {
                    int mode = fragment.formMode;
                    // Mode 0 adds an account, mode 1 registers; any other mode sends nothing.
                    if (mode != 0) {
                        if (mode == 1) {
                            HashMap<String, Object> map = new HashMap<>();
                            int size = fragment.pages.size();
                            // Registration reads fields from every page, not only the visible form
                            // list.
                            for (; pageIndex < size; pageIndex++) {
                                for (FormField field : fragment.getPageFields(pageIndex)) {
                                    String type = field.type;
                                    if (Preconditions.areEqual(type, "dob")) {
                                        // Dates go from dd/MM/yyyy to MM/dd/yyyy: 25/12/1990
                                        // becomes 12/25/1990.
                                        map.put(field.key, DateUtils.INSTANCE.convertFormat(field.getInput().text, "dd/MM/yyyy", "MM/dd/yyyy"));
                                        continue;
                                    }
                                    if (Preconditions.areEqual(type, "phone")) {
                                        // Phone fields send only the number part from
                                        // getPhoneNumber.
                                        map.put(field.key, CommonHelper.Companion.getPhoneNumber(field).number);
                                        continue;
                                    }
                                    map.put(field.key, field.getInput().text);
                                }
                            }
                            fragment.showLoadingDialog();
                            RegistrationViewModel viewModel = fragment.viewModel;
                            if (viewModel == null) {
                                Preconditions.throwUninitializedProperty("viewModel");
                                throw null;
                            }
                            viewModel.register(map, fragment.customerType);
                        }
                    } else {
                        HashMap map = new HashMap<>();
                        UserAccount user = UserPreferences.getLoggedInUser();
                        String userId;
                        // With no logged-in user or no user id, an empty string is sent.
                        if (user == null || (userId = user.getUserId()) == null) {
                            userId = "";
                        }
                        map.put("UserID", userId);
                        // The language code falls back to EN when none is stored.
                        map.put("LanguageCode", (String) UserPreferences.getValue$default("com.pelnelio.scm.language_code", "EN", null, 4));
                        map.put("CustomerType", String.valueOf(fragment.customerType));
                        map.put("UserAccountID", "0");
                        map.put("AccountNumber", "");
                        map.put("RoleID", "0");
                        // Fixed defaults come first; a form field whose key matches one of them
                        // overwrites it in the loop below.
                        map.put("CreatedDate", "0001-01-01T00:00:00");
                        map.put("LastUpdated", "0001-01-01T00:00:00");
                        Boolean no = Boolean.FALSE;
                        map.put("IsOwner", no);
                        map.put("IsDefaultAccount", "");
                        map.put("UtilityAccountNumber", "");
                        map.put("BPNumber", "");
                        UserAccount customer = UserPreferences.getLoggedInUser();
                        String customerId;
                        if (customer == null || (customerId = customer.getUserId()) == null) {
                            customerId = "";
                        }
                        map.put("CustomerID", customerId);
                        map.put("Paperless", no);
                        map.put("EmailNotify", "");
                        map.put("BudgetNotify", "");
                        map.put("DefaultPaymentType", "0");
                        map.put("RequestType", "0");
                        map.put("IsPledge", no);
                        map.put("Status", no);
                        map.put("EmailID", "");
                        map.put("MobileNumber", "");
                        map.put("DrivingLicence", "");
                        map.put("MeterNumber", "");
                        map.put("SSNNumber", "");
                        map.put("StreetNumber", "");
                        map.put("GroupId", "0");
                        // Unlike mode 1, only the fields in formFields are read here, and phone
                        // text is sent as entered.
                        for (FormField field : fragment.formFields) {
                            if (Preconditions.areEqual(field.type, "dob")) {
                                map.put(field.key, DateUtils.INSTANCE.convertFormat(field.getInput().text, "dd/MM/yyyy", "MM/dd/yyyy"));
                                continue;
                            }
                            map.put(field.key, field.getInput().text);
                        }
                        FormField dateField = fragment.findFieldById("149");
                        if (dateField != null) {
                            // Field 149 is written again after the loop, so its key ends as
                            // yyyy-MM-dd: 25/12/1990 becomes 1990-12-25.
                            map.put(dateField.key, DateUtils.INSTANCE.convertFormat(dateField.getInput().text, "dd/MM/yyyy", "yyyy-MM-dd"));
                        }
                        FormField customerNumberField = fragment.findFieldById("31");
                        if (customerNumberField != null) {
                            // Fields 31 and 27 are also copied under the fixed keys CustomerNumber
                            // and ZipCode.
                            map.put("CustomerNumber", customerNumberField.getInput().text);
                        }
                        FormField zipCodeField = fragment.findFieldById("27");
                        if (zipCodeField != null) {
                            map.put("ZipCode", zipCodeField.getInput().text);
                        }
                        fragment.showLoadingDialog();
                        RegistrationViewModel viewModel = fragment.viewModel;
                        // The view model must be set before this click runs; otherwise this
                        // throws.
                        if (viewModel == null) {
                            Preconditions.throwUninitializedProperty("viewModel");
                            throw null;
                        }
                        ApiClient apiClient = (ApiClient) viewModel.apiClientLazy.getValue();
                        Objects.requireNonNull(apiClient);
                        HashMap requestBody = new HashMap<>();
                        for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
                            requestBody.put((String) entry.getKey(), entry.getValue());
                        }
                        BaseRepository.request$default(apiClient, "https://api.utility.example/API/Account/AddUserAccount",
                                "ADD_NEW_ACCOUNT_URL", requestBody, null, null, false, false, 0, null, false, false, 2040,
                                null);
                    }
                }
                return;
            }
            default: {
                AddServiceAddressFragment fragment = this.owner;
                CommonHelper.Companion companion = CommonHelper.Companion;
                FragmentActivity activity = fragment.getActivity();
                Preconditions.checkNotNull(activity);
                AccountInfo account = SessionManager.getDefaultAccount();
                // With no default account an empty account id is passed.
                companion.openScreen(activity, 2, ViewUtilsKt.orEmpty(account != null ? account.getAccountId() : null));
                // -1 matches Activity.RESULT_OK.
                fragment.finishWithResult(-1, null);
                return;
            }
        }
    }
}
