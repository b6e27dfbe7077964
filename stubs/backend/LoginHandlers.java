/*
 * Stand-in for the utility's backend (stubs/backend), not part of the app: the login screen's
 * endpoints. Shapes follow app/login/LoginResponseParser,
 * maintenance/UserAccount.fromJson, app/account3/AccountInfo.fromJson, the two-factor parsers
 * (app/twofactor, app/model3/ContactInfo) and auth/signin/SignInResponseParser.
 *
 * Codes of the multi-factor check live in the state's "mfaCodes" object (UserID to {Code, Type,
 * Attempts}); e-mails the server would send are appended to its "sentEmails" list, text messages to
 * "sentTexts" and sign-in problem reports to "userNotifications", so tests can read what was sent.

 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.format.DateTimeParseException;
import java.util.List;
import java.util.Locale;

final class LoginHandlers {
    static final String WRONG_LOGIN = "Invalid User Name or Password. Please try again.";
    static final String WRONG_CODE = "The verification code you entered is not valid. Please try again.";
    static final String NO_CODE = "The verification code has expired. Please request a new code.";
    static final String NO_ACCOUNT_MATCH = "No account was found for the e-mail address and account number entered.";
    /** Wrong codes allowed for one issued code before a new one must be requested. */
    static final int MAX_CODE_ATTEMPTS = 3;
    private static final SecureRandom RANDOM = new SecureRandom();

    private LoginHandlers() {
    }

    static void register(BackendServer server) {
        server.route("/API/UserLogin/ValidateUserLogin", LoginHandlers::validateUserLogin);
        server.route("/API/UserLogin/GetUserSetting", LoginHandlers::accountList);
        server.route("/API/Common/GetAllLanguage", LoginHandlers::languages);
        server.route("/API/TwoFactorAuthentication/GetUserTwoFactorAuthentication", LoginHandlers::twoFactorContacts);
        server.route("/API/TwoFactorAuthentication/CreateUserTwoFactorAuthenticationToken", LoginHandlers::createToken);
        server.route("/API/TwoFactorAuthentication/ResentUserTwoFactorAuthenticationToken", LoginHandlers::createToken);
        server.route("/API/TwoFactorAuthentication/VerifyUserTwoFactorAuthenticationTokenAsync", LoginHandlers::verifyToken);
        server.route("/API/UserLogin/GetLoginHelp", LoginHandlers::loginHelp);
        server.route("/API/UserLogin/CreateUserNotification", LoginHandlers::problemSignIn);
        server.route("/API/UserLogin/ChangeUsersPassword", LoginHandlers::changePassword);
    }

    /**
     * LOGIN_AUTH_TAG (UserId, password, LanguageCode, Deviceid, TimeOffSet, IPAddress...): checks
     * the password; right → a new session and {Table:[one row per service account, default first],
     * Table2:[labels of the user's language]}; wrong → result Status 0 with the message the login
     * screen shows. A LanguageCode the utility offers becomes the user's language.
     */
    static Reply validateUserLogin(Request request, State state) {
        String userName = request.param("UserId");
        String password = request.param("password");
        JsonObject user = userName.trim().isEmpty() ? null : state.user(userName);
        if (user == null || password.isEmpty() || !password.equals(State.str(user, "Password"))) {
            return Reply.failure(WRONG_LOGIN);
        }
        String language = request.param("LanguageCode").trim().toUpperCase(Locale.ROOT);
        if (state.first("languages", "LanguageCode", language) != null) {
            user.addProperty("LanguageCode", language);
        }
        return Reply.result(loginData(state, user, isMfaVerified(user)), "Login successful.");
    }

    /**
     * A new session for the user: {Table:[one row per service account, default first], Table2:[labels
     * of the user's language]}. mfaVerified false sends the user to the multi-factor check first.
     */
    static JsonObject loginData(State state, JsonObject user, boolean mfaVerified) {
        String userId = State.str(user, "UserID");
        String token = state.newSession(userId);

        JsonArray table = new JsonArray();
        for (JsonObject account : state.accountsOf(userId)) {
            JsonObject row = loginRow(user, account, token);
            row.addProperty("IsMFAVerified", mfaVerified);
            table.add(row);
        }
        JsonObject data = new JsonObject();
        data.add("Table", table);
        data.add("Table2", StartHandlers.labelRows(state, State.str(user, "LanguageCode")));
        return data;
    }

    /** A user without the MfaVerified field needs no multi-factor check (as UserAccount.fromJson reads it). */
    static boolean isMfaVerified(JsonObject user) {
        return !user.has("MfaVerified") || State.bool(user, "MfaVerified");
    }

    /** One "Table" row of the login answer: the user joined with one of the user's accounts. */
    static JsonObject loginRow(JsonObject user, JsonObject account, String token) {
        double balance = State.num(account, "Balance");
        boolean overdue = balance > 0 && isPast(State.str(account, "DueDate"));
        String name = State.str(user, "Name").isEmpty()
                ? (State.str(user, "FirstName") + " " + State.str(user, "LastName")).trim()
                : State.str(user, "Name");
        JsonObject row = new JsonObject();
        row.addProperty("UserID", State.str(user, "UserID"));
        row.addProperty("UserName", State.str(user, "UserName"));
        row.addProperty("Name", name);
        row.addProperty("AddressId", State.str(account, "AddressId"));
        row.addProperty("Address", State.str(account, "Address"));
        row.addProperty("AccountNumber", State.str(account, "AccountNumber"));
        row.addProperty("UtilityAccountNumber", State.str(account, "UtilityAccountNumber"));
        row.addProperty("CustomerNo", State.str(user, "CustomerNo"));
        row.addProperty("TokenValue", token);
        row.addProperty("LoginToken", token);
        row.addProperty("SessionToken", token);
        row.addProperty("CustomerType", State.str(user, "CustomerType"));
        row.addProperty("CustomerTypeDesc", State.str(user, "CustomerTypeDesc"));
        row.addProperty("TemplateTypeId_HomeBusiness", State.str(user, "TemplateTypeId_HomeBusiness"));
        row.addProperty("HomeInfoStatus", State.str(user, "HomeInfoStatus"));
        row.addProperty("LanguageCode", State.str(user, "LanguageCode"));
        row.addProperty("UserFont", State.str(user, "UserFont"));
        row.addProperty("DashboardOption", State.str(user, "DashboardOption"));
        row.addProperty("CityId", State.str(account, "CityId"));
        row.addProperty("ZipCode", State.str(account, "ZipCode"));
        row.addProperty("CityName", State.str(account, "CityName"));
        row.addProperty("StateName", State.str(account, "StateName"));
        row.addProperty("CountryName", State.str(account, "CountryName"));
        row.addProperty("EmailID", State.str(user, "EmailID"));
        row.addProperty("MobilePhone", State.str(user, "MobilePhone"));
        row.addProperty("PrimeryContactNumber", State.str(user, "MobilePhone"));
        row.addProperty("HomePhone", State.str(user, "HomePhone"));
        row.addProperty("FirstName", State.str(user, "FirstName"));
        row.addProperty("LastName", State.str(user, "LastName"));
        row.addProperty("TotalAmountDue", State.plain(balance));
        row.addProperty("RemainingBalance", State.plain(balance));
        row.addProperty("DueDate", State.str(account, "DueDate"));
        row.addProperty("PaymentMode", State.str(user, "PaymentMode"));
        row.addProperty("DefaultPaymentType", State.str(user, "DefaultPaymentType"));
        row.addProperty("OverDueStatus", overdue ? "1" : "0");
        row.addProperty("OverDueStatusMessage", overdue ? "Your payment is past due." : "");
        row.addProperty("PortalAccessType", State.str(user, "PortalAccessType"));
        row.addProperty("STATUS", "1");
        row.addProperty("Message", "Login successful.");
        row.addProperty("BPNumber", State.str(user, "BPNumber"));
        row.addProperty("IsCashOnly", State.bool(user, "IsCashOnly"));
        row.addProperty("PaperlessBill", State.bool(account, "PaperlessBill"));
        row.addProperty("BudgetBilling", State.str(account, "BudgetBilling"));
        row.addProperty("RoleID", (int) State.num(user, "RoleID"));
        row.addProperty("MeterType", State.str(account, "MeterType"));
        row.addProperty("IsDefaultAccount", State.str(account, "AccountNumber").equals(State.str(user, "DefaultAccountNumber")) ? "true" : "false");
        row.addProperty("TimeOffset", State.str(user, "TimeOffset"));
        row.addProperty("TimeZone", State.str(user, "TimeZone"));
        row.addProperty("encryptionKeys", State.str(user, "EncryptionKeys"));
        row.addProperty("IsMFAVerified", isMfaVerified(user));
        row.addProperty("MustChangePassword", State.bool(user, "MustChangePassword"));
        row.addProperty("IsProfileCompleted", State.bool(user, "ProfileCompleted"));
        return row;
    }

    /**
     * GET_ACCOUNT_ADDRESS_TAG (UserID; else the session's user): {Table1:[one AccountInfo row per
     * service account of the user, default first]}. The app's UserApiClient.fetchUserSettings sends
     * this tag to /API/UserLogin/GetUserSetting.
     */
    static Reply accountList(Request request, State state) {
        JsonObject user = request.param("UserID").trim().isEmpty()
                ? state.sessionUser(request)
                : state.userById(request.param("UserID").trim());
        if (user == null) {
            return Reply.failure("No user was found for this request.");
        }
        String userId = State.str(user, "UserID");
        List<JsonObject> accounts = state.accountsOf(userId);
        String defaultAccount = State.str(user, "DefaultAccountNumber");
        JsonObject defaultRow = state.account(defaultAccount);
        JsonArray rows = new JsonArray();
        for (JsonObject account : accounts) {
            JsonObject row = new JsonObject();
            row.addProperty("AccountNumber", State.str(account, "AccountNumber"));
            row.addProperty("UtilityAccountNumber", State.str(account, "UtilityAccountNumber"));
            row.addProperty("CustomerNo", State.str(user, "CustomerNo"));
            row.addProperty("UserID", userId);
            row.addProperty("RoleID", (int) State.num(user, "RoleID"));
            row.addProperty("roleName", State.str(user, "roleName"));
            row.addProperty("AddressId", State.str(account, "AddressId"));
            row.addProperty("Address", State.str(account, "Address"));
            row.addProperty("AddressDetails", State.str(account, "AddressDetails"));
            row.addProperty("DefaultAddressId", State.str(defaultRow, "AddressId"));
            row.addProperty("DefaultAccountNumber", defaultAccount);
            row.addProperty("MeterType", State.str(account, "MeterType"));
            for (String plan : new String[]{"PowerPlanId", "PowerPlan", "WaterPlanId", "WaterPlanName", "GasPlanId",
                    "GasPlanName", "ElectricVehiclePlanid", "ElectricVehiclePlan"}) {
                row.addProperty(plan, State.str(account, plan));
            }
            row.addProperty("CustomerType", State.str(user, "CustomerType"));
            row.addProperty("CustomerTypeDesc", State.str(user, "CustomerTypeDesc"));
            row.addProperty("DefaultPaymentType", State.str(user, "DefaultPaymentType"));
            row.addProperty("CityName", State.str(account, "CityName"));
            row.addProperty("CountryName", State.str(account, "CountryName"));
            row.addProperty("ZipCode", State.str(account, "ZipCode"));
            row.addProperty("Latitude", State.str(account, "Latitude"));
            row.addProperty("Longitude", State.str(account, "Longitude"));
            row.addProperty("NickName", State.str(account, "NickName"));
            row.addProperty("BudgetBilling", State.str(account, "BudgetBilling"));
            row.addProperty("IsDefaultAccount", State.str(account, "AccountNumber").equals(defaultAccount) ? "true" : "false");
            rows.add(row);
        }
        JsonObject data = new JsonObject();
        data.add("Table1", rows);
        return Reply.result(data);
    }

    /** SUPPORTED_LANGUAGES: {ObjGetAllLanguageList:[{LanguageCode, LanguageName, LanguageDescription}]}. */
    static Reply languages(Request request, State state) {
        JsonArray languages = new JsonArray();
        for (JsonElement language : state.list("languages")) {
            languages.add(language.deepCopy());
        }
        JsonObject data = new JsonObject();
        data.add("ObjGetAllLanguageList", languages);
        return Reply.result(data);
    }

    /**
     * GetUserTwoFactorAuthentication (UserId = the user name typed at login): {Table:[{MaskedPhone,
     * MaskedEmail, Status, Message}]}, the channels a code can be sent to, masked. Status tells
     * whether the user has any channel.
     */
    static Reply twoFactorContacts(Request request, State state) {
        JsonObject user = state.user(request.param("UserId"));
        if (user == null) {
            return Reply.failure("No user was found for this request.");
        }
        return Reply.result(Reply.table(State.array(contactRow(user, ""))));
    }

    /**
     * CreateUserTwoFactorAuthenticationToken and ResentUserTwoFactorAuthenticationToken (UserId,
     * AuthenticationType 1 phone / 2 e-mail): makes a new six-digit code for the user, replacing
     * any earlier one, "sends" it and answers {MaskedPhone, MaskedEmail, Status, Message}.
     */
    static Reply createToken(Request request, State state) {
        JsonObject user = state.user(request.param("UserId"));
        if (user == null) {
            return Reply.failure("No user was found for this request.");
        }
        boolean byPhone = request.param("AuthenticationType").equals("1");
        String channel = byPhone ? State.str(user, "MobilePhone") : State.str(user, "EmailID");
        if (channel.isEmpty()) {
            return Reply.failure(byPhone ? "No mobile number is registered for this user." : "No e-mail address is registered for this user.");
        }
        String code = String.format(Locale.ROOT, "%06d", RANDOM.nextInt(1000000));
        JsonObject issued = new JsonObject();
        issued.addProperty("Code", code);
        issued.addProperty("Type", byPhone ? "1" : "2");
        issued.addProperty("SentTo", channel);
        issued.addProperty("Attempts", 0);
        state.object("mfaCodes").add(State.str(user, "UserID"), issued);
        if (byPhone) {
            JsonObject text = new JsonObject();
            text.addProperty("To", channel);
            text.addProperty("Body", "Your verification code is " + code + ".");
            state.list("sentTexts").add(text);
        } else {
            sendEmail(state, channel, "Verification code", "Your verification code is " + code + ".");
        }
        String message = "A verification code has been sent to " + (byPhone ? mask(channel, false) : mask(channel, true)) + ".";
        return Reply.result(contactRow(user, message), message);
    }

    /**
     * VerifyUserTwoFactorAuthenticationTokenAsync (UserId, AuthenticationType, Token): the code must
     * be the last one issued to the user for that channel. Right → a new verified session, the same
     * answer as a login; wrong → refused (three wrong tries use the code up).
     */
    static Reply verifyToken(Request request, State state) {
        JsonObject user = state.user(request.param("UserId"));
        if (user == null) {
            return Reply.failure("No user was found for this request.");
        }
        String userId = State.str(user, "UserID");
        JsonObject codes = state.object("mfaCodes");
        JsonObject issued = codes.has(userId) && codes.get(userId).isJsonObject() ? codes.getAsJsonObject(userId) : null;
        if (issued == null) {
            return Reply.failure(NO_CODE);
        }
        String token = request.param("Token").trim();
        boolean sameChannel = !request.has("AuthenticationType") || request.param("AuthenticationType").equals(State.str(issued, "Type"));
        if (!sameChannel || !token.equals(State.str(issued, "Code"))) {
            int attempts = (int) State.num(issued, "Attempts") + 1;
            issued.addProperty("Attempts", attempts);
            if (attempts >= MAX_CODE_ATTEMPTS) {
                codes.remove(userId);
            }
            return Reply.failure(WRONG_CODE);
        }
        codes.remove(userId);
        return Reply.result(loginData(state, user, true), "Verification successful.");
    }

    /**
     * GetLoginHelp: forgot user name (IsForgotPassword 0) or password (IsForgotPassword 1) for the
     * user with this e-mail address and service account number. Found → the user name, or a
     * temporary password that replaces the old one and must be changed at the next login, is
     * e-mailed; the answer is {Status:1, Message}. Not found → refused with a message.
     */
    static Reply loginHelp(Request request, State state) {
        JsonObject user = userByEmailAndAccount(state, request.param("Email"), request.param("UtilityAccountNumber"));
        if (user == null) {
            return Reply.failure(NO_ACCOUNT_MATCH);
        }
        String email = State.str(user, "EmailID");
        String message;
        if (request.param("IsForgotPassword").equals("1")) {
            String temporary = "Tmp@" + String.format(Locale.ROOT, "%06d", RANDOM.nextInt(1000000));
            user.addProperty("Password", temporary);
            user.addProperty("MustChangePassword", true);
            sendEmail(state, email, "Password reset", "Your temporary password is " + temporary + ". Please change it after you log in.");
            message = "A temporary password has been sent to " + mask(email, true) + ".";
        } else {
            sendEmail(state, email, "User name reminder", "Your user name is " + State.str(user, "UserName") + ".");
            message = "Your user name has been sent to " + mask(email, true) + ".";
        }
        JsonObject data = new JsonObject();
        data.addProperty("Status", 1);
        data.addProperty("Message", message);
        return Reply.result(data, message);
    }

    /**
     * CreateUserNotification (PROBLEM_SIGN_IN: Email, UtilityAccountNumber, MessageBody): stores the
     * report for the utility's staff and answers [{Message}].
     */
    static Reply problemSignIn(Request request, State state) {
        String email = request.param("Email").trim();
        String body = request.param("MessageBody").trim();
        if (email.isEmpty() || body.isEmpty()) {
            return Reply.failure("Please enter your e-mail address and describe the problem.");
        }
        JsonArray reports = state.list("userNotifications");
        JsonObject report = new JsonObject();
        report.addProperty("NotificationId", reports.size() + 1);
        report.addProperty("Email", email);
        report.addProperty("UtilityAccountNumber", request.param("UtilityAccountNumber").trim());
        report.addProperty("MessageBody", body);
        report.addProperty("PlaceHolderId", request.param("PlaceHolderId"));
        reports.add(report);
        String message = "Thank you. Your request has been received and our team will contact you at " + email + ".";
        JsonObject row = new JsonObject();
        row.addProperty("Message", message);
        JsonArray data = new JsonArray();
        data.add(row);
        return Reply.result(data, message);
    }

    /**
     * ChangeUsersPassword (UserID, oldpassword, newpassword): the old password must be right and the
     * new one different; then it is stored and no longer has to be changed.
     */
    static Reply changePassword(Request request, State state) {
        JsonObject user = state.userById(request.param("UserID").trim());
        if (user == null) {
            user = state.sessionUser(request);
        }
        if (user == null) {
            return Reply.failure("No user was found for this request.");
        }
        String oldPassword = request.param("oldpassword");
        String newPassword = request.param("newpassword");
        if (!oldPassword.equals(State.str(user, "Password"))) {
            return Reply.failure("The current password is not correct.");
        }
        if (newPassword.isEmpty() || newPassword.equals(oldPassword)) {
            return Reply.failure("New Password should not match your current password. Please check and try again.");
        }
        user.addProperty("Password", newPassword);
        user.addProperty("MustChangePassword", false);
        String message = "Your password has been changed successfully.";
        JsonObject data = new JsonObject();
        data.addProperty("Status", 1);
        data.addProperty("Message", message);
        return Reply.result(data, message);

    }

    /** {MaskedPhone, MaskedEmail, Status (the user has a channel), Message}: app/model3/ContactInfo. */
    static JsonObject contactRow(JsonObject user, String message) {
        String phone = State.str(user, "MobilePhone");
        String email = State.str(user, "EmailID");
        JsonObject row = new JsonObject();
        row.addProperty("MaskedPhone", phone.isEmpty() ? "" : mask(phone, false));
        row.addProperty("MaskedEmail", email.isEmpty() ? "" : mask(email, true));
        row.addProperty("Status", !phone.isEmpty() || !email.isEmpty());
        row.addProperty("Message", message);
        return row;
    }

    /** The user whose e-mail address matches and who holds the service account (either number). */
    static JsonObject userByEmailAndAccount(State state, String email, String accountNumber) {
        String number = accountNumber.trim();
        for (JsonObject user : state.where("users", "EmailID", email.trim())) {
            for (JsonObject account : state.accountsOf(State.str(user, "UserID"))) {
                if (!number.isEmpty() && (number.equals(State.str(account, "AccountNumber"))
                        || number.equals(State.str(account, "UtilityAccountNumber")))) {
                    return user;
                }
            }
        }
        return null;
    }

    static void sendEmail(State state, String to, String subject, String body) {
        JsonObject mail = new JsonObject();
        mail.addProperty("To", to);
        mail.addProperty("Subject", subject);
        mail.addProperty("Body", body);
        state.list("sentEmails").add(mail);
    }

    /** a****@example.com / XXXXXX4567 (letters in the masked digits' places, so the app's "(###) ###-####" pattern shows (XXX) XXX-4567). */
    static String mask(String value, boolean email) {
        if (email) {
            int at = value.indexOf('@');
            return at <= 1 ? value : value.charAt(0) + "****" + value.substring(at);
        }
        return value.length() <= 4 ? value : "XXXXXX" + value.substring(value.length() - 4);
    }

    private static boolean isPast(String date) {
        try {
            return LocalDate.parse(date.length() > 10 ? date.substring(0, 10) : date).isBefore(LocalDate.now());
        } catch (DateTimeParseException e) {
            return false;
        }
    }
}
