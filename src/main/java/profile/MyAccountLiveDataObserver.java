/*
 * Observer whose constructor type decides how it reacts to profile results for a
 * MyProfileFragment. Type 0 takes loaded profile data, stores it on the fragment and fills the
 * rcvMyAccount list with one FormField per profile entry. Type 1 passes an update response to
 * updateProfileField together with the fragment's emailId and requestType. Any other type reads
 * the Status of a JSON reply and then shows the forget-me dialog, asks for confirmation, or only
 * closes the progress dialog.
 */
package profile;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import com.sus.scm_cosd.R;

import java.util.ArrayList;

import org.json.JSONObject;

import app.common.CommonHelper;
import app.common.ScmAlertDialog;
import app.common.ViewUtilsKt;
import app.dashboard2.ClickDispatcher;
import profile2.FormField;
import profile2.ProfileData;
import profile2.UserDetail;
import session.SessionManager;

public final class MyAccountLiveDataObserver implements Observer {
    public final int type;
    public final MyProfileFragment myProfileFragment;

    public MyAccountLiveDataObserver(MyProfileFragment myProfileFragment, int type) {
        this.type = type;
        this.myProfileFragment = myProfileFragment;
    }

    @Override
    public final void onChanged(Object data) {
        MyProfileFragment this$0 = myProfileFragment;
        switch (type) {
            case 0:
                MyProfileFragment this$02 = this$0;
                ProfileData it = (ProfileData) data;
                checks.Preconditions.checkNotNullParameter(this$02, "this$0");
                this$02.dismissDialog();
                checks.Preconditions.checkNotNullExpressionValue(it, "it");
                this$02.profileData = it.userDetail;
                // Both the user detail and the full ProfileData are stored on the fragment before
                // the list is built from them.
                this$02.profileSettings = it;               RecyclerView recyclerView = (RecyclerView) this$02._$_findCachedViewById(R.id.rcvMyAccount);
                FragmentActivity context = this$02.getActivity();
                checks.Preconditions.checkNotNull(context);
                UserDetail userDetail = it.userDetail;
                ArrayList<FormField> arrayList = new ArrayList<>();
                String localizedString = this$02.getLocalizedString(R.string.ML_LOGIN_Lbl_UserID);
                String loginId = SessionManager.getStringValue("loginid");
                // The second FormField argument is the entry code: 0 is user ID, 1 name, 2 primary
                // phone, 3 secondary phone, 5 primary email, 7 password, and 8 and 9 the security
                // questions. Codes 4 and 6 are not used, and each entry's edit flag is passed as
                // the fifth argument.
                arrayList.add(new FormField(1, 0, localizedString, loginId, this$02.isSingleAccount(), null, CommonHelper.helper.getResourceString(R.string.ML_ENTER_VALID_USERNAME), CommonHelper.helper.getResourceString(R.string.ML_ENTER_VALID_USERNAME), 0, 288));
                String localizedString2 = this$02.getLocalizedString(R.string.ML_Name);
                StringBuilder builder = new StringBuilder();
                // The name text stays empty unless hasValue accepts fullName. The name entry gets
                // false as its fifth argument in every case.
                if (ViewUtilsKt.hasValue(userDetail.fullName)) {
                    builder.append(userDetail.fullName);
                }
                String fullName = builder.toString();
                checks.Preconditions.checkNotNullExpressionValue(fullName, "builder.toString()");
                arrayList.add(new FormField(1, 1, localizedString2, fullName, false, null, null, null, 0, 480));
                String resourceString = CommonHelper.helper.getResourceString(R.string.ML_CustomerRegistration_Lbl_PrimaryPhone);
                String mobilePhone = userDetail.mobilePhone;
                String localizedText = CommonHelper.helper.getLocalizedText(R.string.ML_SrvcRqust_txtbx_Contact);
                String localizedString3 = this$02.getLocalizedString(R.string.ML_valid_Primary_Phone);
                int mobilePhoneType = userDetail.mobilePhoneType;
                boolean emailEditable = true;
                // Each phone entry's flag is true only for a single-account user who also has that
                // entry's EditOnly permission.
                boolean phoneEditable = this$02.isSingleAccount() && CommonHelper.helper.hasPermission("MyAccount.Profile.MobileNumber.EditOnly");
                arrayList.add(new FormField(1, 2, resourceString, mobilePhone, phoneEditable, null, localizedText, localizedString3, mobilePhoneType, 32));
                String resourceString2 = CommonHelper.helper.getResourceString(R.string.ML_SERVICES_Lbl_SecondaryPhone);
                String secondaryPhone = String.valueOf(userDetail.homePhone);
                String localizedString4 = this$02.getLocalizedString(R.string.ML_Secondary_Phone);
                String localizedString5 = this$02.getLocalizedString(R.string.ML_valid_Secondary_Phone);
                int homePhoneType = userDetail.homePhoneType;
                boolean secondaryPhoneEditable = this$02.isSingleAccount() && CommonHelper.helper.hasPermission("MyAccount.Profile.AlternateMobileNumber.EditOnly");
                arrayList.add(new FormField(1, 3, resourceString2, secondaryPhone, secondaryPhoneEditable, null, localizedString4, localizedString5, homePhoneType, 32));
                String resourceString3 = CommonHelper.helper.getResourceString(R.string.ML_Primary_Email);
                String email = String.valueOf(userDetail.emailId);
                String localizedString6 = this$02.getLocalizedString(R.string.ML_Set_Primary_Email);
                String localizedString7 = this$02.getLocalizedString(R.string.ML_valid_Primary_Email);
                // The email flag starts true and is cleared when the user is not single-account,
                // lacks the email EditOnly permission, or uses the email as the user ID. For
                // example, a single-account user who has the permission still gets false when the
                // email is the user ID.
                if (!this$02.isSingleAccount() || !CommonHelper.helper.hasPermission("MyAccount.Profile.EmailAddress.EditOnly") || CommonHelper.helper.isUseEmailAsUserId()) {
                    emailEditable = false;
                }
                arrayList.add(new FormField(1, 5, resourceString3, email, emailEditable, null, localizedString6, localizedString7, 0, 288));
                String localizedString8 = this$02.getLocalizedString(R.string.ML_Login_Password);
                String secureValue = SessionManager.getSecureValue("password");
                // The password and both security questions use isSingleAccount() as their flag
                // with no permission check. The password value is read from SessionManager's
                // secure store.
                arrayList.add(new FormField(1, 7, localizedString8, secureValue, this$02.isSingleAccount(), null, null, null, 0, 480));
                arrayList.add(new FormField(1, 8, this$02.getLocalizedString(R.string.ML_SecurityQues1), userDetail.securityQuestion, this$02.isSingleAccount(), null, null, null, 0, 480));
                arrayList.add(new FormField(1, 9, this$02.getLocalizedString(R.string.ML_SecurityQues2), userDetail.securityQuestion2, this$02.isSingleAccount(), null, null, null, 0, 480));
                // Every delivery replaces the list with a new adapter and wires item actions to a
                // ProfileActionHandler for this fragment.
                recyclerView.setAdapter(new ProfileListAdapter(context, arrayList, new ProfileActionHandler(this$02)));
                return;
            case 1:
                String response = (String) data;
                checks.Preconditions.checkNotNullParameter(this$0, "this$0");
                this$0.dismissDialog();
                checks.Preconditions.checkNotNullExpressionValue(response, "it");
                // The response is applied using emailId and requestType as they are on the
                // fragment when the value arrives.
                this$0.updateProfileField(response, this$0.emailId, this$0.requestType);
                return;
            default:
                JSONObject json = (JSONObject) data;
                checks.Preconditions.checkNotNullParameter(this$0, "this$0");
                // Status "1" shows the forget-me dialog directly; "2" first asks for confirmation;
                // any other status only dismisses the progress dialog.
                if (checks.Preconditions.areEqual(json.optString("Status"), "1")) {
                    this$0.dismissDialog();
                    this$0.showForgetMeDialog("");
                    return;
                } else {
                    // Status 2 leaves the progress dialog open while it asks. Yes sends the
                    // profile-deletion request through ForgetMeClickListener type 0, and No goes
                    // to a ClickDispatcher built with 29. When there is no activity, nothing is
                    // shown and the progress dialog stays open.
                    if (checks.Preconditions.areEqual(json.optString("Status"), "2")) {
                        FragmentActivity activity = this$0.getActivity();
                        if (activity != null) {
                            ScmAlertDialog.DialogHelper dialogHelper = ScmAlertDialog.helper;
                            String optString = json.optString("Message");
                            checks.Preconditions.checkNotNullExpressionValue(optString, "it.optString(\"Message\")");
                            ScmAlertDialog.DialogHelper.showDialog(dialogHelper, optString, activity, "Delete message", false, this$0.getLocalizedString(R.string.ML_EFFICIENCY_Yes), new ForgetMeClickListener(this$0, 0), this$0.getLocalizedString(R.string.ML_Efficiency_No), new ClickDispatcher(this$0, 29), null, null, false, 1800);
                            return;
                        }
                        return;
                    }
                    this$0.dismissDialog();
                    return;
                }
        }
    }
}
