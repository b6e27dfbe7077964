/*
 * Stand-in for the utility's backend (stubs/backend), not part of the app: the login screen's
 * endpoints (jobs.md 1.4, job 2). Shapes follow app/login/LoginResponseParser,
 * app/account/model/UserAccount.fromJson and app/account3/AccountInfo.fromJson.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.format.DateTimeParseException;
import java.util.List;
import java.util.Locale;

final class LoginHandlers {
    static final String WRONG_LOGIN = "Invalid User Name or Password. Please try again.";

    private LoginHandlers() {
    }

    static void register(BackendServer server) {
        server.route("/API/UserLogin/ValidateUserLogin", LoginHandlers::validateUserLogin);
        server.route("/API/UserLogin/GetUserSetting", LoginHandlers::accountList);
        server.route("/API/Common/GetAllLanguage", LoginHandlers::languages);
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
        String userId = State.str(user, "UserID");
        String token = state.newSession(userId);

        JsonArray table = new JsonArray();
        for (JsonObject account : state.accountsOf(userId)) {
            table.add(loginRow(user, account, token));
        }
        JsonObject data = new JsonObject();
        data.add("Table", table);
        data.add("Table2", StartHandlers.labelRows(state, State.str(user, "LanguageCode")));
        return Reply.result(data, "Login successful.");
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
        row.addProperty("HomePhone", State.str(user, "HomePhone"));
        row.addProperty("FirstName", State.str(user, "FirstName"));
        row.addProperty("LastName", State.str(user, "LastName"));
        row.addProperty("TotalAmountDue", money(balance));
        row.addProperty("RemainingBalance", money(balance));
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
        row.addProperty("RoleID", (int) State.num(user, "RoleID"));
        row.addProperty("MeterType", State.str(account, "MeterType"));
        row.addProperty("IsDefaultAccount", State.str(account, "AccountNumber").equals(State.str(user, "DefaultAccountNumber")) ? "true" : "false");
        row.addProperty("TimeOffset", State.str(user, "TimeOffset"));
        row.addProperty("TimeZone", State.str(user, "TimeZone"));
        row.addProperty("MfaVerified", State.bool(user, "MfaVerified"));
        row.addProperty("MustChangePassword", State.bool(user, "MustChangePassword"));
        row.addProperty("ProfileCompleted", State.bool(user, "ProfileCompleted"));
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

    static String money(double amount) {
        return String.format(Locale.US, "%.2f", amount);
    }

    private static boolean isPast(String date) {
        try {
            return LocalDate.parse(date.length() > 10 ? date.substring(0, 10) : date).isBefore(LocalDate.now());
        } catch (DateTimeParseException e) {
            return false;
        }
    }
}
