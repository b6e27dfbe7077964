/*
 * Handles clicks on the add-service-address form, with the behaviour chosen by the action code
 * given at construction. Code 0 walks the owner fragment's current fields in order and stops at
 * the first that fails, then checks that the password and its confirmation match. On any failure
 * it flags every field, rebinds the list and scrolls to the offending row. When everything passes
 * it builds an account request from fixed defaults plus each field's first response, and sends it
 * through the view model's account repository. Any other code runs the app-rating check and closes
 * the activity with RESULT_OK.
 */
package app.mailingaddress;

import android.app.Activity;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import maintenance.UserAccount;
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
import bh.RegistrationForm;

import registration2.RegistrationViewModel;


import text.StringUtils;

import strings.StringResolver;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

public final class FormActionClickListener implements View.OnClickListener {
    /**
     * 0 selects validation and submission; every other value takes the rating-and-finish path.
     */
    public final int action;
    /**
     * Fragment whose fields, list adapter, view model and selected option are all read here; the
     * listener keeps no state of its own between clicks.
     */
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
                Iterator<RegistrationForm> iterator = fragment.currentFields.iterator();
                // Advanced only after a field passes, so when the loop breaks it is the failing
                // field's index: fields [valid input, unticked mandatory checkbox, ...] stop with
                // position 1.
                int position = 0;
                // Both start empty, so an empty form, or one with no password fields, passes the
                // match check below.
                String password = "";
                String confirmPassword = "";
                int pageIndex;
                while (true) {
                    if (iterator.hasNext()) {
                        int nextPosition = position + 1;
                        RegistrationForm field = iterator.next();
                        // Checkboxes skip validate(); a mandatory one passes only when its first
                        // response is "1", and one without a state is never checked.
                        if (Preconditions.areEqual(field.type, "checkbox")) {
                            FieldState state = field.state;
                            if (state != null && state.isMandatory() && !StringUtils.equals(field.getFirstResponse().value, "1", true)) {
                                ScmAlertDialog.Companion companion = ScmAlertDialog.Companion;
                                FieldState fieldState = field.state;
                                String message;
                                // A generic text is used when the state carries no error message.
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
                            // Only these four types run validate(); any other type counts as
                            // valid.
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
                            // Password fields are captured only after they pass validation: the
                            // one named CPassword becomes the confirmation and any other becomes
                            // the password, with a later field overwriting an earlier one.
                            if (Preconditions.areEqual(field.type, "password")) {
                                if (StringUtils.equals(field.parameterName, "CPassword", true)) {
                                    confirmPassword = field.getFirstResponse().value;
                                } else {
                                    password = field.getFirstResponse().value;
                                }
                            }
                        }
                        position = nextPosition;
                        continue;
                    }
                    // Every field passed, so position now equals the field count and must be reset
                    // before the mismatch check.
                    position = 0;
                    // Example: password "abc" with confirmation "abd" fails here; the list then
                    // scrolls to the field named "18" if it is among the current fields, otherwise
                    // to row 0.
                    if (!StringUtils.equals(password, confirmPassword, false)) {
                        ScmAlertDialog.Companion companion = ScmAlertDialog.Companion;
                        String message = StringResolver.getString(R.string.ML_LoginSupport_lbl_PwdDoNotMatch);
                        FragmentActivity activity = fragment.getActivity();
                        Preconditions.checkNotNull(activity);
                        ScmAlertDialog.Companion.showAlert$default(companion, message, activity, null, false, null, null, null, null, null, null, false, 2044);
                        RegistrationForm confirmField = fragment.findFieldByName("18");
                        if (confirmField != null && fragment.currentFields.indexOf(confirmField) != -1) {
                            position = fragment.currentFields.indexOf(confirmField);
                            pageIndex = 0;
                        } else {
                            pageIndex = 0;
                        }
                    } else {
                        pageIndex = 0;
                        // -1 is the only value that lets the submission branch run.
                        position = -1;
                    }
                    break;
                }
                // On any failure, every field that has a state is marked isRequiredField, and the
                // whole list is rebound before scrolling, so each row is bound again with the flag
                // set.
                if (position != -1) {
                    for (RegistrationForm field : fragment.currentFields) {
                        FieldState state = field.state;
                        if (state == null) {
                            continue;
                        }
                        state.isRequiredField = true;
                    }
                    RecyclerView.Adapter adapter = fragment.recyclerViewAdapter;
                    // An adapter that was never assigned raises an uninitialized-property error
                    // instead of the refresh being skipped.
                    if (adapter == null) {
                        Preconditions.throwUninitializedProperty("recyclerViewAdapter");
                        throw null;
                    }
                    adapter.notifyDataSetChanged();
                    RecyclerView recyclerView = (RecyclerView) fragment.findCachedView(R.id.rcvDynamicForms);
                    // Scrolling is skipped when the list view is not found.
                    if (recyclerView != null) {
                        recyclerView.smoothScrollToPosition(position);
                    }
                } else {
                    int mode = 0;
                    // This screen adds an account (mode 0); mode 1 would register.
                    if (mode != 0) {
                        if (mode == 1) {
                            HashMap<String, Object> map = new HashMap<>();
                            int size = fragment.registrationForms.size();
                            for (; pageIndex < size; pageIndex++) {
                                for (RegistrationForm field : fragment.getFormsAtStep(pageIndex)) {
                                    String type = field.type;
                                    if (Preconditions.areEqual(type, "dob")) {
                                        map.put(field.parameterName, DateUtils.INSTANCE.convertFormat(field.getFirstResponse().value, "dd/MM/yyyy", "MM/dd/yyyy"));
                                        continue;
                                    }
                                    if (Preconditions.areEqual(type, "phone")) {
                                        map.put(field.parameterName, CommonHelper.helper.parsePhoneContact(field).phoneNumber);
                                        continue;
                                    }
                                    map.put(field.parameterName, field.getFirstResponse().value);
                                }
                            }
                            fragment.showLoading();
                            RegistrationViewModel viewModel = fragment.viewModel;
                            if (viewModel == null) {
                                Preconditions.throwUninitializedProperty("viewModel");
                                throw null;
                            }
                            viewModel.submitCustomerRegistration(map, fragment.selectedOption);
                        }
                    } else {
                        // The request starts from fixed defaults; field values are added
                        // afterwards and replace any default that shares their parameter name.
                        HashMap map = new HashMap<>();
                        UserAccount user = SessionManager.getLoginData();
                        String userId;
                        // A missing login or user id sends an empty string; the same lookup fills
                        // CustomerID below.
                        if (user == null || (userId = user.getUserId()) == null) {
                            userId = "";
                        }
                        map.put("UserID", userId);
                        // The stored language preference is used, defaulting to "EN".
                        map.put("LanguageCode", (String) session.SessionManager.getPreference("com.pelnelio.scm.language_code", "EN", null, 4));
                        map.put("CustomerType", String.valueOf(fragment.selectedOption));
                        map.put("UserAccountID", "0");
                        map.put("AccountNumber", "");
                        map.put("RoleID", "0");
                        map.put("CreatedDate", "0001-01-01T00:00:00");
                        map.put("LastUpdated", "0001-01-01T00:00:00");
                        // IsOwner, Paperless, IsPledge and Status go out as Boolean false, while
                        // the other flags are strings.
                        Boolean no = Boolean.FALSE;
                        map.put("IsOwner", no);
                        map.put("IsDefaultAccount", "");
                        map.put("UtilityAccountNumber", "");
                        map.put("BPNumber", "");
                        UserAccount customer = SessionManager.getLoginData();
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
                        // Dates typed as dd/MM/yyyy are sent as MM/dd/yyyy, so "25/12/1990"
                        // becomes "12/25/1990"; every other type sends its first response
                        // unchanged.
                        for (RegistrationForm field : fragment.currentFields) {
                            if (Preconditions.areEqual(field.type, "dob")) {
                                map.put(field.parameterName, DateUtils.INSTANCE.convertFormat(field.getFirstResponse().value, "dd/MM/yyyy", "MM/dd/yyyy"));
                                continue;
                            }
                            map.put(field.parameterName, field.getFirstResponse().value);
                        }
                        // Field "149" is re-read from its raw response and stored as yyyy-MM-dd,
                        // so "25/12/1990" becomes "1990-12-25", overwriting what the loop put
                        // under the same name.
                        RegistrationForm dateField = fragment.findFieldByName("149");
                        if (dateField != null) {
                            map.put(dateField.parameterName, DateUtils.INSTANCE.convertFormat(dateField.getFirstResponse().value, "dd/MM/yyyy", "yyyy-MM-dd"));
                        }
                        // Fields "31" and "27" are also copied under the fixed keys CustomerNumber
                        // and ZipCode, next to their own parameter names.
                        RegistrationForm customerNumberField = fragment.findFieldByName("31");
                        if (customerNumberField != null) {
                            map.put("CustomerNumber", customerNumberField.getFirstResponse().value);
                        }
                        RegistrationForm zipCodeField = fragment.findFieldByName("27");
                        if (zipCodeField != null) {
                            map.put("ZipCode", zipCodeField.getFirstResponse().value);
                        }
                        // The loading indicator is shown here, and nothing in this method hides it
                        // again.
                        fragment.showLoading();
                        RegistrationViewModel viewModel = fragment.viewModel;
                        if (viewModel == null) {
                            Preconditions.throwUninitializedProperty("viewModel");
                            throw null;
                        }
                        // The repository value is cast to ApiClient; a null value stops with a
                        // NullPointerException before any request is made.
                        ApiClient apiClient = (ApiClient) viewModel.accountRepository.getValue();
                        Objects.requireNonNull(apiClient);
                        // Entries are copied into a fresh map with String keys, which becomes the
                        // request body.
                        HashMap requestBody = new HashMap<>();
                        for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
                            requestBody.put((String) entry.getKey(), entry.getValue());
                        }
                        // Sent with the tag "ADD_NEW_ACCOUNT_URL"; this method neither waits for
                        // nor reads the response.
                        BaseRepository.request$default(apiClient, "https://api.utility.example/API/Account/AddUserAccount",
                                "ADD_NEW_ACCOUNT_URL", requestBody, null, null, false, false, 0, null, false, false, 2040,
                                null);
                    }
                }
                return;
            }
            default: {
                // Any action other than 0 ends the screen after the app-rating check.
                AddServiceAddressFragment fragment = this.owner;
                FragmentActivity activity = fragment.getActivity();
                Preconditions.checkNotNull(activity);
                UserAccount user = SessionManager.getLoginData();
                // With no logged-in user an empty user id is passed.
                CommonHelper.helper.showAppRatingIfNeeded(activity, 2, ViewUtilsKt.trimToEmpty(user != null ? user.getUserId() : null));
                // The result is set before finish so that the caller receives RESULT_OK.
                activity.setResult(Activity.RESULT_OK);
                activity.finish();
                return;
            }
        }
    }
}
