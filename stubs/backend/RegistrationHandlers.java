/*
 * Stand-in for the utility's backend (stubs/backend), not part of the app: the online-account
 * registration endpoints. Shapes follow registration/RegistrationResponseParser,
 * bh/RegistrationFieldData.fromJson, bh/CustomerDetails.fromJson, app/forms/SecurityQuestion and
 * app/forms/PhoneType.
 *
 * The state's "registrationForms" object holds the server-defined form per CustomerType ("1"
 * residential, "2" commercial) as a list of steps, each a list of controls; "customers" holds the
 * utility's customer records (with the service account each one owns), "securityQuestions" and
 * "phoneTypes" the choices the form offers. A registration adds the user to "users" and the
 * customer's account to "accounts" (the lists LoginHandlers reads), so the new user can log in;
 * the confirmation e-mail goes to "sentEmails".
 */
package backend;

import static backend.State.digits;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.time.LocalDate;
import java.util.Locale;

final class RegistrationHandlers {
    static final String NO_FORM = "Registration is not available for this customer type.";
    static final String NO_CUSTOMER = "We could not find an account matching the account number and ZIP code entered.";
    static final String WRONG_TYPE = "The account entered is not a %s account.";
    static final String ALREADY_REGISTERED = "This account is already registered for online access. Please sign in or use Forgot User Name / Password.";
    static final String USER_NAME_TAKEN = "This User Name is already taken. Please choose another one.";
    static final String REGISTERED = "Your online account has been created. A confirmation e-mail has been sent to %s.";

    private RegistrationHandlers() {
    }

    static void register(BackendServer server) {
        server.route("/API/Registration/GetRegistrationForm", RegistrationHandlers::registrationForm);
        server.route("/API/Registration/ValidateSinglePageRegistration", RegistrationHandlers::validateAccount);
        server.route("/API/Registration/SetCustomerRegistration", RegistrationHandlers::setCustomerRegistration);
    }

    /**
     * GET_REGISTRATION_FORM (CustomerType, LanguageCode, IsAccount): {ControlList:[{"0":[controls of
     * step 1]}, {"1":[controls of step 2]}...], SecurityQuestions:[...], PhoneTypes:[...]}; each
     * control carries the InvalidErrorMessage of the requested language. IsAccount 1 asks only for
     * the account step (adding an account to a profile).
     */
    static Reply registrationForm(Request request, State state) {
        JsonObject form = state.object("registrationForms").getAsJsonObject(request.param("CustomerType").trim());
        if (form == null) {
            return Reply.failure(NO_FORM);
        }
        String language = request.param("LanguageCode").trim().toUpperCase(Locale.ROOT);
        boolean accountOnly = request.param("IsAccount").trim().equals("1");
        JsonArray steps = form.getAsJsonArray("Steps");
        JsonArray controlList = new JsonArray();
        for (int i = 0; i < steps.size() && !(accountOnly && i > 0); i++) {
            JsonArray controls = new JsonArray();
            for (JsonElement element : steps.get(i).getAsJsonArray()) {
                controls.add(control(element.getAsJsonObject(), language, request));
            }
            JsonObject step = new JsonObject();
            step.add(String.valueOf(i), controls);
            controlList.add(step);
        }
        JsonObject data = new JsonObject();
        data.add("ControlList", controlList);
        data.add("SecurityQuestions", state.list("securityQuestions").deepCopy());
        data.add("PhoneTypes", state.list("phoneTypes").deepCopy());
        return Reply.result(data);
    }

    /** One control as the app reads it: the language's error message, "{BASE}" made the caller's address. */
    private static JsonObject control(JsonObject stored, String language, Request request) {
        JsonObject control = new JsonObject();
        for (String key : stored.keySet()) {
            if (!key.startsWith("InvalidErrorMessage")) {
                JsonElement value = stored.get(key);
                control.add(key, value.isJsonPrimitive()
                        ? new JsonPrimitive(value.getAsString().replace("{BASE}", request.baseUrl())) : value);
            }
        }
        String message = State.str(stored, "InvalidErrorMessage" + language);
        control.addProperty("InvalidErrorMessage", message.isEmpty() ? State.str(stored, "InvalidErrorMessageEN") : message);
        return control;
    }

    /**
     * VALIDATE_USER_ACCOUNT (CustomerType, AccountNumber, ZipCode...): the customer of the account
     * when the ZIP code of its service address matches, it has the chosen customer type and no
     * online user holds it yet: {customerIDField, customerTypeField, FirstName, LastName,
     * tradingNameField, MobilePhone, HomePhone, accountField:[{AlternateEmailID}]...}; else the
     * failure the app shows.
     */
    static Reply validateAccount(Request request, State state) {
        Object checked = checkCustomer(request, state);
        if (checked instanceof String) {
            return Reply.failure((String) checked);
        }
        JsonObject customer = (JsonObject) checked;
        JsonObject data = new JsonObject();
        data.addProperty("customerIDField", State.str(customer, "CustomerNo"));
        data.addProperty("customerTypeField", State.str(customer, "CustomerTypeCode"));
        data.addProperty("nameField", fullName(customer));
        data.addProperty("title_CodeField", State.str(customer, "TitleCode"));
        data.addProperty("FirstName", State.str(customer, "FirstName"));
        data.addProperty("MiddleName", State.str(customer, "MiddleName"));
        data.addProperty("LastName", State.str(customer, "LastName"));
        data.addProperty("dateOfBirthField", State.str(customer, "DateOfBirth"));
        data.addProperty("dateOfBirthFieldSpecified", State.str(customer, "DateOfBirth").isEmpty() ? "false" : "true");
        data.addProperty("tradingNameField", State.str(customer, "TradingName"));
        data.addProperty("australianBusinessNumberField", State.str(customer, "ABN"));
        data.addProperty("concessionStatusField", State.str(customer, "ConcessionStatus"));
        data.addProperty("MobilePhone", State.str(customer, "MobilePhone"));
        data.addProperty("HomePhone", State.str(customer, "HomePhone"));
        JsonObject account = new JsonObject();
        account.addProperty("AccountNumber", State.str(customer, "AccountNumber"));
        account.addProperty("AlternateEmailID", State.str(customer, "AlternateEmailID"));
        JsonArray accounts = new JsonArray();
        accounts.add(account);
        data.add("accountField", accounts);
        return Reply.result(data, "Account verified.");
    }

    /**
     * SET_CUSTOMER_REGISTRATION (CustomerType, the form's parameters, IPAddress, LanguageCode...):
     * checks the account again, then what the form asks of the user (user name free, password
     * rules and confirmation, e-mail and its confirmation, security question, accepted terms);
     * adds the user and the customer's service account, sends the confirmation e-mail and answers
     * the message the app shows.
     */
    static Reply setCustomerRegistration(Request request, State state) {
        Object checked = checkCustomer(request, state);
        if (checked instanceof String) {
            return Reply.failure((String) checked);
        }
        JsonObject customer = (JsonObject) checked;
        String customerType = request.param("CustomerType").trim();
        JsonArray steps = state.object("registrationForms").getAsJsonObject(customerType).getAsJsonArray("Steps");

        // Every mandatory control of the form must have come with a value.
        for (JsonElement step : steps) {
            for (JsonElement element : step.getAsJsonArray()) {
                JsonObject control = element.getAsJsonObject();
                String parameter = State.str(control, "ParameterName");
                if (State.bool(control, "Mandatory") && !parameter.isEmpty() && missing(request, control)) {
                    return Reply.failure(message(control, request));
                }
            }
        }
        String userName = request.param("UserName").trim();
        JsonObject userNameControl = control(steps, "UserName");
        if (userNameControl != null && !lengthOk(userName, userNameControl)) {
            return Reply.failure(message(userNameControl, request));
        }
        if (state.user(userName) != null) {
            return Reply.failure(USER_NAME_TAKEN);
        }
        String password = request.param("Password");
        JsonObject passwordControl = control(steps, "Password");
        if (passwordControl != null && !passwordOk(password, passwordControl)) {
            return Reply.failure(message(passwordControl, request));
        }
        if (request.has("ConfirmPassword") && !password.equals(request.param("ConfirmPassword"))) {
            return Reply.failure("The passwords entered do not match.");
        }
        String email = request.param("EmailID").trim();
        if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
            return Reply.failure(message(control(steps, "EmailID"), request));
        }
        if (request.has("Confirm EmailID") && !email.equalsIgnoreCase(request.param("Confirm EmailID").trim())) {
            return Reply.failure("The e-mail addresses entered do not match.");
        }
        JsonObject questionControl = control(steps, "SecurityQuestionId");
        String questionId = request.param("SecurityQuestionId").trim();
        if (questionControl != null && !questionId.isEmpty()
                && state.first("securityQuestions", "SecurityQuestionId", questionId) == null) {
            return Reply.failure(message(questionControl, request));
        }

        JsonObject user = newUser(request, state, customer, userName, password, email);
        JsonObject account = customer.getAsJsonObject("account").deepCopy();
        account.addProperty("UserID", State.str(user, "UserID"));
        account.addProperty("PaperlessBill", request.param("PaperlessBill").trim().equals("1"));
        state.list("users").add(user);
        state.list("accounts").add(account);
        LoginHandlers.sendEmail(state, email, "Your online account is ready",
                "Dear " + State.str(user, "Name") + ", your online account " + userName
                        + " for service account " + State.str(customer, "AccountNumber") + " has been created.");
        return Reply.result(new JsonPrimitive(""), String.format(REGISTERED, email));
    }

    /** The customer of the request's account, or the failure message. */
    private static Object checkCustomer(Request request, State state) {
        String customerType = request.param("CustomerType").trim();
        JsonObject form = state.object("registrationForms").getAsJsonObject(customerType);
        if (form == null) {
            return NO_FORM;
        }
        String accountNumber = digits(request.param("AccountNumber"));
        String zip = digits(request.param("ZipCode"));
        JsonObject customer = accountNumber.isEmpty() ? null : state.first("customers", "AccountNumber", accountNumber);
        // A ZIP+4 entry matches on its first five digits.
        if (customer == null || zip.length() < 5 || !zip.startsWith(digits(State.str(customer, "ZipCode")))) {
            return NO_CUSTOMER;
        }
        if (!State.str(customer, "CustomerType").equals(customerType)) {
            return String.format(WRONG_TYPE, State.str(form, "CustomerTypeDesc").toLowerCase(Locale.ROOT));
        }
        if (state.account(accountNumber) != null && !State.str(state.account(accountNumber), "UserID").isEmpty()) {
            return ALREADY_REGISTERED;
        }
        return customer;
    }

    private static JsonObject newUser(Request request, State state, JsonObject customer, String userName,
                                      String password, String email) {
        int lastId = 0;
        for (JsonElement element : state.list("users")) {
            try {
                lastId = Math.max(lastId, Integer.parseInt(State.str(element.getAsJsonObject(), "UserID")));
            } catch (NumberFormatException ignored) {
                // ids that are not numbers do not take part in numbering
            }
        }
        boolean commercial = State.str(customer, "CustomerType").equals("2");
        String firstName = request.has("FirstName") ? request.param("FirstName").trim() : State.str(customer, "FirstName");
        String lastName = request.has("LastName") ? request.param("LastName").trim() : State.str(customer, "LastName");
        String name = commercial
                ? (request.has("BusinessName") ? request.param("BusinessName").trim() : State.str(customer, "TradingName"))
                : (firstName + " " + lastName).trim();
        String language = request.param("LanguageCode").trim().toUpperCase(Locale.ROOT);
        JsonObject user = new JsonObject();
        user.addProperty("UserID", String.valueOf(lastId + 1));
        user.addProperty("UserName", userName);
        user.addProperty("Password", password);
        user.addProperty("FirstName", firstName);
        user.addProperty("LastName", lastName);
        user.addProperty("Name", name);
        user.addProperty("EmailID", email);
        String mobile = digits(request.param("MobilePhone"));
        user.addProperty("MobilePhone", mobile.isEmpty() ? digits(State.str(customer, "MobilePhone")) : mobile);
        user.addProperty("HomePhone", digits(State.str(customer, "HomePhone")));
        user.addProperty("CustomerNo", State.str(customer, "CustomerNo"));
        user.addProperty("CustomerType", State.str(customer, "CustomerType"));
        user.addProperty("CustomerTypeDesc", commercial ? "Commercial" : "Residential");
        user.addProperty("BPNumber", "");
        user.addProperty("RoleID", 1);
        user.addProperty("roleName", "Account Owner");
        user.addProperty("PortalAccessType", "1");
        user.addProperty("LanguageCode", state.first("languages", "LanguageCode", language) != null ? language : "EN");
        user.addProperty("UserFont", "Normal");
        user.addProperty("DashboardOption", "1");
        user.addProperty("TimeOffset", "-360");
        user.addProperty("TimeZone", "Central Standard Time");
        user.addProperty("PaymentMode", "1");
        user.addProperty("DefaultPaymentType", "");
        user.addProperty("IsCashOnly", false);
        user.addProperty("HomeInfoStatus", "1");
        user.addProperty("MustChangePassword", false);
        user.addProperty("ProfileCompleted", true);
        user.addProperty("DefaultAccountNumber", State.str(customer, "AccountNumber"));
        user.addProperty("SecurityQuestionId", request.param("SecurityQuestionId").trim());
        user.addProperty("SecurityAnswer", request.param("SecurityAnswer").trim());
        user.addProperty("RegisteredOn", LocalDate.now().toString());
        user.addProperty("RegisteredFrom", request.param("IPAddress"));
        return user;
    }

    /** The form's control sending this parameter, or null. */
    private static JsonObject control(JsonArray steps, String parameter) {
        for (JsonElement step : steps) {
            for (JsonElement element : step.getAsJsonArray()) {
                if (State.str(element.getAsJsonObject(), "ParameterName").equals(parameter)) {
                    return element.getAsJsonObject();
                }
            }
        }
        return null;
    }

    /** A mandatory control's value is absent: empty, or a checkbox left at "0". */
    private static boolean missing(Request request, JsonObject control) {
        String value = request.param(State.str(control, "ParameterName")).trim();
        boolean checkbox = State.str(control, "SCPControlType").equals("13");
        return value.isEmpty() || (checkbox && !value.equals("1"));
    }

    private static boolean lengthOk(String value, JsonObject control) {
        int min = (int) State.num(control, "Min_Length");
        int max = (int) State.num(control, "Max_Length");
        return value.length() >= min && (max <= 0 || value.length() <= max);
    }

    /** The password rules the form's password control flags (6-15 characters, letter, number, special, uppercase). */
    private static boolean passwordOk(String password, JsonObject control) {
        if (!lengthOk(password, control)) {
            return false;
        }
        if (State.bool(control, "6-15_Characters") && (password.length() < 6 || password.length() > 15)) {
            return false;
        }
        if (State.bool(control, "Alphabet") && !password.matches(".*[A-Za-z].*")) {
            return false;
        }
        if (State.bool(control, "Number") && !password.matches(".*[0-9].*")) {
            return false;
        }
        if (State.bool(control, "Special_Character") && !password.matches(".*[^A-Za-z0-9].*")) {
            return false;
        }
        return !State.bool(control, "Uppercase") || password.matches(".*[A-Z].*");
    }

    private static String message(JsonObject control, Request request) {
        if (control == null) {
            return "Please check the details entered.";
        }
        String language = request.param("LanguageCode").trim().toUpperCase(Locale.ROOT);
        String message = State.str(control, "InvalidErrorMessage" + language);
        return message.isEmpty() ? State.str(control, "InvalidErrorMessageEN") : message;
    }

    private static String fullName(JsonObject customer) {
        String name = (State.str(customer, "FirstName") + " " + State.str(customer, "LastName")).trim();
        return name.isEmpty() ? State.str(customer, "TradingName") : name;
    }
}
