/*
 * Builds the profile screen's data from a GET_USER_DETAIL_BY_ID_TAG response. It picks from
 * ListAccountPorfile the profile whose account number and user id match the account selected in
 * SessionManager, and pairs that profile with the security questions from
 * ListAccountQuestionMaster. The result depends on session state as well as on the body, so the
 * same body can give different results for different selected accounts. No match gives a Failure,
 * and any exception becomes an error result.
 */
package profile3;

import app.account3.AccountInfo;
import app.billing.ui.AppUtils;
import app.forms.SecurityQuestion;
import checks.Preconditions;
import kotlin.jvm.functions.Function1;
import java.util.ArrayList;
import java.util.Objects;
import ck.f;
import org.json.JSONArray;
import org.json.JSONObject;
import profile2.ProfileData;
import profile2.UserDetail;
import session.SessionManager;
import ui.ApiResult;

public final class MyProfileParser extends f implements Function1<String, ApiResult<ProfileData>> {
    @Override
    public final ApiResult<ProfileData> invoke(String p1) {
        Preconditions.checkNotNullParameter(p1, "p0");
        Objects.requireNonNull((ProfileResponseHandler) this.receiver);
        ApiResult result;
        try {
            JSONObject jsonResponse = new JSONObject(p1);
            // getString throws if the profile list is missing; the list arrives as JSON text and
            // is parsed again into an array.
            String profiles = jsonResponse.getString("ListAccountPorfile");
            JSONArray profileArray = new JSONArray(profiles);
            int length = profileArray.length();
            UserDetail currentProfile = null;
            // Keeps the profile that matches the account selected in the session.
            for (int i = 0; i < length; i++) {
                JSONObject jsonObject = profileArray.getJSONObject(i);
                UserDetail.UserDetailCreator creator = UserDetail.CREATOR;
                Preconditions.checkNotNullExpressionValue(jsonObject, "jsonObject1");
                UserDetail userDetail = creator.fromJson(jsonObject);
                // The selected account is fetched on every pass of the loop rather than once
                // before it.
                AccountInfo account = SessionManager.getSelectedAccount();
                String accountNumber;
                if (account != null) {
                    accountNumber = account.getAccountNumber();
                } else {
                    accountNumber = null;
                }
                Preconditions.checkNotNull(accountNumber);
                // There is no break: if several entries match, the last one wins; if none match,
                // currentProfile stays null.
                if (Preconditions.areEqual(accountNumber, userDetail.accountNumber) && account.getUserId().equals(userDetail.userId)) {
                    currentProfile = userDetail;
                }
            }
            ArrayList questions = new ArrayList<>();
            // The question list is optional, so a missing array leaves an empty list instead of
            // failing the whole parse.
            JSONArray questionArray = jsonResponse.optJSONArray("ListAccountQuestionMaster");
            if (questionArray != null) {
                questions.addAll(SecurityQuestion.CREATOR.parseList(questionArray));
            }
            // Example: three profiles, none matching the selected account number and user id, give
            // Failure("Account data not available.") even when the questions parsed.
            result = currentProfile != null ? new ApiResult.Success<>(new ProfileData(currentProfile, questions)) : new ApiResult.Failure("Account data not available.");
        } catch (Exception e) {
            result = AppUtils.toErrorResult(e, "Some Error Occurred");
        }
        return result;
    }

    public MyProfileParser(Object receiver) {
        super(1, receiver, ProfileResponseHandler.class, "parseMyProfileData", "parseMyProfileData(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/AppData;", 0);
    }
}
