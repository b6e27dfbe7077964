/*
 * Turns one configuration JSON object into typed lists of utility account settings, metric
 * systems, read-right roles, theme settings, banners and outage polygon theme items. parse reads
 * each array by its key, builds one model object per element with the org.json opt getters, and
 * stores the list on a fresh ConfigResponse; a missing array yields an empty list, never null.
 * Missing fields inside an element fall back to the opt defaults: empty string, 0, false, or NaN
 * for doubles. Theme parsing also writes two colour values to SessionManager, so calling parse
 * changes stored state as well as returning an object.
 */
package app.account3;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import session.SessionManager;

/**
 * The public lists are assigned only by parse; an instance made with new and never passed through
 * parse has all six lists null, since the fields have no initializers.
 */
public final class ConfigResponse {
    public ArrayList<AccountDetails> utilities;
    public ArrayList<BannerInfo> bannerInfos;
    /**
     * Filled from the OuatgePolygonTheme array.
     */
    public ArrayList<ConfigItem> outagePolygonThemes;
    public ArrayList<ReadRightRole> readRightRoles;
    public ArrayList<ThemeConfig> themeConfigs;
    public ArrayList<MetricSystem> metricSystems;

    /**
     * Builds a new result on every call and reads arrays from resultObject straight away, so
     * resultObject must not be null. Sections run in a fixed order (utilities, metric systems,
     * roles, themes, banners, outage themes), and only the theme section has side effects beyond
     * the returned object.
     */
    public static final ConfigResponse parse(JSONObject resultObject) {
        ConfigResponse configResponse = new ConfigResponse();
        // optJSONArray gives null when the key is absent or not an array; the check below turns
        // that case into an empty list.
        JSONArray utilityArray = resultObject.optJSONArray("GetUtilityData");
        ArrayList<AccountDetails> utilityList = new ArrayList<>();
        if (utilityArray != null) {
            int length = utilityArray.length();
            int i = 0;
            // Index loop over the array: each element becomes exactly one AccountDetails, so the
            // list ends up the same length as the array and in the same order.
            while (i < length) {
                // Elements are read as JSON objects and used directly, so each element must be an
                // object.
                JSONObject jsonObject = utilityArray.optJSONObject(i);
                AccountDetails accountDetails = new AccountDetails();
                // optInt returns 0 when the key is missing or not numeric, so a missing UtilityId
                // reads the same as id 0; a numeric string such as "7" is converted to 7.
                accountDetails.setUtilityId(jsonObject.optInt("UtilityId"));
                // optString yields an empty string for a missing key, so the String setters here
                // get "" rather than null when the server omits a field.
                String logo = jsonObject.optString("Logo");
                accountDetails.setLogo(logo);
                String copyright = jsonObject.optString("Copyright");
                accountDetails.setCopyRight(copyright);
                String customerServiceNumber = jsonObject.optString("CustomerServiceNumber");
                accountDetails.setCustomerServiceNumber(customerServiceNumber);
                String customerServiceEmail = jsonObject.optString("CustomerServiceEmail");
                accountDetails.setCustomerServiceEmail(customerServiceEmail);
                String billingEnquiriesNumber = jsonObject.optString("BillingEnquiriesNumber");
                accountDetails.setBillingEnquiriesNumber(billingEnquiriesNumber);
                String billingEnquiriesEmail = jsonObject.optString("BillingEnquiriesEmail");
                accountDetails.setBillingEnquiriesEmail(billingEnquiriesEmail);
                String facebook = jsonObject.optString("Facebook");
                accountDetails.setFacebook(facebook);
                String twitter = jsonObject.optString("Twitter");
                accountDetails.setTwitter(twitter);
                String youtube = jsonObject.optString("Youtube");
                accountDetails.setYoutube(youtube);
                String registrationTermCond = jsonObject.optString("RegistrationTermCond");
                accountDetails.setRegistrationTermCond(registrationTermCond);
                String registrationPrivacyPol = jsonObject.optString("RegistrationPrivacyPol");
                accountDetails.setRegistrationPrivacyPol(registrationPrivacyPol);
                String defaultLoginPage = jsonObject.optString("DefaultLoginPage");
                accountDetails.setDefaultLoginPage(defaultLoginPage);
                String compareChartType = jsonObject.optString("CompareChartType");
                accountDetails.setCompareChartType(compareChartType);
                // Read as an int; a missing ChartOrientation gives 0.
                accountDetails.setChartOrientation(jsonObject.optInt("ChartOrientation"));
                // Each IsExternal...Link flag is followed by its matching link string; optBoolean
                // gives false when the key is missing and also accepts the strings "true" and
                // "false".
                accountDetails.setIsExternalPowerRateLink(jsonObject.optBoolean("IsExternalPowerRateLink"));
                String externalPowerRateLink = jsonObject.optString("ExternalPowerRateLink");
                accountDetails.setExternalPowerRateLink(externalPowerRateLink);
                accountDetails.setIsExternalWaterRateLink(jsonObject.optBoolean("IsExternalWaterRateLink"));
                String externalWaterRateLink = jsonObject.optString("ExternalWaterRateLink");
                accountDetails.setExternalWaterRateLink(externalWaterRateLink);
                accountDetails.setIsExternalGasRateLink(jsonObject.optBoolean("IsExternalGasRateLink"));
                String externalGasRateLink = jsonObject.optString("ExternalGasRateLink");
                accountDetails.setExternalGasRateLink(externalGasRateLink);
                accountDetails.setIsExternalCrashLog(jsonObject.optBoolean("IsExternalCrashLog"));
                accountDetails.setEmailOption(jsonObject.optInt("EmailOption"));
                accountDetails.setIsModernStyle(jsonObject.optBoolean("IsModernStyle"));
                // MonthlyBudgetMaxLimit and IMonthlyBudgetMaxLimit are separate keys stored
                // through separate setters, and each defaults to 0 on its own.
                accountDetails.setMonthlyBudgetMaxLimit(jsonObject.optInt("MonthlyBudgetMaxLimit"));
                accountDetails.setNetUsageInversion(jsonObject.optBoolean("NetUsageInversion"));
                accountDetails.setIMonthlyBudgetMaxLimit(jsonObject.optInt("IMonthlyBudgetMaxLimit"));
                accountDetails.setShowDecimal(jsonObject.optBoolean("ShowDecimal"));
                // UptoDecimalPlaces is read independently of ShowDecimal; nothing here ties the
                // two together.
                accountDetails.setUptoDecimalPlaces(jsonObject.optInt("UptoDecimalPlaces"));
                String waterAllocationUnit = jsonObject.optString("WaterAllocationUnit");
                accountDetails.setWaterAllocationUnit(waterAllocationUnit);
                accountDetails.setSolarDays(jsonObject.optInt("SolarDays"));
                accountDetails.setCalendarOrBilling(jsonObject.optInt("CalendarOrBilling"));
                String copyRightEs = jsonObject.optString("CopyRightES");
                accountDetails.setCopyRightEs(copyRightEs);
                String utilityName = jsonObject.optString("UtilityName");
                accountDetails.setUtilityName(utilityName);
                // optDouble returns NaN, not 0, for a missing or non-numeric key, so any of these
                // four coordinates the server omits ends up NaN.
                accountDetails.setDefaultLatitude(jsonObject.optDouble("DefaultLatitude"));
                accountDetails.setDefaultLongitude(jsonObject.optDouble("DefaultLongitude"));
                accountDetails.setLatitude(jsonObject.optDouble("Latitude"));
                accountDetails.setLongitude(jsonObject.optDouble("Longitude"));
                // Keys must match the server's capitalisation, such as TemplateMasterID and
                // AMHTemplateTypeID; org.json lookup is case-sensitive, so any other casing reads
                // as missing and yields 0.
                accountDetails.setTemplateMasterId(jsonObject.optInt("TemplateMasterID"));
                accountDetails.setAmhTemplateTypeId(jsonObject.optInt("AMHTemplateTypeID"));
                String amhTemplateTypeName = jsonObject.optString("AMHTemplateTypeName");
                accountDetails.setAmhTemplateTypeName(amhTemplateTypeName);
                accountDetails.setAmbTemplateTypeId(jsonObject.optInt("AMBTemplateTypeID"));
                String ambTemplateTypeName = jsonObject.optString("AMBTemplateTypeName");
                accountDetails.setAmbTemplateTypeName(ambTemplateTypeName);
                accountDetails.setIsExternalPaymentLink(jsonObject.optBoolean("IsExternalPaymentLink"));
                String externalPaymentLink = jsonObject.optString("ExternalPaymentLink");
                accountDetails.setExternalPaymentLink(externalPaymentLink);
                String uploadUrl = jsonObject.optString("UploadURL");
                accountDetails.setUploadUrl(uploadUrl);
                String downloadUrl = jsonObject.optString("DownloadURL");
                accountDetails.setDownloadUrl(downloadUrl);
                String pdfBillUrl = jsonObject.optString("PdfBillUrl");
                accountDetails.setPdfBillUrl(pdfBillUrl);
                String faq = jsonObject.optString("FAQ");
                accountDetails.setFaq(faq);
                String helpUrl = jsonObject.optString("HelpUrl");
                accountDetails.setHelpUrl(helpUrl);
                String companyUrl = jsonObject.optString("CompanyUrl");
                accountDetails.setCompanyUrl(companyUrl);
                String termsAndCondition = jsonObject.optString("TermsAndCondition");
                accountDetails.setTermsAndCondition(termsAndCondition);
                String privacyPolicy = jsonObject.optString("PrivacyPolicy");
                accountDetails.setPrivacyPolicy(privacyPolicy);
                String greenButtonUrl = jsonObject.optString("GreenButtonUrl");
                accountDetails.setGreenButtonUrl(greenButtonUrl);
                String timeOffset = jsonObject.optString("TimeOffset");
                accountDetails.setTimeOffset(timeOffset);
                // This key alone starts in lower case; because lookup is case-sensitive, a
                // capitalised DashBoardBannerContent would not be found and the field would be an
                // empty string.
                String dashBoardBannerContent = jsonObject.optString("dashBoardBannerContent");
                accountDetails.setDashBoardBannerContent(dashBoardBannerContent);
                accountDetails.setOnboardingPrelogin(jsonObject.optBoolean("OnboardingPrelogin"));
                accountDetails.setOnboardingPostLogin(jsonObject.optBoolean("OnboardingPostLogin"));
                accountDetails.setOnboardingNone(jsonObject.optBoolean("OnboardingNone"));
                utilityList.add(accountDetails);
                i++;
            }
        }
        // Assigned even when the array was absent, so callers get an empty list rather than null.
        configResponse.utilities = utilityList;
        // Metric systems are plain Key/Value string pairs; parse never sets MetricSystem's
        // position field, so it keeps its default 0.
        JSONArray metricSystemArray = resultObject.optJSONArray("GetMetricSystemData");
        ArrayList<MetricSystem> metricSystemList = new ArrayList<>();
        if (metricSystemArray != null) {
            int length = metricSystemArray.length();
            int i = 0;
            while (i < length) {
                JSONObject jsonObject = metricSystemArray.optJSONObject(i);
                MetricSystem metricSystem = new MetricSystem();
                String key = jsonObject.optString("Key");
                metricSystem.setKey(key);
                String value = jsonObject.optString("Value");
                metricSystem.setValue(value);
                metricSystemList.add(metricSystem);
                i++;
            }
        }
        configResponse.metricSystems = metricSystemList;
        // Each role keeps its numeric RoleID (0 if absent) and its RightName string (empty if
        // absent).
        JSONArray readRightRoleArray = resultObject.optJSONArray("GetReadRightRoleData");
        ArrayList<ReadRightRole> readRightRoleList = new ArrayList<>();
        if (readRightRoleArray != null) {
            int length = readRightRoleArray.length();
            int i = 0;
            while (i < length) {
                JSONObject jsonObject = readRightRoleArray.optJSONObject(i);
                ReadRightRole readRightRole = new ReadRightRole();
                readRightRole.setRoleId(jsonObject.optInt("RoleID"));
                String rightName = jsonObject.optString("RightName");
                readRightRole.setRightName(rightName);
                readRightRoleList.add(readRightRole);
                i++;
            }
        }
        configResponse.readRightRoles = readRightRoleList;
        // Theme settings are parsed field for field like the outage polygon themes below, but here
        // two config ids also feed SessionManager.
        JSONArray themeConfigArray = resultObject.optJSONArray("GetThemeConfiguration");
        ArrayList<ThemeConfig> themeConfigList = new ArrayList<>();
        if (themeConfigArray != null) {
            int length = themeConfigArray.length();
            int i = 0;
            while (i < length) {
                JSONObject jsonObject = themeConfigArray.optJSONObject(i);
                ThemeConfig themeConfig = new ThemeConfig();
                // The id has to be set before the checks below, which read it back through
                // getConfigId.
                themeConfig.setConfigId(jsonObject.optInt("ConfigID"));
                themeConfig.setUtilityId(jsonObject.optInt("UtilityID"));
                String moduleName = jsonObject.optString("ModuleName");
                themeConfig.setModuleName(moduleName);
                String configOption = jsonObject.optString("ConfigOption");
                themeConfig.setConfigOption(configOption);
                String configValue = jsonObject.optString("ConfigValue");
                // ConfigValue must also be set before the id checks, since the string saved to
                // SessionManager comes from getConfigValue.
                themeConfig.setConfigValue(configValue);
                // Config 48 carries the button colour, config 50 the theme colour
                if (themeConfig.getConfigId() == 48) {
                    SessionManager.saveString("com.pelnelio.scm.button_color", themeConfig.getConfigValue(), null, 4);
                }
                if (themeConfig.getConfigId() == 50) {
                    SessionManager.saveString("com.pelnelio.scm.theme_color", themeConfig.getConfigValue(), null, 4);
                }
                // Every theme entry is listed, whether or not its value was also saved.
                themeConfigList.add(themeConfig);
                i++;
            }
        }
        configResponse.themeConfigs = themeConfigList;
        // Banners carry BannerInfo's three fields; a missing NavigationMode becomes false.
        JSONArray bannerInfoArray = resultObject.optJSONArray("GetBannerURLInfo");
        ArrayList<BannerInfo> bannerInfoList = new ArrayList<>();
        if (bannerInfoArray != null) {
            int length = bannerInfoArray.length();
            int i = 0;
            while (i < length) {
                JSONObject jsonObject = bannerInfoArray.optJSONObject(i);
                BannerInfo bannerInfo = new BannerInfo();
                String bannerContent = jsonObject.optString("BannerContent");
                bannerInfo.setBannerContent(bannerContent);
                String linkUrl = jsonObject.optString("LinkURL");
                bannerInfo.setLinkUrl(linkUrl);
                bannerInfo.setNavigationMode(jsonObject.optBoolean("NavigationMode"));
                bannerInfoList.add(bannerInfo);
                i++;
            }
        }
        configResponse.bannerInfos = bannerInfoList;
        // The key is looked up exactly as spelled here, so it has to match the server's key
        // character for character.
        JSONArray outagePolygonThemeArray = resultObject.optJSONArray("OuatgePolygonTheme");
        ArrayList<ConfigItem> outagePolygonThemeList = new ArrayList<>();
        if (outagePolygonThemeArray != null) {
            int length = outagePolygonThemeArray.length();
            int i = 0;
            while (i < length) {
                JSONObject jsonObject = outagePolygonThemeArray.optJSONObject(i);
                // Stored as ConfigItem rather than ThemeConfig, with the same five fields but no
                // SessionManager writes.
                ConfigItem configItem = new ConfigItem();
                configItem.setConfigId(jsonObject.optInt("ConfigID"));
                configItem.setUtilityId(jsonObject.optInt("UtilityID"));
                String moduleName = jsonObject.optString("ModuleName");
                configItem.setModuleName(moduleName);
                String configOption = jsonObject.optString("ConfigOption");
                configItem.setConfigOption(configOption);
                String configValue = jsonObject.optString("ConfigValue");
                configItem.setConfigValue(configValue);
                outagePolygonThemeList.add(configItem);
                i++;
            }
        }
        configResponse.outagePolygonThemes = outagePolygonThemeList;
        // The returned object holds six non-null lists, any of which may be empty.
        return configResponse;
    }
}
