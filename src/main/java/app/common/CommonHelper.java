/*
 * One helper object, CommonHelper.helper, is shared by the screens; its class is the last in the
 * chain Companion, Utils, Helper, AppHelper, so every alias reaches the same methods. Features,
 * role rights and stored form rules come from local database tasks through runBlocking, which runs
 * each task on a new thread while the caller waits. Feature names, rights and labels are cached in
 * AppConfig and reloaded only when a cache is empty or, for rights, when the account's role
 * changes. The form helpers return ordered rule lists, which isValidForm checks field by field
 * against each field's text.
 */
package app.common;

import android.content.Context;
import android.os.Build;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.UnderlineSpan;
import android.util.Patterns;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.account3.AccountDetails;
import app.account3.AccountInfo;
import app.account3.HideShowData;
import app.account3.ReadRightRole;
import app.input.InputResult;
import app.inputs.ValidatedTextInput;
import app.log.ErrorLogger;
import app.password.PasswordHintAdapter;
import app.password.PasswordRules;
import app.registration.security.FieldValidators;
import app.registration.security.FormRuleValidator;
import app.registration.security.PhoneAreaCodeValidator;
import app.spans.LinkSpans;
import app.spans.LinkTouchMovement;
import app.task.AccountFetchTask;
import app.task.DatabaseQueryTask;
import app.task.ReadTask;

import bh.CountryCode;
import bh.FieldState;
import bh.KeyValuePair;
import bh.PhoneSelection;
import bh.RegistrationForm;

import com.pelnelio.scm.application.GlobalAccess;

import config.AppConfig;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import maintenance.UserAccount;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import session.SessionManager;
import strings.StringResolver;
import tasks.AccountLoadTask;
import validation2.RegexValidator;
import validation2.RequiredValidator;

/**
 * Shared helpers of the screens: labels, the enabled features and the rights of the user's role,
 * device and session values, and text spans.
 *
 * The helper object is reached as CommonHelper.helper (also HELPER, companion, utils, INSTANCE) and
 * typed by callers as CommonHelper.Companion, Utils, Helper or AppHelper, which are one chain of
 * classes. Kotlin callers use the static forms on CommonHelper.
 */
public final class CommonHelper {

    /**
     * All six names point to one instance of the nested CommonHelper.AppHelper, which is what
     * AppHelper means inside this class; no alias has state of its own.
     */
    public static final AppHelper helper = new AppHelper();
    public static final AppHelper HELPER = helper;
    public static final AppHelper companion = helper;
    public static final AppHelper utils = helper;
    public static final AppHelper INSTANCE = helper;
    public static final AppHelper Companion = helper;

    /** Language codes the label forms are read in. */
    public static final List<String> supportedLanguages = new ArrayList<>(0);

    /**
     * Records the role whose rights are in AppConfig.readRightRoles; starting at Integer.MIN_VALUE
     * makes the first hasAccess call load the rights for any ordinary role id.
     */
    private static int rightsRoleId = Integer.MIN_VALUE;

    private CommonHelper() {
    }

    public static class Companion {

        Companion() {
        }

        // ----- labels

        /** The label of the string resource, else its own text. */
        public final String getResourceString(int resId) {
            // This method and the four below all return StringResolver.getLabel for the id, so
            // they can be used in place of one another.
            return StringResolver.getLabel(resId);
        }

        public final String getResourceText(int resId) {
            return StringResolver.getLabel(resId);
        }

        public final String getLocalizedText(int resId) {
            return StringResolver.getLabel(resId);
        }

        public final String getLabel(int resId) {
            return StringResolver.getLabel(resId);
        }

        public final String getLabelText(int resId) {
            return StringResolver.getLabel(resId);
        }

        /** The label stored under the control id, else the id itself. */
        public final String getLocalizedLabel(String controlId) {
            // A null id returns "" without a lookup.
            if (controlId == null) {
                return "";
            }
            // Labels are loaded on first use. If loading leaves the map empty, every later call
            // tries to load again and then falls back to the id.
            if (AppConfig.labels.isEmpty()) {
                StringResolver.loadLabels();
            }
            String label = AppConfig.labels.get(controlId);
            // A blank label counts as missing: a label of "  " stored under "btnPay" returns
            // "btnPay".
            return label == null || label.trim().isEmpty() ? controlId : label;
        }

        public final String getLocalizedControlText(String controlId) {
            return getLocalizedLabel(controlId);
        }

        // ----- session and device

        /** The language of the labels, "EN" unless another was chosen. */
        public final String getLanguageCode() {
            return (String) SessionManager.getValue("com.pelnelio.scm.language_code", "EN", null, 4);
        }

        /** The Android release the app runs on. */
        public final String getOsVersion() {
            return Build.VERSION.RELEASE;
        }

        /**
         * The address of the first active non-loopback network interface: an IPv4 address when
         * useIPv4 is set, else an IPv6 one; "" when there is none.
         */
        public final String getIpAddress(boolean useIPv4) {
            try {
                // getNetworkInterfaces returns null when the device has no interfaces;
                // Collections.list then throws inside the try, and the method returns "".
                // Interfaces and addresses are scanned in enumeration order, and the first address
                // of the wanted family wins.
                for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                    for (InetAddress address : Collections.list(networkInterface.getInetAddresses())) {
                        if (address.isLoopbackAddress()) {
                            continue;
                        }
                        String host = address.getHostAddress();
                        boolean isIPv4 = address instanceof Inet4Address;
                        // An address of the other family is skipped, not returned.
                        if (useIPv4 && isIPv4) {
                            return host;
                        }
                        if (!useIPv4 && !isIPv4) {
                            // An IPv6 host address may end in a %zone suffix, which is cut off
                            // before uppercasing: "fe80::a1b%wlan0" becomes "FE80::A1B".
                            int zone = host.indexOf('%');
                            return (zone < 0 ? host : host.substring(0, zone)).toUpperCase();
                        }
                    }
                }
            } catch (Exception e) {
                // Any failure while listing is logged, and the method falls through to "".
                ErrorLogger.log(e);
            }
            return "";
        }

        public static String getIpAddress$default(Companion helper, boolean useIPv4, int mask) {
            // Bit 1 of the mask means useIPv4 was left at its default, so a mask of 1 always asks
            // for IPv4, whatever useIPv4 holds.
            return helper.getIpAddress((mask & 1) != 0 || useIPv4);
        }

        public final AccountInfo getCurrentAccount() {
            // getCurrentAccount, getSelectedAccount and getAccountInfo all return the same session
            // account.
            return SessionManager.getCurrentAccount();
        }

        public final AccountInfo getSelectedAccount() {
            return SessionManager.getCurrentAccount();
        }

        public final AccountInfo getAccountInfo() {
            return SessionManager.getCurrentAccount();
        }

        /** The customer type of the logged-in user as a number, 0 when it is not one. */
        public final int getCustomerType() {
            UserAccount user = app.common.SessionManager.getLoginData();
            try {
                // The value is trimmed before parsing, so " 8 " gives 8; text such as "home" gives
                // 0.
                return user == null ? 0 : Integer.parseInt(user.customerType.trim());
            } catch (NumberFormatException e) {
                return 0;
            }
        }

        /** True once the user filled in the About my home/business form (HomeInfoStatus). */
        public final boolean isGarvaVioDone() {
            UserAccount user = app.common.SessionManager.getLoginData();
            if (user == null) {
                return false;
            }
            String status = user.homeInfoStatus == null ? "" : user.homeInfoStatus.trim();
            // After trimming, "1" or "true" in any case gives true; "0", "" or a null status gives
            // false.
            return status.equals("1") || status.equalsIgnoreCase("true");
        }

        // ----- features and rights

        /** True when the feature is switched on (HideShowData). */
        public final boolean isAllowedItem(String featureName) {
            // Features load only while the cache is empty. If no feature is switched on, the cache
            // stays empty and every call queries the database again.
            if (AppConfig.modules.isEmpty()) {
                // The caller waits for the query; if the query fails or returns null, the empty
                // list is used.
                Object features = runBlocking(new DatabaseQueryTask(1), new ArrayList<>());
                for (Object item : (List<?>) features) {
                    HideShowData data = (HideShowData) item;
                    // Only switched-on features are kept, and a name already in the list is not
                    // added again, so the cache holds each enabled name once.
                    if (data.isStatus() && !AppConfig.modules.contains(data.getFeatureName())) {
                        AppConfig.modules.add(data.getFeatureName());
                    }
                }
            }
            return AppConfig.modules.contains(featureName);
        }

        public final boolean isFeatureEnabled(String featureName) {
            return isAllowedItem(featureName);
        }

        public final boolean isEnabled(String featureName) {
            return isAllowedItem(featureName);
        }

        /** True when the role of the current account has the right (ReadRightRole). */
        public final boolean hasAccess(String rightName) {
            AccountInfo account = SessionManager.getCurrentAccount();
            if (account == null) {
                return false;
            }
            // The cache serves one role at a time: an account with another roleId triggers a
            // reload. A count of 0, which a role with no rights also produces, reloads on every
            // call.
            if (rightsRoleId != account.roleId || AppConfig.readRightCount == 0) {
                // Cleared before it is refilled so that rights of the previous role do not remain.
                AppConfig.readRightRoles.clear();
                Object rights = runBlocking(new ReadTask(account.roleId, 0), new ArrayList<>());
                for (Object item : (List<?>) rights) {
                    AppConfig.readRightRoles.add(((ReadRightRole) item).getRightName());
                }
                AppConfig.readRightCount = AppConfig.readRightRoles.size();
                // The role is recorded only after the load, so a later call for the same role uses
                // the cache.
                rightsRoleId = account.roleId;
            }
            return AppConfig.readRightRoles.contains(rightName);
        }

        public final boolean hasPermission(String rightName) {
            return hasAccess(rightName);
        }

        public final boolean isEditOnly(String rightName) {
            return hasAccess(rightName);
        }

        // ----- currency

        public final String getCurrencyFormat() {
            // The fallback is "$" when no CurrencyFormat value is found.
            return AppConfig.getString("CurrencyFormat", "$");
        }

        public final String getCurrencySymbol() {
            return getCurrencyFormat();
        }

        // ----- text

        /**
         * Shows text in the view (when it has none yet) and makes the first occurrence of linkText
         * a link that calls the listener.
         */
        public final void applyClickableSpan(TextView textView, String text, String linkText, LinkSpans.LinkClickListener listener) {
            // Existing text is kept, so for a view that already shows text the text argument is
            // ignored and linkText is searched for in what the view shows.
            if (textView.getText().length() == 0) {
                textView.setText(text);
            }
            // A null or empty linkText, or text not found, gives -1, and the view is left without
            // a span or a movement method.
            int start = linkText == null || linkText.isEmpty() ? -1 : textView.getText().toString().indexOf(linkText);
            if (start < 0) {
                return;
            }
            // The movement method makes taps on the span reach the listener.
            textView.setMovementMethod(LinkTouchMovement.getInstance());
            SpannableString spannable = new SpannableString(textView.getText());
            // The span covers start up to start plus the length of linkText: in "Read terms" with
            // "terms", that is 5 to 10.
            spannable.setSpan(new LinkSpans(listener, 0, 0, 0, 0, false, 62), start, start + linkText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            textView.setText(spannable);
        }

        public final Spanned fromHtml(String html) {
            // A null string is treated as "", so the result is never null.
            return Html.fromHtml(html == null ? "" : html, Html.FROM_HTML_MODE_LEGACY);
        }

        public final Spanned toSpanned(String html) {
            return fromHtml(html);
        }

        /** Underlines the whole text of the view. */
        public final void underlineText(TextView textView) {
            Spannable spannable = new SpannableString(textView.getText());
            // The span covers the whole text, from 0 to its length.
            spannable.setSpan(new UnderlineSpan(), 0, spannable.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            textView.setText(spannable);
        }

        /** The text with the [UTILITYNAME] placeholder replaced by the app's name. */
        public final String formatText(String text) {
            if (text == null) {
                return "";
            }
            // String.replace replaces every occurrence of the placeholder, not just the first.
            return text.replace("[UTILITYNAME]", GlobalAccess.getGlobalAppContext().getString(com.sus.scm_cosd.R.string.app_name));
        }

        /**
         * The digits of value put into the pattern's # places, e.g. 5551234567 with "(###) ###-####"
         * gives "(555) 123-4567"; the result ends where the digits run out.
         */
        public final String formatText(String value, String pattern) {
            // extractNumeric keeps digits, dots and minus signs, and the regex then removes
            // everything but digits: "555-123-4567" becomes "5551234567".
            String digits = extractNumeric(value).replaceAll("[^0-9]", "");
            StringBuilder builder = new StringBuilder();
            int next = 0;
            // The loop stops at the end of the pattern or when the digits run out, so the literals
            // after the last digit are dropped. For example, "555" with "(###) ###-####" gives
            // "(555", and no digits gives "".
            for (int i = 0; i < pattern.length() && next < digits.length(); i++) {
                char c = pattern.charAt(i);
                if (c == '#') {
                    builder.append(digits.charAt(next++));
                } else {
                    builder.append(c);
                }
            }
            return builder.toString();
        }

        public final Spanned toStyledText(String html) {
            return fromHtml(html);
        }

        /** Only the digits of the text. */
        public final String extractNumeric(String text) {
            // the number in the text: digits, decimal point and sign ("$142.37" -> "142.37")
            return text == null ? "" : text.replaceAll("[^0-9.\\-]", "");
        }

        public final int getIntegerResource(int resId) {
            return GlobalAccess.getGlobalAppContext().getResources().getInteger(resId);
        }

        /** The utility's date format setting, "MM/dd/yyyy" when none is stored. */
        public final String getDateFormat() {
            return AppConfig.getString("DateFormat", "MM/dd/yyyy");
        }

        public final void showToast(Context context, String message) {
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
        }

        // ----- account, form fields and passwords

        /** The customer type of the logged-in user (1 and 8 home, others business), as getCustomerType. */
        public final int getAccountType() {
            return getCustomerType();
        }

        /** True when the utility uses the e-mail address as the user id (stored rule UserID / Use_Email_ID_as_User_ID). */
        public final boolean isUseEmailAsUserId() {
            // parseBoolean ignores case and returns false for "" or any other text, so a missing
            // setting means the e-mail is not used as the user id.
            return Boolean.parseBoolean((String) runBlocking(new AccountLoadTask("UserID", "Use_Email_ID_as_User_ID", 1), ""));
        }

        /** The "Please enter" label put before a field's name in its messages. */
        public final String getPleaseEnterPrefix() {
            return getResourceString(com.sus.scm_cosd.R.string.ML_PleaseEnterPrefix);
        }

        /**
         * The address of a file the utility uploaded for a module (e.g. a registration video or
         * bill sample): the upload URL of the utility settings (under its portal when relative),
         * the module folder and the file name; a full link is returned as it is, and null when the
         * name is blank.
         */
        public final String resolveUrl(String fileName, String module) {
            // Blank names return null here; buildUploadUrl turns that into "".
            if (fileName == null || fileName.trim().isEmpty()) {
                return null;
            }
            String name = fileName.trim();
            // A name that is already a full link is returned unchanged.
            if (name.startsWith("http://") || name.startsWith("https://")) {
                return name;
            }
            // The utility settings load through runBlocking; the empty AccountDetails fallback may
            // return null from its getters, which the lines below treat as "".
            AccountDetails details = (AccountDetails) runBlocking(new AccountFetchTask(0), new AccountDetails());
            String base = details.getUploadUrl() == null ? "" : details.getUploadUrl().trim();
            // A trailing slash is added to a non-empty base, so the module folder follows a
            // separator.
            if (!base.isEmpty() && !base.endsWith("/")) {
                base = base + "/";
            }
            // A relative upload path lies under the utility's portal (CompanyUrl), where files are uploaded too.
            String portal = details.getCompanyUrl() == null ? "" : details.getCompanyUrl().trim();
            // A base without a scheme is placed under the portal: upload URL "Upload", portal
            // "site", module "Tips" and name "a.png" give "site/Upload/Tips/a.png". An absolute
            // upload URL ignores the portal.
            if (!base.contains("://") && !portal.isEmpty()) {
                base = (portal.endsWith("/") ? portal : portal + "/") + base;
            }
            // If both the upload URL and the portal are empty, the result is just "Tips/a.png" in
            // the same example.
            return base + module + "/" + name;
        }

        /**
         * The link of an uploaded image (tip, programme, vehicle photo) for the image loader: the
         * upload URL, the module folder and the file name, as resolveUrl builds it ("" for a blank
         * name). The key is not part of the link: the loader sends it as the AUTH_TOKEN header.
         */
        public final String buildUploadUrl(String fileName, String module, String key) {
            String url = resolveUrl(fileName, module);
            // Never null: a blank name gives "".
            return url == null ? "" : url;
        }

        /**
         * The phone answer of a form field: its response is the JSON {"phoneNumber", "contactType",
         * "country"} the phone cell writes (a plain number is taken as the number). The country
         * code is looked up in the country list for its name.
         */
        public final PhoneSelection parsePhoneContact(RegistrationForm form) {
            String answer = form.getFirstResponse().value;
            JSONObject json;
            try {
                // A null or blank answer parses as "{}", so every part of the selection stays
                // empty.
                json = new JSONObject(answer == null || answer.trim().isEmpty() ? "{}" : answer);
            } catch (JSONException e) {
                // An answer that is not JSON is kept, trimmed, as the number; for example, "
                // 5551234567 " gives phoneNumber "5551234567".
                json = new JSONObject();
                try {
                    json.put("phoneNumber", answer.trim());
                } catch (JSONException ignored) {
                    // a string value is always accepted
                }
            }
            PhoneSelection selection = new PhoneSelection();
            selection.json = json;
            // optString returns "" for a missing key, so a number that is absent is "", not null.
            selection.phoneNumber = json.optString("phoneNumber");
            String contactType = json.optString("contactType");
            // The phone type is set only when a contact type is present, with the same text as
            // both its key and its value.
            if (!contactType.isEmpty()) {
                selection.phoneType = new KeyValuePair(contactType, contactType);
            }
            String country = json.optString("country");
            if (!country.isEmpty()) {
                selection.countryCode = findCountry(country);
            }
            return selection;
        }

        public final PhoneSelection parsePhoneSelection(RegistrationForm form) {
            return parsePhoneContact(form);
        }

        /** The country of the code in the app's country list (raw/country_code), else one with just the code. */
        private CountryCode findCountry(String code) {
            // The whole country list is read on every call; with "\\A" as delimiter, Scanner
            // returns the entire stream as a single token.
            try (java.io.InputStream stream = GlobalAccess.getGlobalAppContext().getResources().openRawResource(com.sus.scm_cosd.R.raw.country_code);
                 java.util.Scanner scanner = new java.util.Scanner(stream, "UTF-8").useDelimiter("\\A")) {
                // An empty resource is read as "[]", which leads to the fallback with only the
                // code.
                JSONArray countries = new JSONArray(scanner.hasNext() ? scanner.next() : "[]");
                for (int i = 0; i < countries.length(); i++) {
                    JSONObject country = countries.optJSONObject(i);
                    // The first entry whose "code" matches exactly wins; entries that are not
                    // objects are skipped.
                    if (country != null && code.equals(country.optString("code"))) {
                        return CountryCode.CREATOR.fromJson(country);
                    }
                }
                // An unknown code still returns a CountryCode, built from JSON that holds only the
                // code.
                return CountryCode.CREATOR.fromJson(new JSONObject().put("code", code));
            } catch (Exception e) {
                // A missing resource or bad JSON is logged, and a plain CountryCode with only its
                // code is returned.
                ErrorLogger.log(e);
                CountryCode country = new CountryCode();
                country.code = code;
                return country;
            }
        }

        /**
         * The checks of a form field, from its state: required when mandatory, the length limits,
         * the account number rule for account fields, the e-mail pattern for e-mail fields, the
         * number and area code checks for phone fields and the password rules of the form for
         * password fields. Messages: the caption for a blank field, else the error message.
         */
        /** An e-mail field's rules: filled in (unless optional) and an e-mail address. */
        public final ArrayList<InputResult> getEmailValidators(boolean optional) {
            ArrayList<InputResult> rules = new ArrayList<>();
            // The required rule comes first, so for a blank mandatory field isValidForm shows the
            // "e-mail address" message rather than the invalid-format one.
            if (!optional) {
                rules.add(new RequiredValidator(getResourceString(com.sus.scm_cosd.R.string.ML_EmailAddress), true));
            }
            // The pattern rule is added even when the field is optional.
            rules.add(new RegexValidator(Patterns.EMAIL_ADDRESS.pattern(), getResourceString(com.sus.scm_cosd.R.string.ML_Connectme_ErrMsg_ValidEmailID), false));
            return rules;
        }

        public final ArrayList<InputResult> getEmailValidators() {
            return getEmailValidators(false);
        }

        /** A user name field's rules: filled in when mandatory. */
        public final ArrayList<InputResult> getUserIdValidators(boolean mandatory) {
            ArrayList<InputResult> rules = new ArrayList<>();
            // A field that is not mandatory gets an empty list, so any text passes.
            if (mandatory) {
                rules.add(new RequiredValidator(getResourceString(com.sus.scm_cosd.R.string.ML_Login_BlankUserID), true));
            }
            return rules;
        }

        /** A phone field's rules: filled in when required, and a phone number. */
        public final ArrayList<InputResult> getPhoneValidators(boolean required) {
            ArrayList<InputResult> rules = new ArrayList<>();
            if (required) {
                rules.add(new RequiredValidator(getResourceString(com.sus.scm_cosd.R.string.ML_Please_enter_Primary_Phone_Number), true));
            }
            // The number check is added whether the field is required or not.
            rules.add(new app.registration.security.PhoneNumberValidator(getResourceString(com.sus.scm_cosd.R.string.ML_valid_Primary_Phone)));
            return rules;
        }

        /** The user id length limit from the configuration; 50 when it is missing. */
        public final int getUserIdMaxLength() {
            int limit = app.common.ViewUtilsKt.parseIntOrDefault((String) runBlocking(new AccountLoadTask("UserID", "Max_Length", 1), ""), 50);
            // A stored 0 also falls back, so "0" gives 50, just as a missing value does.
            return limit != 0 ? limit : 50;
        }

        public final ArrayList<InputResult> getFieldValidators(RegistrationForm form) {
            ArrayList<InputResult> rules = new ArrayList<>();
            FieldState state = form.state;
            // A field without a state gets no rules, so isValidForm lets it pass.
            if (state == null) {
                return rules;
            }
            // The required rule goes first, so a blank field shows its caption before any other
            // message.
            if (state.isMandatory()) {
                rules.add(new RequiredValidator(state.caption, true));
            }
            FieldValidators.instance.addFieldRules(state, rules);
            String inputType = state.getInputType();
            // The account rule and the e-mail pattern exclude each other, since only one input
            // type can match.
            if (inputType.equals("ACCOUNT")) {
                FieldValidators.instance.addAccountRule(state, rules);
            } else if (inputType.equals("EMAIL")) {
                rules.add(new RegexValidator(Patterns.EMAIL_ADDRESS.pattern(), state.errorMessage, false));
            }
            // Either the form type "phone" or the input type "PHONE" adds the number check and the
            // area code check, both with the field's error message.
            if (form.type.equals("phone") || inputType.equals("PHONE")) {
                rules.add(new app.registration.security.PhoneNumberValidator(state.errorMessage));
                rules.add(new PhoneAreaCodeValidator(state.errorMessage));
            }
            // Password fields get one rule built from the whole form, which sees the form's own
            // password rules.
            if (form.type.equals("password")) {
                rules.add(new FormRuleValidator(state.errorMessage, form));
            }
            return rules;
        }

        /**
         * Shows under a password field how well the typed password meets the utility's password
         * rules: a header (when showHeader is set), the list of requirements with a check for each
         * one met, and a status line; both texts show only while the field has text.
         */
        public final void showPasswordStrengthView(ValidatedTextInput input, LinearLayout container, Boolean showHeader) {
            // A null input or container does nothing.
            if (input == null || container == null) {
                return;
            }
            Context context = container.getContext();
            // Existing children are removed, so a repeated call replaces the view instead of
            // stacking a second one.
            container.removeAllViews();
            TextView header = null;
            // Only Boolean.TRUE shows the header; with null or false, header stays null, and the
            // watcher receives null for it.
            if (Boolean.TRUE.equals(showHeader)) {
                header = new TextView(context);
                header.setText(getResourceString(com.sus.scm_cosd.R.string.ML_Password_desired_requirements));
                container.addView(header);
            }
            // Each of the five flags is a separate blocking database query, and a rule that is not
            // stored counts as off.
            PasswordRules rules = new PasswordRules(storedPasswordRule("8-32_Characters"), storedPasswordRule("Alphabet"),
                    storedPasswordRule("Number"), storedPasswordRule("Special_Character"), storedPasswordRule("Uppercase"));
            // The hints are built from the text already in the field.
            PasswordHintAdapter adapter = new PasswordHintAdapter(rules.buildHints(String.valueOf(input.getText())));
            RecyclerView hints = new RecyclerView(context);
            hints.setLayoutManager(new LinearLayoutManager(context));
            hints.setAdapter(adapter);
            container.addView(hints);
            TextView status = new TextView(context);
            container.addView(status);
            SearchTextWatcher watcher = new SearchTextWatcher(header, status, adapter, rules);
            // Called once here so that the header and status match the current text before the
            // first keystroke.
            watcher.onTextChanged(input.getText(), 0, 0, 0);
            // Each call adds another watcher to the same input.
            input.addTextWatcher(watcher);
        }

        /** One password rule flag of the stored validations (control Password), false when not stored. */
        private boolean storedPasswordRule(String propertyName) {
            // A missing rule gives "", which parses as false.
            return Boolean.parseBoolean((String) runBlocking(new AccountLoadTask("Password", propertyName, 1), ""));
        }

        // ----- billing screens

        /** commitFragment with the mask of the arguments left at their defaults (bit 4 / bit 5: back stack off, replace on). */
        public static void addFragment$default(Companion helper, androidx.fragment.app.FragmentManager manager, int containerId, androidx.fragment.app.Fragment fragment,
                                               String tag, boolean addToBackStack, boolean replace, int mask) {
            // Bit 16 of the mask forces addToBackStack to false, and bit 32 forces replace to
            // true. A mask of 48 therefore replaces the shown fragment without adding to the back
            // stack.
            helper.commitFragment(manager, containerId, fragment, tag, (mask & 16) == 0 && addToBackStack, (mask & 32) != 0 || replace);
        }


        /**
         * Shows the fragment in the container: in place of the shown one when replace is set, else
         * on top of it; on the back stack when addToBackStack is set and another one is already
         * shown there, so that back from the first one leaves rather than emptying the container.
         */
        public final void commitFragment(androidx.fragment.app.FragmentManager manager, int containerId, androidx.fragment.app.Fragment fragment,
                                         String tag, boolean addToBackStack, boolean replace) {
            // Checked before the transaction, so the first fragment put into an empty container
            // never goes on the back stack, even when the caller asks.
            boolean containerShowsOne = manager.findFragmentById(containerId) != null;
            androidx.fragment.app.FragmentTransaction transaction = manager.beginTransaction();
            // replace removes whatever the container shows; add puts the new fragment on top of
            // it.
            if (replace) {
                transaction.replace(containerId, fragment, tag);
            } else {
                transaction.add(containerId, fragment, tag);
            }
            if (addToBackStack && containerShowsOne) {
                transaction.addToBackStack(tag);
            }
            // commit runs later on the main thread, so the fragment is not yet attached when this
            // method returns.
            transaction.commit();
        }

        /**
         * The review rows of a payment: amount, payment method, donation, convenience fee and the
         * total; extras is what the donation and the fee add to the request's amount.
         */
        public final java.util.ArrayList<app.review.ReviewItem> buildBillingDetails(app.account.model.DonationRequest request, double extras) {
            java.util.ArrayList<app.review.ReviewItem> items = new java.util.ArrayList<>();
            // Every amount is prefixed with the currency sign and formatted with Locale.US and two
            // decimals, so the separator is always a dot.
            String currency = getCurrencySymbol();
            // A null request gives an amount row of 0.00, and the total is then just the extras.
            double amount = request == null ? 0.0 : request.amount;
            items.add(new app.review.ReviewItem("", getResourceString(com.sus.scm_cosd.R.string.ML_CONFIRM_BILL_Lbl_PayAmount),
                    currency + String.format(java.util.Locale.US, "%.2f", amount), false));
            app.payment.PaymentMethod method = request == null ? null : request.paymentMethod;
            if (method != null) {
                items.add(new app.review.ReviewItem("", getResourceString(com.sus.scm_cosd.R.string.ML_PaymentMethod),
                        method.getLabelWithNumber(), "CARD".equals(method.paymentType)));
            }
            app.account.model.DonationAmountDetail donation = request == null ? null : request.donation;
            // A donation row appears only when the donation's value is above 0.
            if (donation != null && donation.value > 0) {
                items.add(new app.review.ReviewItem("", getResourceString(com.sus.scm_cosd.R.string.ML_H2O_heading),
                        currency + String.format(java.util.Locale.US, "%.2f", donation.value), false));
            }
            app.account.model.ContactDetails fee = request == null ? null : request.account;
            // The fee row appears when holderName is the exact text "true" and number is not
            // empty; the fee text is shown as stored, not reformatted.
            if (fee != null && "true".equals(fee.holderName) && fee.number != null && !fee.number.isEmpty()) {
                items.add(new app.review.ReviewItem("", "Convenience Fee", currency + fee.number, false));
            }
            // The total adds the extras: an amount of 100 with extras of 2.5 and "$" gives
            // "$102.50".
            items.add(new app.review.ReviewItem("", getResourceString(com.sus.scm_cosd.R.string.ML_Paybill_Lbl_TotalAmount),
                    currency + String.format(java.util.Locale.US, "%.2f", amount + extras), false));
            return items;
        }

        /** The rows of a payment's success screen: its confirmation number and what was paid. */
        public final java.util.ArrayList<app.review.ReviewItem> buildTransactionDetails(app.account.model.LabelValue receipt, app.account.model.DonationRequest request) {
            java.util.ArrayList<app.review.ReviewItem> items = new java.util.ArrayList<>();
            // receipt must not be null, because its label is read at once as the confirmation
            // number.
            items.add(new app.review.ReviewItem("", getResourceString(com.sus.scm_cosd.R.string.ML_Billing_Lbl_TransactionID), receipt.label, false));
            // With a null request, the list holds only the confirmation row.
            if (request != null) {
                items.add(new app.review.ReviewItem("", getResourceString(com.sus.scm_cosd.R.string.ML_CONFIRM_BILL_Lbl_PayAmount),
                        getCurrencySymbol() + String.format(java.util.Locale.US, "%.2f", request.amount), false));
                if (request.paymentMethod != null) {
                    items.add(new app.review.ReviewItem("", getResourceString(com.sus.scm_cosd.R.string.ML_PaymentMethod),
                            request.paymentMethod.getLabelWithNumber(), "CARD".equals(request.paymentMethod.paymentType)));
                }
            }
            return items;
        }

        /** Opens a PDF (or any document link) in the phone's viewer. */
        public final void openRemotePdf(android.app.Activity activity, String url, String title, boolean external) {
            // Calls openLink, so a blank url does nothing.
            openLink(activity, url);
        }

        /** Shows text with "read more" at its end as a link to the listener. */
        public final void setReadMoreLink(TextView textView, String text, String linkText, LinkSpans.LinkClickListener listener) {
            // Null parts become "" and are joined by one space: "Save water" and "Read more" give
            // "Save water Read more".
            String full = (text == null ? "" : text) + " " + (linkText == null ? "" : linkText);
            // Cleared first, because applyClickableSpan only writes text into an empty view.
            textView.setText("");
            // The link goes on the first occurrence of linkText, so if the text already contains
            // linkText, that earlier occurrence is the one linked.
            applyClickableSpan(textView, full, linkText, listener);
        }

        /** Asks the user to rate the app after a completed action, through the store's review flow. */
        public final void showAppRatingIfNeeded(android.app.Activity activity, int trigger, String userId) {
            com.google.android.play.core.review.ReviewManager manager = com.google.android.play.core.review.ReviewManagerFactory.create(activity);
            // Asking for review info is asynchronous; if the request fails, nothing is shown and
            // no error is reported.
            manager.requestReviewFlow().addOnCompleteListener(task -> {
                if (task.isSuccessful()) {
                    manager.launchReviewFlow(activity, task.getResult());
                }
            });
        }

        /**
         * One label / value row of a summary, drawn into the row's layout; the click listener, when
         * given, makes the row tappable. The mask marks the arguments left at their defaults.
         */
        public static void bindChargeRow(Companion helper, android.view.View row, String label, String value, boolean showArrow, boolean bold,
                                         Object onClick, Object extra, boolean showDivider, boolean highlight, int mask) {
            // A row that is not a ViewGroup is left untouched.
            if (!(row instanceof android.view.ViewGroup)) {
                return;
            }
            android.view.ViewGroup group = (android.view.ViewGroup) row;
            // Old children are removed, so binding the same row again replaces its content.
            group.removeAllViews();
            TextView labelView = new TextView(row.getContext());
            labelView.setText(label);
            TextView valueView = new TextView(row.getContext());
            valueView.setText(value);
            // Only highlight makes the value bold; the label keeps its normal style.
            if (highlight) {
                valueView.setTypeface(valueView.getTypeface(), android.graphics.Typeface.BOLD);
            }
            group.addView(labelView);
            group.addView(valueView);
            // When onClick is not a click listener, setOnClickListener is not called, and any
            // listener the row already had stays in place.
            if (onClick instanceof android.view.View.OnClickListener) {
                row.setOnClickListener((android.view.View.OnClickListener) onClick);
            }
        }
    }

    /**
     * Utils, Helper and AppHelper add nothing to Companion except, in AppHelper, one static
     * method; they exist so callers can type the helper by any of these names.
     */
    public static class Utils extends Companion {
        Utils() {
        }
    }

    public static class Helper extends Utils {
        Helper() {
        }
    }

    public static final class AppHelper extends Helper {
        AppHelper() {
        }

        /** The currency sign amounts are shown with. */
        public static String getCurrentCurrencyType() {
            // A static method that reads through the shared helper, giving the same value as
            // getCurrencyFormat.
            return helper.getCurrencyFormat();
        }
    }

    /** Runs a database task on its own thread and waits for it; the fallback on failure. */
    private static Object runBlocking(Callable<?> task, Object fallback) {
        // A new single-thread executor is created for every call. shutdown right after submit lets
        // the thread finish the submitted task and then end.
        ExecutorService executor = Executors.newSingleThreadExecutor();
        Future<?> future = executor.submit(task);
        executor.shutdown();
        try {
            // get blocks the calling thread until the task ends, and a null result is replaced by
            // the fallback.
            Object result = future.get();
            return result != null ? result : fallback;
        } catch (InterruptedException e) {
            // Interrupted and failed tasks are logged, and the fallback is returned.
            ErrorLogger.log(e);
        } catch (ExecutionException e) {
            ErrorLogger.log(e);
        }
        return fallback;
    }

    // ----- static forms used from Kotlin

    /** A label / value row of a payment summary; see Companion.bindChargeRow. */
    public static void bindChargeRow(android.view.View row, String label, String value, boolean showArrow,
                                     android.view.View.OnClickListener onClick, boolean showDivider) {
        // bold and highlight are false, extra is null, and the mask is 0, so every argument given
        // is used as it stands.
        Companion.bindChargeRow(helper, row, label, value, showArrow, false, onClick, null, showDivider, false, 0);
    }

    public static void bindChargeRow(android.view.View row, String label, String value, boolean showArrow,
                                     android.view.View.OnClickListener onClick) {
        // With no divider argument given, showDivider is true.
        bindChargeRow(row, label, value, showArrow, onClick, true);
    }

    /** The donation row's text: the amount in the app's currency, or the option's title when it has none. */
    public static String formatDonationLabel(app.account.model.DonationAmountDetail donation) {
        // A null donation gives null, not "".
        if (donation == null) {
            return null;
        }
        // Positive values are shown as money: 5 gives "$5.00" when the currency is "$"; a value of
        // 0 shows the option's title instead.
        if (donation.value > 0f) {
            return helper.getCurrencyFormat() + String.format(java.util.Locale.US, "%.2f", donation.value);
        }
        return donation.title;
    }

    /** Opens a link in the phone's browser or viewer; a blank link is ignored. */
    public static void openLink(Context context, String url) {
        if (context == null || url == null || url.trim().isEmpty()) {
            return;
        }
        android.content.Intent intent = new android.content.Intent(android.content.Intent.ACTION_VIEW, android.net.Uri.parse(url));
        // Starting an activity from a context that is not an Activity requires
        // FLAG_ACTIVITY_NEW_TASK on Android.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }


    /**
     * The static methods from here on call the shared helper, so Java and Kotlin can reach them
     * without naming the instance.
     */
    public static String getResourceString(int resId) {
        return helper.getResourceString(resId);
    }

    /**
     * The static form always builds the mandatory version, with the required rule first.
     */
    public static ArrayList<InputResult> getEmailValidators() {
        return helper.getEmailValidators(false);
    }

    /**
     * Checks each field's rules against its text; a field that fails shows the first failing
     * rule's message, a passing one has its error cleared. True when every field passes.
     */
    public static boolean isValidForm(ValidatedTextInput... fields) {
        boolean valid = true;
        for (ValidatedTextInput field : fields) {
            // A null field is skipped and counts as passing.
            if (field == null) {
                continue;
            }
            // A field with null text is checked as "".
            String text = field.getText() != null ? field.getText().toString() : "";
            String error = null;
            // The rules run in list order, and the first one that fails supplies the message.
            for (InputResult rule : field.validationHelper.baseRules) {
                if (!rule.isValid(text)) {
                    error = rule.errorMessage;
                    break;
                }
            }
            // setError(null) clears an error shown by an earlier check.
            field.inputLayout.setError(error);
            // The loop does not stop at a failure, so every field shows its own error at once.
            valid = valid && error == null;
        }
        return valid;
    }

    public static String getResourceText(int resId) {
        return helper.getResourceText(resId);
    }

    public static String getLocalizedText(int resId) {
        return helper.getLocalizedText(resId);
    }

    /**
     * getBillingText, getHintLabel, getValidationLabel and getIconText all return the same
     * StringResolver label as getResourceString.
     */
    public static String getBillingText(int resId) {
        return helper.getResourceString(resId);
    }

    public static String getHintLabel(int resId) {
        return helper.getResourceString(resId);
    }

    public static String getValidationLabel(int resId) {
        return helper.getResourceString(resId);
    }

    public static String getIconText(int resId) {
        return helper.getResourceText(resId);
    }

    public static String getLocalizedLabel(String controlId) {
        return helper.getLocalizedLabel(controlId);
    }

    public static String getLanguageCode() {
        return helper.getLanguageCode();
    }

    public static AccountInfo getCurrentAccount() {
        return helper.getCurrentAccount();
    }

    /**
     * checkAccess and hasPermission both go through hasAccess and its per-role cache.
     */
    public static boolean checkAccess(String rightName) {
        return helper.hasAccess(rightName);
    }

    public static boolean hasPermission(String rightName) {
        return helper.hasAccess(rightName);
    }

    public static Spanned fromHtml(String html) {
        return helper.fromHtml(html);
    }

    public static void showToast(Context context, String message) {
        helper.showToast(context, message);
    }

    public static int getAccountType() {
        return helper.getAccountType();
    }

    public static PhoneSelection getPhoneSelection(RegistrationForm form) {
        return helper.parsePhoneContact(form);
    }

    public static ArrayList<InputResult> getValidationList(RegistrationForm form) {
        return helper.getFieldValidators(form);
    }

    /**
     * The minimum length stored for the control (stored rule controlName / Min_Length); the
     * default when none is stored, it is not a number or it is 0.
     */
    public static int getLengthLimit(String controlName, int defaultValue) {
        // A missing value comes back as "", which fails to parse and returns the default.
        String value = (String) runBlocking(new AccountLoadTask(controlName, "Min_Length", 1), "");
        try {
            int limit = Integer.parseInt(value.trim());
            // A stored " 6 " gives 6, while "0" or "abc" gives defaultValue.
            return limit != 0 ? limit : defaultValue;
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }
}
