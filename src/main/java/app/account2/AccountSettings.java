/*
 * Turns an account-settings JSON response into two lists: one SettingsFlags per element of
 * objAccountSettingData and one Language per element of objLanguageData, each kept in array order.
 * parseAccountSettings is the only builder shown, and it always assigns both lists, empty when the
 * matching array is absent, so readers of accountSettings and languages need no null check after
 * parsing.
 */
package app.account2;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public final class AccountSettings implements Serializable {

    /**
     * One entry per settings object in the response; set only by parseAccountSettings.
     */
    public ArrayList<SettingsFlags> accountSettings;

    /**
     * Languages offered in the response, in server order; empty rather than null after parsing.
     */
    public ArrayList<Language> languages;

    /**
     * Both arrays are read with optJSONArray, which gives null for a missing or non-array key, so
     * that case produces an empty list instead of an exception.
     */
    public static final AccountSettings parseAccountSettings(JSONObject jsonObject) {
        AccountSettings accountSettings = new AccountSettings();
        JSONArray accountSettingDataJsonArray = jsonObject.optJSONArray("objAccountSettingData");
        ArrayList<SettingsFlags> settingsList = new ArrayList<>();
        if (accountSettingDataJsonArray != null) {
            int settingsLength = accountSettingDataJsonArray.length();
            for (int i = 0; i < settingsLength; i++) {
                JSONObject settingJson = accountSettingDataJsonArray.optJSONObject(i);
                // Fields not copied below keep the SettingsFlags defaults; a missing key yields 0
                // from optInt, false from optBoolean and an empty string from optString.
                SettingsFlags settingsFlags = new SettingsFlags();
                settingJson.optString("FullName");
                settingJson.optString("HomePhone");
                settingJson.optString("EmailID");
                settingJson.optBoolean("EmailNotify");
                settingJson.optBoolean("BudgetFiftyNotify");
                settingJson.optBoolean("BudgetSeventyFiveNotify");
                settingJson.optBoolean("BudgetNinetyNotify");
                settingsFlags.paymentConfig = settingJson.optInt("PaymentConfig");
                settingJson.optDouble("BudgetOtherNotify");
                settingJson.optString("HoursFrom");
                settingJson.optString("HoursTo");
                settingsFlags.paperless = settingJson.optBoolean("Paperless");
                settingJson.optBoolean("RecurringPayStatus");
                // LoginMode and TimeZoneId are stored as raw integers; an absent key gives 0, so 0
                // cannot be told apart from a missing value.
                settingsFlags.loginMode = settingJson.optInt("LoginMode");
                settingJson.optString("Offset");
                settingsFlags.timeZoneId = settingJson.optInt("TimeZoneId");
                settingJson.optBoolean("IsModernStyle");
                settingJson.optString("MobilePhone");
                settingJson.optString("ZipCode");
                settingsFlags.showHcf = settingJson.optBoolean("IsShowHCF");
                settingsFlags.showGallon = settingJson.optBoolean("IsShowGallon");
                settingJson.optInt("DashboardOption");
                settingJson.optBoolean("IsQuietHours");
                settingsFlags.graphMode = settingJson.optBoolean("GraphMode");
                settingJson.optDouble("RecurringPayAmount");
                settingsFlags.languageCode = settingJson.optString("LanguageCode");
                settingJson.optString("UserFont");
                settingsFlags.showCf = settingJson.optBoolean("IsShowCF");
                settingsFlags.tfaEnable = settingJson.optBoolean("IsTFAEnable");
                settingsList.add(settingsFlags);
            }
        }
        accountSettings.accountSettings = settingsList;
        JSONArray languageDataJsonArray = jsonObject.optJSONArray("objLanguageData");
        ArrayList<Language> languageList = new ArrayList<>();
        if (languageDataJsonArray != null) {
            int languageLength = languageDataJsonArray.length();
            for (int i = 0; i < languageLength; i++) {
                JSONObject languageJson = languageDataJsonArray.optJSONObject(i);
                // A missing LanguageCode or LanguageName becomes an empty string, matching the
                // Language field defaults.
                Language language = new Language();
                language.languageCode = languageJson.optString("LanguageCode");
                language.languageName = languageJson.optString("LanguageName");
                languageJson.optString("LanguageDescription");
                languageList.add(language);
            }
        }
        accountSettings.languages = languageList;
        return accountSettings;
    }
}
