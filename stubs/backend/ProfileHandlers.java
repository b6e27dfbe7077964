/*
 * Stand-in for the utility's backend (stubs/backend), not part of the app: the profile and
 * service-account endpoints. Shapes follow profile3/* (MyProfileParser,
 * EmailResponseParser, UserIdResponseParser, ForgetMeParser, DeleteProfileParser,
 * PersonalInfoParser, AddNewAccountParser), profile2/UserDetail.fromJson,
 * profile2/AccountInfoResponse.fromJson, userprofile/* (ProfileDataAdapter, AccountSettingAdapter,
 * AddressProfileAdapter), model/AccountData, model/MailingAddress, model/AccountDetails,
 * model/PaperlessStatus, model/StateInfo and app/account/response/StateListParser.
 *
 * The profile lives on the user record of "users" (EmailID, AlternateEmailID, MobilePhone,
 * HomePhone, phone types, security questions and answers, "MailingAddresses"); the service accounts
 * in "accounts" (NickName, PaperlessBill, "Settings"). An edit is stored there, so the next read
 * shows it. Forget-me requests go to "forgetMeRequests". The password change is
 * LoginHandlers.changePassword (UserLogin/ChangeUsersPassword) and the bill delivery choice
 * BillingHandlers.billDelivery (Account/SetBillDelivery).
 *
 * Notification preferences (app/preference/api/PreferenceApiParser: {StatusCode, Content})
 * live in "notificationPreferences", one entry per user and utility account; guest users
 * (app/guest/*: result {Status, Message, Data}) in "guestUsers", their roles in "guestRoles".
 */
package backend;

import static backend.State.digits;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Locale;
import java.util.regex.Pattern;

final class ProfileHandlers {
    static final String NO_USER = "No user was found for this request.";
    static final String NO_ACCOUNT = "The service account was not found for this user.";
    static final String WRONG_PASSWORD = "The password you entered is not correct.";
    static final String BAD_EMAIL = "Please enter a valid e-mail address.";
    static final String BAD_PHONE = "Please enter a valid phone number.";
    static final String NAME_TAKEN = "This User Name is already taken. Please choose another one.";
    static final String DEFAULT_NOT_REMOVED = "The default service account cannot be removed. Please make another account the default first.";
    static final String ACCOUNT_NOT_FOUND = "We could not find an account matching the details entered.";
    static final String ACCOUNT_LINKED = "This service account is already linked to a profile.";
    private static final Pattern EMAIL = Pattern.compile("^[A-Za-z0-9._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,}$");

    private ProfileHandlers() {
    }

    static void register(BackendServer server) {
        server.route("/API/Account/GetMyAccountProfile", ProfileHandlers::myAccountProfile);
        server.route("/API/Account/UpdatePrimaryEmail", ProfileHandlers::updatePrimaryEmail);
        server.route("/API/Account/GetPersonalInfo", ProfileHandlers::personalInfo);
        server.route("/API/Account/SetMyAccountProfile", ProfileHandlers::setMyAccountProfile);
        server.route("/API/UserLogin/UpdateUserIdNet", ProfileHandlers::updateUserId);
        server.route("/API/Account/DeletePersonalData", ProfileHandlers::deletePersonalData);
        server.route("/API/Account/SetDefaultAccount", ProfileHandlers::setDefaultAccount);
        server.route("/API/Account/DeleteAccount", ProfileHandlers::deleteAccount);
        server.route("/API/Account/GetMyAccountSetting", ProfileHandlers::myAccountSetting);
        server.route("/API/Account/AddUserAccount", ProfileHandlers::addUserAccount);
        server.route("/API/Account/SetAddressProfile", ProfileHandlers::setAddressProfile);
        server.route("/API/Account/LoadState", ProfileHandlers::loadState);
        server.route("/API/Account/SetMailingAddress", ProfileHandlers::setMailingAddress);
        server.route("/NotificationPreference/api/CspPreference/GetPreference", ProfileHandlers::getPreference);
        server.route("/NotificationPreference/api/CspPreference/UpdatePreference", ProfileHandlers::updatePreference);
        server.route("/API/Account/GetInviteUserData", ProfileHandlers::guestUsers);
        server.route("/API/Account/AddUpdateGuestAccessRequestUser", ProfileHandlers::addUpdateGuestUser);
        server.route("/API/Account/ResendGuestUserEmail", ProfileHandlers::resendGuestUser);
        server.route("/API/Account/RevokeGuestUserAccess", ProfileHandlers::revokeGuestUser);
    }

    /**
     * GET_USER_DETAIL_BY_ID_TAG / LOAD_CUSTOMER_INFO_TAG (UserID, AccountNumber...):
     * {ListAccountPorfile:[one row per service account of the user, default first: the user's
     * profile (UserDetail) joined with the account (AccountData)], ListAccountQuestionMaster:[the
     * security questions], CommunicationAddress:[the user's mailing addresses]}.
     */
    static Reply myAccountProfile(Request request, State state) {
        JsonObject user = user(request, state, "UserID");
        if (user == null) {
            return Reply.failure(NO_USER);
        }
        String userId = State.str(user, "UserID");
        String defaultAccount = State.str(user, "DefaultAccountNumber");
        JsonArray rows = new JsonArray();
        for (JsonObject account : state.accountsOf(userId)) {
            JsonObject row = profileRow(state, user);
            String number = State.str(account, "AccountNumber");
            row.addProperty("AccountNumber", number);
            row.addProperty("UtilityAccountNumber", State.str(account, "UtilityAccountNumber"));
            row.addProperty("NickName", State.str(account, "NickName"));
            row.addProperty("Address", State.str(account, "AddressDetails"));
            row.addProperty("ServiceAddress", State.str(account, "AddressDetails"));
            row.addProperty("MailingAddress", mailingText(user));
            row.addProperty("SummaryText", mailingText(user));
            row.addProperty("AddressId", State.str(account, "AddressId"));
            row.addProperty("PremiseID", State.str(account, "AddressId"));
            row.addProperty("ServiceID", State.str(account, "MeterType"));
            row.addProperty("ServiceAccountNumber", number);
            row.addProperty("CustomerName", State.str(row, "FullName"));
            row.addProperty("AccountName", State.str(account, "NickName"));
            row.addProperty("RoleName", State.str(user, "roleName"));
            row.addProperty("MobileNumber", State.str(user, "MobilePhone"));
            row.addProperty("DeliveryMethod", State.bool(account, "PaperlessBill") ? "Paperless" : "Paper");
            row.addProperty("IsPaperless", State.bool(account, "PaperlessBill"));
            row.addProperty("IsPaperlessEnrolled", State.bool(account, "PaperlessBill"));
            row.addProperty("PaperlessFlag", State.bool(account, "PaperlessBill") ? 1 : 0);
            row.addProperty("IsDefault", number.equals(defaultAccount));
            rows.add(row);
        }
        JsonArray questions = new JsonArray();
        for (JsonElement question : state.list("securityQuestions")) {
            questions.add(question.deepCopy());
        }
        JsonObject data = new JsonObject();
        data.add("ListAccountPorfile", rows);
        data.add("ListAccountQuestionMaster", questions);
        data.add("CommunicationAddress", mailingAddresses(user));
        return Reply.result(data);
    }

    /** The user's part of a profile row, as profile2/UserDetail.fromJson reads it. */
    private static JsonObject profileRow(State state, JsonObject user) {
        JsonObject row = new JsonObject();
        row.addProperty("UserID", State.str(user, "UserID"));
        row.addProperty("UserName", State.str(user, "UserName"));
        row.addProperty("CustomerNo", State.str(user, "CustomerNo"));
        row.addProperty("FullName", fullName(user));
        row.addProperty("MobilePhone", State.str(user, "MobilePhone"));
        row.addProperty("HomePhone", State.str(user, "HomePhone"));
        row.addProperty("EmailID", State.str(user, "EmailID"));
        row.addProperty("AlternateEmailID", State.str(user, "AlternateEmailID"));
        row.addProperty("MobilePhoneType", phoneType(user, "MobilePhoneType"));
        row.addProperty("HomePhoneType", phoneType(user, "HomePhoneType"));
        for (String suffix : new String[]{"", "2"}) {
            String id = State.str(user, "SecurityQuestionId" + suffix);
            row.addProperty("SecurityQuestionId" + suffix, id);
            JsonObject question = id.isEmpty() ? null : state.first("securityQuestions", "SecurityQuestionId", id);
            row.addProperty("SecurityQuestion" + suffix, State.str(question, "ControlText"));
            row.addProperty("HintsAns" + suffix, State.str(user, "HintsAns" + suffix));
        }
        return row;
    }

    /**
     * UPDATE_PRIMARY_EMAIL_TAG (UserId, EmailId, Password, AccountNumber): used where the e-mail
     * address is the user name. The password must be right and the address well formed; then it
     * becomes the user's e-mail address and user name.
     */
    static Reply updatePrimaryEmail(Request request, State state) {
        JsonObject user = user(request, state, "UserId");
        if (user == null) {
            return Reply.failure(NO_USER);
        }
        if (!request.param("Password").equals(State.str(user, "Password"))) {
            return Reply.failure(WRONG_PASSWORD);
        }
        String email = request.param("EmailId").trim();
        if (!EMAIL.matcher(email).matches()) {
            return Reply.failure(BAD_EMAIL);
        }
        JsonObject other = state.user(email);
        if (other != null && other != user) {
            return Reply.failure(NAME_TAKEN);
        }
        user.addProperty("EmailID", email);
        user.addProperty("UserName", email);
        return status(1, "Your primary e-mail address has been updated. Please sign in again with " + email + ".");
    }

    /**
     * TAG_PERSONAL_INFO (UserId, AccountNumber...): {PersonalData:[the user's personal data],
     * objAccountNotificationData:[{NotificationType, EmailORPhone}]} for the export.
     */
    static Reply personalInfo(Request request, State state) {
        JsonObject user = user(request, state, "UserId");
        if (user == null) {
            return Reply.failure(NO_USER);
        }
        JsonObject person = new JsonObject();
        person.addProperty("FirstName", State.str(user, "FirstName"));
        person.addProperty("MiddleName", State.str(user, "MiddleName"));
        person.addProperty("LastName", State.str(user, "LastName"));
        person.addProperty("PrimaryEmailAddress", State.str(user, "EmailID"));
        person.addProperty("PrimaryPhoneNumber", State.str(user, "MobilePhone"));
        person.addProperty("PrimaryPhoneType", phoneTypeName(state, phoneType(user, "MobilePhoneType")));
        person.addProperty("AlternateEmailAddress", State.str(user, "AlternateEmailID"));
        person.addProperty("AlternatePhoneNumber", State.str(user, "HomePhone"));
        person.addProperty("AlternatePhoneType", phoneTypeName(state, phoneType(user, "HomePhoneType")));
        person.addProperty("MailingAddress", mailingText(user));
        person.addProperty("UserName", State.str(user, "UserName"));
        String account = request.param("AccountNumber").trim();
        person.addProperty("Property", State.str(state.account(account.isEmpty() ? State.str(user, "DefaultAccountNumber") : account), "AddressDetails"));
        JsonArray people = new JsonArray();
        people.add(person);
        JsonArray notifications = new JsonArray();
        notifications.add(notification("Email", State.str(user, "EmailID")));
        if (!State.str(user, "MobilePhone").isEmpty()) {
            notifications.add(notification("Text Message", State.str(user, "MobilePhone")));
        }
        JsonObject data = new JsonObject();
        data.add("PersonalData", people);
        data.add("objAccountNotificationData", notifications);
        return Reply.result(data);
    }

    /**
     * SET_PHONE_EMAIL_TAG / UPDATE_SECURITY_QUESTION_TAG (UserID, EmailId, AlternateEmailID,
     * MobilePhone, HomePhone, phone types, SecurityQuestionId(2), HintsAns(2), Password when the
     * primary e-mail changes): the whole profile is sent; it is checked and stored.
     */
    static Reply setMyAccountProfile(Request request, State state) {
        JsonObject user = user(request, state, "UserID");
        if (user == null) {
            return Reply.failure(NO_USER);
        }
        String email = request.param("EmailId").trim();
        String alternate = request.param("AlternateEmailID").trim();
        String mobile = digits(request.param("MobilePhone"));
        String home = digits(request.param("HomePhone"));
        if (request.has("Password") && !request.param("Password").equals(State.str(user, "Password"))) {
            return Reply.failure(WRONG_PASSWORD);
        }
        if (!EMAIL.matcher(email).matches() || (!alternate.isEmpty() && !EMAIL.matcher(alternate).matches())) {
            return Reply.failure(BAD_EMAIL);
        }
        if (!validPhone(mobile) || (!home.isEmpty() && !validPhone(home))) {
            return Reply.failure(BAD_PHONE);
        }
        String questionId = request.param("SecurityQuestionId").trim();
        String questionId2 = request.param("SecurityQuestionId2").trim();
        for (String id : new String[]{questionId, questionId2}) {
            if (!id.isEmpty() && !id.equals("0") && state.first("securityQuestions", "SecurityQuestionId", id) == null) {
                return Reply.failure("Please select a security question.");
            }
        }
        if (!questionId.isEmpty() && !questionId.equals("0") && questionId.equals(questionId2)) {
            return Reply.failure("Please select two different security questions.");
        }
        boolean emailChanged = !email.equalsIgnoreCase(State.str(user, "EmailID"));
        user.addProperty("EmailID", email);
        user.addProperty("AlternateEmailID", alternate);
        user.addProperty("MobilePhone", mobile);
        user.addProperty("HomePhone", home);
        if (request.has("MobilePhoneType")) {
            user.addProperty("MobilePhoneType", request.param("MobilePhoneType").trim());
        }
        if (request.has("HomePhoneType")) {
            user.addProperty("HomePhoneType", request.param("HomePhoneType").trim());
        }
        if (request.has("SecurityQuestionId")) {
            user.addProperty("SecurityQuestionId", questionId);
            user.addProperty("HintsAns", request.param("HintsAns").trim());
        }
        if (request.has("SecurityQuestionId2")) {
            user.addProperty("SecurityQuestionId2", questionId2);
            user.addProperty("HintsAns2", request.param("HintsAns2").trim());
        }
        if (emailChanged) {
            LoginHandlers.sendEmail(state, email, "E-mail address changed", "Your profile e-mail address is now " + email + ".");
        }
        return status(1, "Your profile has been updated successfully.");
    }

    /**
     * SET_USERNAME_TAG (UserID, OldUserId, NewUserId, Password): the password must be right and the
     * new user name free; then it replaces the old one.
     */
    static Reply updateUserId(Request request, State state) {
        JsonObject user = user(request, state, "UserID");
        if (user == null) {
            return Reply.failure(NO_USER);
        }
        if (!request.param("Password").equals(State.str(user, "Password"))) {
            return Reply.failure(WRONG_PASSWORD);
        }
        String newName = request.param("NewUserId").trim();
        if (newName.isEmpty()) {
            return Reply.failure("Please enter a valid User Name.");
        }
        JsonObject other = state.user(newName);
        if (other != null && other != user) {
            return Reply.failure(NAME_TAKEN);
        }
        user.addProperty("UserName", newName);
        return status(1, "Your User Name has been changed to " + newName + ".");
    }

    /**
     * TAG_FORGET_ME (type "", UserId...): Status 2 with the confirmation text, or Status 1 when a
     * request of the user is already pending. SET_DELETE_PROFILE (type "W", UserId, UserName): the
     * request is recorded in "forgetMeRequests" and answered with Status 1 and its message.
     */
    static Reply deletePersonalData(Request request, State state) {
        JsonObject user = user(request, state, "UserId");
        if (user == null) {
            return Reply.failure(NO_USER);
        }
        String userId = State.str(user, "UserID");
        boolean pending = state.first("forgetMeRequests", "UserID", userId) != null;
        if (!request.param("type").trim().equalsIgnoreCase("W")) {
            if (pending) {
                return status(1, "");
            }
            return status(2, "Your personal data will be deleted and your online account closed. Do you want to continue?");
        }
        if (!pending) {
            JsonObject entry = new JsonObject();
            entry.addProperty("UserID", userId);
            entry.addProperty("UserName", request.param("UserName").trim());
            entry.addProperty("Requested", java.time.LocalDate.now().toString());
            state.list("forgetMeRequests").add(entry);
        }
        String phone = State.str(state.object("utility"), "CustomerServiceNumber");
        return status(1, "Your request to delete your personal data has been received. It may take up to 30 days. "
                + "For questions call " + phone + ".");
    }

    /** UPDATE_USER_PROFILE_TAG (UserID, AccountNumber): the account, which must be the user's, becomes the default. */
    static Reply setDefaultAccount(Request request, State state) {
        JsonObject user = user(request, state, "UserID");
        if (user == null) {
            return Reply.failure(NO_USER);
        }
        JsonObject account = ownAccount(state, user, request.param("AccountNumber"));
        if (account == null) {
            return Reply.failure(NO_ACCOUNT);
        }
        user.addProperty("DefaultAccountNumber", State.str(account, "AccountNumber"));
        return status(1, State.str(account, "NickName") + " is now your default service account.");
    }

    /** DELETE_ACCOUNT_INFO_TAG (UserID, AccountNumber): unlinks the account from the user (not the default one). */
    static Reply deleteAccount(Request request, State state) {
        JsonObject user = user(request, state, "UserID");
        if (user == null) {
            return Reply.failure(NO_USER);
        }
        JsonObject account = ownAccount(state, user, request.param("AccountNumber"));
        if (account == null) {
            return Reply.failure(NO_ACCOUNT);
        }
        if (State.str(account, "AccountNumber").equals(State.str(user, "DefaultAccountNumber"))) {
            return Reply.failure(DEFAULT_NOT_REMOVED);
        }
        account.addProperty("UserID", "");
        return status(1, "The service account " + State.str(account, "AccountNumber") + " has been removed from your profile.");
    }

    /**
     * GET_ACCOUNT_SETTING_INFO / GET_SETTINGS_TAG (UserId, AccountNumber): {objAccountSettingData:[the
     * account's settings with the user's language and MFA choice], objLanguageData:[the languages]}.
     */
    static Reply myAccountSetting(Request request, State state) {
        JsonObject user = user(request, state, "UserId");
        if (user == null) {
            return Reply.failure(NO_USER);
        }
        String number = request.param("AccountNumber").trim();
        JsonObject account = ownAccount(state, user, number.isEmpty() ? State.str(user, "DefaultAccountNumber") : number);
        if (account == null) {
            return Reply.failure(NO_ACCOUNT);
        }
        JsonObject settings = settings(account);
        JsonObject row = new JsonObject();
        row.addProperty("FullName", fullName(user));
        row.addProperty("HomePhone", State.str(user, "HomePhone"));
        row.addProperty("MobilePhone", State.str(user, "MobilePhone"));
        row.addProperty("EmailID", State.str(user, "EmailID"));
        row.addProperty("ZipCode", State.str(account, "ZipCode"));
        row.addProperty("Paperless", State.bool(account, "PaperlessBill"));
        row.addProperty("LanguageCode", State.str(user, "LanguageCode"));
        row.addProperty("UserFont", State.str(user, "UserFont"));
        row.addProperty("DashboardOption", (int) State.num(user, "DashboardOption"));
        row.addProperty("IsTFAEnable", State.bool(user, "IsTFAEnable"));
        for (String key : settings.keySet()) {
            row.add(key, settings.get(key).deepCopy());
        }
        JsonArray rows = new JsonArray();
        rows.add(row);
        JsonObject data = new JsonObject();
        data.add("objAccountSettingData", rows);
        data.add("objLanguageData", state.list("languages").deepCopy());
        return Reply.result(data);
    }

    /**
     * ADD_NEW_ACCOUNT_URL (UserID, AccountNumber, ZipCode and the other fields of the account form):
     * the utility's customer record with that account number and ZIP code is linked to the user.
     */
    static Reply addUserAccount(Request request, State state) {
        JsonObject user = user(request, state, "UserID");
        if (user == null) {
            return Reply.failure(NO_USER);
        }
        String number = request.param("AccountNumber").trim();
        if (number.isEmpty()) {
            number = request.param("UtilityAccountNumber").trim();
        }
        String zip = request.param("ZipCode").trim();
        JsonObject customer = null;
        for (JsonObject candidate : state.where("customers", "AccountNumber", number)) {
            if (zip.isEmpty() || zip.equals(State.str(candidate, "ZipCode"))) {
                customer = candidate;
            }
        }
        if (number.isEmpty() || customer == null || !customer.has("account")) {
            return Reply.failure(ACCOUNT_NOT_FOUND);
        }
        JsonObject existing = state.account(number);
        if (existing != null && !State.str(existing, "UserID").isEmpty()) {
            return Reply.failure(ACCOUNT_LINKED);
        }
        if (existing == null) {
            existing = customer.getAsJsonObject("account").deepCopy();
            state.list("accounts").add(existing);
        }
        existing.addProperty("UserID", State.str(user, "UserID"));
        return status(1, "The service account " + number + " has been added to your profile.");
    }

    /**
     * LOAD_ADDRESS_PROFILE / SAVE_SETTINGS_TAG (UserId, AccountNumber, NickName, Paperless,
     * LanguageCode, UserFont, GraphMode, IsShowGallon, IsShowHCF, IsModernStyle, PaymentConfig,
     * IsTFAEnable):
     * stores them and answers {objUserData:[{Status, Message, EmailID, FullName, PaperlessOld,
     * PaperlessNew}]}.
     */
    static Reply setAddressProfile(Request request, State state) {
        JsonObject user = user(request, state, "UserId");
        if (user == null) {
            return Reply.failure(NO_USER);
        }
        JsonObject account = ownAccount(state, user, request.param("AccountNumber"));
        if (account == null) {
            account = ownAccount(state, user, request.param("UtilityAccountNumber"));
        }
        if (account == null) {
            return Reply.failure(NO_ACCOUNT);
        }
        boolean paperlessOld = State.bool(account, "PaperlessBill");
        boolean paperlessNew = request.has("Paperless") ? isTrue(request.param("Paperless")) : paperlessOld;
        if (request.has("NickName")) {
            String nickName = request.param("NickName").trim();
            if (nickName.isEmpty()) {
                return Reply.failure("Please enter a nick name.");
            }
            account.addProperty("NickName", nickName);
        }
        account.addProperty("PaperlessBill", paperlessNew);
        JsonObject settings = settings(account);
        for (String key : new String[]{"GraphMode", "IsShowGallon", "IsShowHCF", "IsModernStyle"}) {
            if (request.has(key)) {
                settings.addProperty(key, isTrue(request.param(key)));
            }
        }
        if (request.has("PaymentConfig")) {
            JsonObject sent = new JsonObject();
            sent.addProperty("PaymentConfig", request.param("PaymentConfig").trim());
            settings.addProperty("PaymentConfig", (int) State.num(sent, "PaymentConfig"));
        }
        if (!request.param("LanguageCode").trim().isEmpty()) {
            user.addProperty("LanguageCode", request.param("LanguageCode").trim().toUpperCase(Locale.ROOT));
        }
        if (request.has("IsTFAEnable")) {
            user.addProperty("IsTFAEnable", isTrue(request.param("IsTFAEnable")));
        }
        if (!request.param("UserFont").trim().isEmpty()) {
            user.addProperty("UserFont", request.param("UserFont").trim());
        }
        JsonObject row = new JsonObject();
        row.addProperty("Status", 1);
        row.addProperty("Message", "Your settings have been saved.");
        row.addProperty("EmailID", State.str(user, "EmailID"));
        row.addProperty("FullName", fullName(user));
        row.addProperty("PaperlessOld", paperlessOld);
        row.addProperty("PaperlessNew", paperlessNew);
        JsonArray rows = new JsonArray();
        rows.add(row);
        JsonObject data = new JsonObject();
        data.add("objUserData", rows);
        return Reply.result(data, "Your settings have been saved.");
    }

    /**
     * PUT_MAILING_ADDRESS (UserID, AccountNumber, CommunicationAddress1/2, CityName, StateName,
     * StateId, StateCode, CommunicationZipCode, IsPOBox, MailAddressType 1 permanent / 2 temporary,
     * ExpiryDate): the first address line, the city, a known state and a 5-digit ZIP code are
     * required; the address, with its one-line text (CommunicationAddress), replaces the user's
     * address of that type.
     */
    static Reply setMailingAddress(Request request, State state) {
        JsonObject user = user(request, state, "UserID");
        if (user == null) {
            return Reply.failure(NO_USER);
        }
        String line1 = request.param("CommunicationAddress1").trim();
        String city = request.param("CityName").trim();
        String zip = request.param("CommunicationZipCode").trim();
        if (line1.isEmpty() || city.isEmpty()) {
            return Reply.failure("Please enter the address and the city.");
        }
        if (state.first("states", "StateId", request.param("StateId").trim()) == null) {
            return Reply.failure("Please select a state.");
        }
        if (!zip.matches("\\d{5}")) {
            return Reply.failure("Please enter a valid ZIP code.");
        }
        String type = request.param("MailAddressType").trim().equals("2") ? "2" : "1";
        JsonObject address = new JsonObject();
        address.addProperty("CommunicationAddress1", line1);
        address.addProperty("CommunicationAddress2", request.param("CommunicationAddress2").trim());
        address.addProperty("CityName", city);
        address.addProperty("StateName", request.param("StateName").trim());
        address.addProperty("CommunicationZipCode", zip);
        address.addProperty("IsPOBox", isTrue(request.param("IsPOBox")));
        address.addProperty("MailAddressType", Integer.parseInt(type));
        address.addProperty("ExpiryDate", type.equals("2") ? request.param("ExpiryDate").trim() : "");
        address.addProperty("CommunicationAddress", oneLine(address));
        JsonArray kept = new JsonArray();
        for (JsonElement old : mailingAddresses(user)) {
            if (!State.str(old.getAsJsonObject(), "MailAddressType").equals(type)) {
                kept.add(old);
            }
        }
        JsonArray addresses = new JsonArray();
        addresses.add(address);
        addresses.addAll(kept);
        user.add("MailingAddresses", addresses);
        return status(1, "Your mailing address has been updated.");
    }

    /** GET_STATE_LIST_FOR_MAILING: result.Data = [{StateId "id|code", StateName}] (StateListParser reads "Data"; the form splits the id). */
    static Reply loadState(Request request, State state) {
        JsonArray states = state.list("states").deepCopy();
        for (JsonElement row : states) {
            row.getAsJsonObject().addProperty("StateId", State.str(row.getAsJsonObject(), "StateId") + "|" + State.str(row.getAsJsonObject(), "StateCode"));
        }
        return Reply.result(states);
    }

    /** The service credential the NotificationPreference API takes (AuthenticatedApiClient.getAuthHeaders). */
    private static final String PREFERENCE_AUTH = "Basic " + java.util.Base64.getEncoder()
            .encodeToString("API_USER:API_PASSWORD".getBytes(java.nio.charset.StandardCharsets.UTF_8));

    /**
     * GET_PREFERENCE (GET, UserID, UtilityAccountNumber): {StatusCode:200, Content:{IsQuietHours,
     * HoursFrom, HoursTo, TimeZone, GetAccountNotificationPrefrencesEntity:[[one entry per channel of a
     * category: {NotificationCategory, AccountNotificationType1, NotifyStatus, EmailORPhone}]]}}.
     */
    static Reply getPreference(Request request, State state) {
        if (!PREFERENCE_AUTH.equals(request.header("Authorization"))) {
            return preferenceReply(401, "Authorization has been denied for this request.", null);
        }
        JsonObject saved = preferences(state, request.param("UserID"), request.param("UtilityAccountNumber"));
        if (saved == null) {
            return preferenceReply(404, NO_ACCOUNT, null);
        }
        JsonObject content = new JsonObject();
        for (String key : new String[]{"IsQuietHours", "HoursFrom", "HoursTo", "TimeZone"}) {
            content.add(key, saved.get(key).deepCopy());
        }
        JsonArray groups = new JsonArray();
        for (JsonElement element : saved.getAsJsonArray("Categories")) {
            JsonObject category = element.getAsJsonObject();
            JsonArray entries = new JsonArray();
            for (JsonElement channel : category.getAsJsonArray("Channels")) {
                JsonObject entry = channel.getAsJsonObject().deepCopy();
                entry.addProperty("NotificationCategory", State.str(category, "NotificationCategory"));
                entries.add(entry);
            }
            groups.add(entries);
        }
        content.add("GetAccountNotificationPrefrencesEntity", groups);
        return preferenceReply(200, "Success", content);
    }

    /**
     * UPDATE_PREFERENCE (userid, UtilityAccountNumber, IsQuietHours, quiethour:{from, to, timezone},
     * notificationpreference:[{notificationtype, prefrences:[{email, emailstatus, sms, smsstatus,
     * ivr, ivrstatus, whatsapp, whatsappstatus}]}]): each channel sent replaces that channel of its
     * category (contact and on/off); a well-formed e-mail address and a 10-digit phone are required.
     */
    static Reply updatePreference(Request request, State state) {
        if (!PREFERENCE_AUTH.equals(request.header("Authorization"))) {
            return preferenceReply(401, "Authorization has been denied for this request.", null);
        }
        JsonObject saved = preferences(state, request.param("userid"), request.param("UtilityAccountNumber"));
        if (saved == null) {
            return preferenceReply(404, NO_ACCOUNT, null);
        }
        JsonArray sent;
        try {
            sent = com.google.gson.JsonParser.parseString(request.param("notificationpreference")).getAsJsonArray();
        } catch (RuntimeException e) {
            return preferenceReply(400, "The notification preferences could not be read.", null);
        }
        String[][] channels = {{"email", "Email"}, {"sms", "Text"}, {"ivr", "IVR"}, {"whatsapp", "Whatsapp"}};
        for (JsonElement element : sent) {
            for (JsonElement preference : element.getAsJsonObject().getAsJsonArray("prefrences")) {
                JsonObject values = preference.getAsJsonObject();
                for (String[] channel : channels) {
                    if (!values.has(channel[0])) {
                        continue;
                    }
                    String contact = State.str(values, channel[0]).trim();
                    if (channel[0].equals("email") ? !EMAIL.matcher(contact).matches() : !validPhone(digits(contact))) {
                        return preferenceReply(400, channel[0].equals("email") ? BAD_EMAIL : BAD_PHONE, null);
                    }
                }
            }
        }
        for (JsonElement element : sent) {
            JsonObject category = element.getAsJsonObject();
            JsonObject stored = null;
            for (JsonElement candidate : saved.getAsJsonArray("Categories")) {
                if (State.str(candidate.getAsJsonObject(), "NotificationCategory").equalsIgnoreCase(State.str(category, "notificationtype"))) {
                    stored = candidate.getAsJsonObject();
                }
            }
            if (stored == null) {
                stored = new JsonObject();
                stored.addProperty("NotificationCategory", State.str(category, "notificationtype"));
                stored.add("Channels", new JsonArray());
                saved.getAsJsonArray("Categories").add(stored);
            }
            for (JsonElement preference : category.getAsJsonArray("prefrences")) {
                JsonObject values = preference.getAsJsonObject();
                for (String[] channel : channels) {
                    if (!values.has(channel[0])) {
                        continue;
                    }
                    JsonObject entry = null;
                    for (JsonElement candidate : stored.getAsJsonArray("Channels")) {
                        if (State.str(candidate.getAsJsonObject(), "AccountNotificationType1").equals(channel[1])) {
                            entry = candidate.getAsJsonObject();
                        }
                    }
                    if (entry == null) {
                        entry = new JsonObject();
                        entry.addProperty("AccountNotificationType1", channel[1]);
                        stored.getAsJsonArray("Channels").add(entry);
                    }
                    String contact = State.str(values, channel[0]).trim();
                    entry.addProperty("EmailORPhone", channel[0].equals("email") ? contact : digits(contact));
                    entry.addProperty("NotifyStatus", (int) State.num(values, channel[0] + "status"));
                }
            }
        }
        if (request.has("IsQuietHours")) {
            saved.addProperty("IsQuietHours", isTrue(request.param("IsQuietHours")));
        }
        if (!request.param("quiethour").isEmpty()) {
            JsonObject quiet = com.google.gson.JsonParser.parseString(request.param("quiethour")).getAsJsonObject();
            saved.addProperty("HoursFrom", State.str(quiet, "from"));
            saved.addProperty("HoursTo", State.str(quiet, "to"));
            saved.addProperty("TimeZone", State.str(quiet, "timezone"));
        }
        return preferenceReply(200, "Your notification preferences have been saved.", null);
    }

    /** The stored preferences of the user for the utility account, or null when the account is not the user's. */
    private static JsonObject preferences(State state, String userId, String accountNumber) {
        JsonObject user = state.userById(userId.trim());
        JsonObject account = user == null ? null : ownAccount(state, user, accountNumber);
        if (account == null) {
            return null;
        }
        for (JsonObject saved : state.where("notificationPreferences", "UserID", State.str(user, "UserID"))) {
            if (matches(account, State.str(saved, "UtilityAccountNumber"))) {
                return saved;
            }
        }
        JsonObject saved = new JsonObject();
        saved.addProperty("UserID", State.str(user, "UserID"));
        saved.addProperty("UtilityAccountNumber", State.str(account, "UtilityAccountNumber"));
        saved.addProperty("IsQuietHours", false);
        saved.addProperty("HoursFrom", "");
        saved.addProperty("HoursTo", "");
        saved.addProperty("TimeZone", "");
        saved.add("Categories", new JsonArray());
        state.list("notificationPreferences").add(saved);
        return saved;
    }

    private static Reply preferenceReply(int status, String message, JsonObject content) {
        JsonObject body = new JsonObject();
        body.addProperty("StatusCode", status);
        body.addProperty("Message", message);
        if (content != null) {
            body.add("Content", content);
        }
        return Reply.json(status, body);
    }

    /** GET_GUEST_USERS_TAG (userId): result.Data = the guests the user invited and has not revoked. */
    static Reply guestUsers(Request request, State state) {
        JsonObject user = user(request, state, "userId");
        if (user == null) {
            return Reply.failure(NO_USER);
        }
        JsonArray guests = new JsonArray();
        for (JsonObject guest : state.where("guestUsers", "UserID_From", State.str(user, "UserID"))) {
            if (!State.str(guest, "Status").equals("Revoked")) {
                guests.add(guest.deepCopy());
            }
        }
        return Reply.result(guests);
    }

    /**
     * INVITE_GUEST_USER (RequestId 0) / UPDATE_GUEST_USER_TAG (RequestId of the guest): UserID,
     * GuestName, GuestEmailID, RoleID, AccessExpiryDate, UtilityAccountNumber. The name, a
     * well-formed e-mail address (not the user's own, not invited twice), a known role and one of
     * the user's accounts are required.
     */
    static Reply addUpdateGuestUser(Request request, State state) {
        JsonObject user = user(request, state, "UserID");
        if (user == null) {
            return Reply.failure(NO_USER);
        }
        String requestId = request.param("RequestId").trim();
        boolean invite = requestId.isEmpty() || requestId.equals("0");
        JsonObject guest = invite ? null : state.first("guestUsers", "RequestID", requestId);
        if (!invite && (guest == null || !State.str(guest, "UserID_From").equals(State.str(user, "UserID")))) {
            return Reply.failure("The guest user was not found.");
        }
        String name = request.param("GuestName").trim();
        String email = request.param("GuestEmailID").trim();
        JsonObject role = state.first("guestRoles", "RoleId", request.param("RoleID").trim());
        if (name.isEmpty()) {
            return Reply.failure("Please enter the guest's name.");
        }
        if (!EMAIL.matcher(email).matches() || email.equalsIgnoreCase(State.str(user, "EmailID"))) {
            return Reply.failure(BAD_EMAIL);
        }
        if (role == null) {
            return Reply.failure("Please select a role.");
        }
        if (invite) {
            if (ownAccount(state, user, request.param("UtilityAccountNumber")) == null) {
                return Reply.failure(NO_ACCOUNT);
            }
            for (JsonObject other : state.where("guestUsers", "UserID_From", State.str(user, "UserID"))) {
                if (State.str(other, "GuestEmailAddress").equalsIgnoreCase(email) && !State.str(other, "Status").equals("Revoked")) {
                    return Reply.failure("This e-mail address has already been invited.");
                }
            }
            guest = new JsonObject();
            guest.addProperty("RequestID", String.valueOf(state.list("guestUsers").size() + 1));
            guest.addProperty("UserID_From", State.str(user, "UserID"));
            guest.addProperty("Status", "Pending");
            guest.addProperty("UtilityAccountNumber", request.param("UtilityAccountNumber").trim());
            state.list("guestUsers").add(guest);
        }
        guest.addProperty("GuestName", name);
        guest.addProperty("GuestEmailAddress", email);
        guest.addProperty("RoleId", (int) State.num(role, "RoleId"));
        guest.addProperty("RoleName", State.str(role, "RoleName"));
        guest.addProperty("AccessExpiryDate", request.param("AccessExpiryDate").trim());
        if (invite) {
            LoginHandlers.sendEmail(state, email, "You have been invited", fullName(user) + " invited you to view their utility account.");
        }
        JsonObject data = new JsonObject();
        data.addProperty("Status", 1);
        data.addProperty("Message", invite ? "An invitation has been sent to " + email + "." : "The guest user has been updated.");
        return Reply.result(data, State.str(data, "Message"));
    }

    /** RESEND_INVITATION (requestID): the invitation e-mail goes out again to a pending guest. */
    static Reply resendGuestUser(Request request, State state) {
        JsonObject guest = state.first("guestUsers", "RequestID", request.param("requestID").trim());
        if (guest == null || State.str(guest, "Status").equals("Revoked")) {
            return Reply.failure("The guest user was not found.");
        }
        LoginHandlers.sendEmail(state, State.str(guest, "GuestEmailAddress"), "You have been invited", "Your invitation has been sent again.");
        return status(1, "The invitation has been sent again to " + State.str(guest, "GuestEmailAddress") + ".");
    }

    /** REVOKE_GUEST_USER (RequestID): the guest loses access and leaves the list. */
    static Reply revokeGuestUser(Request request, State state) {
        JsonObject guest = state.first("guestUsers", "RequestID", request.param("RequestID").trim());
        if (guest == null || State.str(guest, "Status").equals("Revoked")) {
            return Reply.failure("The guest user was not found.");
        }
        guest.addProperty("Status", "Revoked");
        return status(1, "Access of " + State.str(guest, "GuestName") + " has been revoked.");
    }

    /** The user named by the parameter (a UserID, or a user name), else the session's user. */
    private static JsonObject user(Request request, State state, String param) {
        String value = request.param(param).trim();
        if (!value.isEmpty()) {
            JsonObject user = state.userById(value);
            return user != null ? user : state.user(value);
        }
        return state.sessionUser(request);
    }

    /** The user's service account with this account or utility account number, or null. */
    private static JsonObject ownAccount(State state, JsonObject user, String number) {
        for (JsonObject account : state.accountsOf(State.str(user, "UserID"))) {
            if (matches(account, number)) {
                return account;
            }
        }
        return null;
    }

    private static boolean matches(JsonObject account, String number) {
        String value = number.trim();
        return !value.isEmpty() && (value.equals(State.str(account, "AccountNumber"))
                || value.equals(State.str(account, "UtilityAccountNumber")));
    }

    /** The account's "Settings" object, created with the utility's defaults when missing. */
    private static JsonObject settings(JsonObject account) {
        if (!account.has("Settings") || !account.get("Settings").isJsonObject()) {
            JsonObject settings = new JsonObject();
            settings.addProperty("GraphMode", false);
            settings.addProperty("IsShowGallon", false);
            settings.addProperty("IsShowHCF", true);
            settings.addProperty("IsModernStyle", true);
            settings.addProperty("PaymentConfig", 0);
            account.add("Settings", settings);
        }
        return account.getAsJsonObject("Settings");
    }

    private static JsonArray mailingAddresses(JsonObject user) {
        JsonElement list = user.get("MailingAddresses");
        return list != null && list.isJsonArray() ? list.getAsJsonArray().deepCopy() : new JsonArray();
    }

    /** The first mailing address of the user as one line. */
    private static String mailingText(JsonObject user) {
        JsonArray list = mailingAddresses(user);
        return list.size() == 0 ? "" : oneLine(list.get(0).getAsJsonObject());
    }

    /** A mailing address as one line: its address lines, city, state and ZIP code. */
    private static String oneLine(JsonObject address) {
        StringBuilder text = new StringBuilder(State.str(address, "CommunicationAddress1"));
        for (String key : new String[]{"CommunicationAddress2", "CityName", "StateName", "CommunicationZipCode"}) {
            if (!State.str(address, key).isEmpty()) {
                text.append(text.length() == 0 ? "" : ", ").append(State.str(address, key));
            }
        }
        return text.toString();
    }

    private static String fullName(JsonObject user) {
        return State.str(user, "Name").isEmpty()
                ? (State.str(user, "FirstName") + " " + State.str(user, "LastName")).trim()
                : State.str(user, "Name");
    }

    private static String phoneType(JsonObject user, String field) {
        String type = State.str(user, field);
        return type.isEmpty() ? "1" : type;
    }

    private static String phoneTypeName(State state, String code) {
        JsonObject type = state.first("phoneTypes", "MasterCode", code);
        return type == null ? "" : State.str(type, "Name");
    }

    private static JsonObject notification(String type, String value) {
        JsonObject row = new JsonObject();
        row.addProperty("NotificationType", type);
        row.addProperty("EmailORPhone", value);
        return row;
    }

    private static boolean validPhone(String digits) {
        return digits.length() == 10;
    }

    private static boolean isTrue(String value) {
        String text = value.trim();
        return text.equalsIgnoreCase("true") || text.equals("1");
    }

    /** Data {Status, Message, responseText}: what the profile parsers read as success (1) or confirmation (2). */
    private static Reply status(int status, String message) {
        JsonObject data = new JsonObject();
        data.addProperty("Status", status);
        data.addProperty("Message", message);
        data.addProperty("responseText", message);
        return Reply.result(data, message);
    }
}
