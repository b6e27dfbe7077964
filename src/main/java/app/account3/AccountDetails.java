/*
 * Holds account and utility configuration that Gson reads from JSON. Gson matches each key named
 * in a @SerializedName annotation to the field beneath it, so the JSON key, not the Java field
 * name, is what has to line up with the data. Every String field starts as "" and each number or
 * flag starts at Java's default, and that is what a caller sees for any key the JSON leaves out.
 * After parsing, the object is a plain mutable holder: each getter returns its field as stored,
 * and each setter overwrites it without checks, so reads and writes can come in any order.
 */
package app.account3;

import com.google.gson.annotations.SerializedName;

public final class AccountDetails {
    /**
     * The class declares no constructor, so Gson uses the implicit no-arg one and these ""
     * initializers run before parsing. A key absent from the JSON leaves "" in place, but a key
     * sent as an explicit JSON null replaces it with null, so callers of the String getters can
     * still get null.
     */
    @SerializedName("Logo")
    private String logo = "";

    @SerializedName("CopyRight")
    private String copyRight = "";

    @SerializedName("CopyRightES")
    private String copyRightEs = "";

    /**
     * The phone and email values for both contact groups are kept as raw text. Nothing here checks
     * their format, so "" means the key was missing and any other text passes through unchanged.
     */
    @SerializedName("CustomerServiceNumber")
    private String customerServiceNumber = "";

    @SerializedName("CustomerServiceEmail")
    private String customerServiceEmail = "";

    @SerializedName("BillingEnquiriesNumber")
    private String billingEnquiriesNumber = "";

    @SerializedName("BillingEnquiriesEmail")
    private String billingEnquiriesEmail = "";

    @SerializedName("Facebook")
    private String facebook = "";

    @SerializedName("Twitter")
    private String twitter = "";

    @SerializedName("Youtube")
    private String youtube = "";

    @SerializedName("RegistrationTermCond")
    private String registrationTermCond = "";

    @SerializedName("RegistrationPrivacyPol")
    private String registrationPrivacyPol = "";

    /**
     * DefaultLoginPage and CompareChartType are plain strings, not enums, so whatever value
     * arrives is stored as is and must be checked by the code that reads it.
     */
    @SerializedName("DefaultLoginPage")
    private String defaultLoginPage = "";

    @SerializedName("CompareChartType")
    private String compareChartType = "";

    @SerializedName("WaterAllocationUnit")
    private String waterAllocationUnit = "";

    @SerializedName("UtilityName")
    private String utilityName = "";

    /**
     * The AMH and AMB template types each have a name here and a numeric id further down. Gson
     * fills each one from its own key, so nothing keeps a name consistent with its id.
     */
    @SerializedName("AMHTemplateTypeName")
    private String amhTemplateTypeName = "";

    @SerializedName("AMBTemplateTypeName")
    private String ambTemplateTypeName = "";

    /**
     * Each external link string has a matching boolean flag declared below, such as
     * IsExternalPaymentLink. They are separate keys, so a link can be non-empty while its flag is
     * false, or the other way round.
     */
    @SerializedName("ExternalPaymentLink")
    private String externalPaymentLink = "";

    @SerializedName("ExternalPowerRateLink")
    private String externalPowerRateLink = "";

    @SerializedName("ExternalWaterRateLink")
    private String externalWaterRateLink = "";

    @SerializedName("ExternalGasRateLink")
    private String externalGasRateLink = "";

    /**
     * The keys UploadURL and DownloadURL keep upper-case "URL" while the fields use "Url".
     * Renaming the Java field does not affect matching, but editing the annotation text does.
     */
    @SerializedName("UploadURL")
    private String uploadUrl = "";

    @SerializedName("DownloadURL")
    private String downloadUrl = "";

    @SerializedName("PdfBillUrl")
    private String pdfBillUrl = "";

    /**
     * Gson matches key names case-sensitively, so only "FAQ" in exactly this form fills the
     * lower-case faq field.
     */
    @SerializedName("FAQ")
    private String faq = "";

    @SerializedName("HelpUrl")
    private String helpUrl = "";

    @SerializedName("CompanyUrl")
    private String companyUrl = "";

    @SerializedName("TermsAndCondition")
    private String termsAndCondition = "";

    @SerializedName("PrivacyPolicy")
    private String privacyPolicy = "";

    @SerializedName("GreenButtonUrl")
    private String greenButtonUrl = "";

    /**
     * TimeOffset is stored as text, not as a number, so turning it into an offset is up to whoever
     * reads it; a missing key leaves "".
     */
    @SerializedName("TimeOffset")
    private String timeOffset = "";

    /**
     * Unlike the other keys, this one starts with a lower-case letter. Because matching is
     * case-sensitive, a JSON key spelled "DashBoardBannerContent" would leave this field at "".
     */
    @SerializedName("dashBoardBannerContent")
    private String dashBoardBannerContent = "";

    /**
     * IMonthlyBudgetMaxLimit and MonthlyBudgetMaxLimit (declared further down) are two distinct
     * keys bound to two distinct ints. Each stays 0 when its own key is missing, whatever the
     * other holds.
     */
    @SerializedName("IMonthlyBudgetMaxLimit")
    private int iMonthlyBudgetMaxLimit;

    /**
     * ShowDecimal and UptoDecimalPlaces are read independently, so uptoDecimalPlaces can be, say,
     * 2 while showDecimal is false. They default to false and 0.
     */
    @SerializedName("ShowDecimal")
    private boolean showDecimal;

    @SerializedName("UptoDecimalPlaces")
    private int uptoDecimalPlaces;

    @SerializedName("SolarDays")
    private int solarDays;

    /**
     * CalendarOrBilling, ChartOrientation and EmailOption are bare ints with no range enforced
     * here; a missing key yields 0.
     */
    @SerializedName("CalendarOrBilling")
    private int calendarOrBilling;

    /**
     * Both coordinate pairs default to 0.0 when absent. No presence flag is kept, so a missing
     * coordinate cannot be told apart from a real value of 0.0.
     */
    @SerializedName("DefaultLatitude")
    private double defaultLatitude;

    @SerializedName("DefaultLongitude")
    private double defaultLongitude;

    @SerializedName("Latitude")
    private double latitude;

    @SerializedName("Longitude")
    private double longitude;

    /**
     * The id keys spell "ID" in capitals, as in TemplateMasterID, while the Java names use "Id";
     * only the annotation text matters for parsing.
     */
    @SerializedName("TemplateMasterID")
    private int templateMasterId;

    @SerializedName("AMHTemplateTypeID")
    private int amhTemplateTypeId;

    @SerializedName("AMBTemplateTypeID")
    private int ambTemplateTypeId;

    /**
     * Boolean fields named with an "is" prefix keep it in their accessors, so this one is read
     * through isExternalPaymentLink() and written through setIsExternalPaymentLink(). Gson sets
     * the field directly and ignores these method names.
     */
    @SerializedName("IsExternalPaymentLink")
    private boolean isExternalPaymentLink;

    /**
     * UtilityId and the earlier UtilityName come from separate keys, so one can be filled while
     * the other keeps its default.
     */
    @SerializedName("UtilityId")
    private int utilityId;

    /**
     * The three onboarding flags are separate booleans, each false when missing. Nothing here
     * makes them exclusive, so any number of them, including none, can be true.
     */
    @SerializedName("OnboardingPrelogin")
    private boolean onboardingPrelogin;

    @SerializedName("OnboardingPostLogin")
    private boolean onboardingPostLogin;

    @SerializedName("OnboardingNone")
    private boolean onboardingNone;

    @SerializedName("ChartOrientation")
    private int chartOrientation;

    @SerializedName("IsExternalPowerRateLink")
    private boolean isExternalPowerRateLink;

    @SerializedName("IsExternalWaterRateLink")
    private boolean isExternalWaterRateLink;

    @SerializedName("IsExternalGasRateLink")
    private boolean isExternalGasRateLink;

    /**
     * Unlike the other IsExternal flags, this one has no link string beside it.
     */
    @SerializedName("IsExternalCrashLog")
    private boolean isExternalCrashLog;

    @SerializedName("EmailOption")
    private int emailOption;

    @SerializedName("IsModernStyle")
    private boolean isModernStyle;

    @SerializedName("MonthlyBudgetMaxLimit")
    private int monthlyBudgetMaxLimit;

    @SerializedName("NetUsageInversion")
    private boolean netUsageInversion;

    /**
     * Like the other String getters, this can return null only if a setter was given null or the
     * JSON held an explicit null for the key.
     */
    public final String getGreenButtonUrl() {
        return this.greenButtonUrl;
    }

    /**
     * Accepts any int, negatives included; no range check is made.
     */
    public final void setEmailOption(int emailOption) {
        this.emailOption = emailOption;
    }

    public final String getHelpUrl() {
        return this.helpUrl;
    }

    public final void setIsExternalCrashLog(boolean isExternalCrashLog) {
        this.isExternalCrashLog = isExternalCrashLog;
    }

    /**
     * Returns the value of the IMonthlyBudgetMaxLimit key. The similarly named
     * getMonthlyBudgetMaxLimit() reads a different field.
     */
    public final int getIMonthlyBudgetMaxLimit() {
        return this.iMonthlyBudgetMaxLimit;
    }

    public final void setExternalGasRateLink(String externalGasRateLink) {
        this.externalGasRateLink = externalGasRateLink;
    }

    public final double getLatitude() {
        return this.latitude;
    }

    public final void setIsExternalGasRateLink(boolean isExternalGasRateLink) {
        this.isExternalGasRateLink = isExternalGasRateLink;
    }

    public final String getLogo() {
        return this.logo;
    }

    public final void setExternalPaymentLink(String externalPaymentLink) {
        this.externalPaymentLink = externalPaymentLink;
    }

    public final double getLongitude() {
        return this.longitude;
    }

    public final void setIsExternalPaymentLink(boolean isExternalPaymentLink) {
        this.isExternalPaymentLink = isExternalPaymentLink;
    }

    /**
     * Returns the MonthlyBudgetMaxLimit value, which has no link to what
     * getIMonthlyBudgetMaxLimit() returns.
     */
    public final int getMonthlyBudgetMaxLimit() {
        return this.monthlyBudgetMaxLimit;
    }

    public final void setExternalPowerRateLink(String externalPowerRateLink) {
        this.externalPowerRateLink = externalPowerRateLink;
    }

    public final boolean isNetUsageInversion() {
        return this.netUsageInversion;
    }

    public final void setIsExternalPowerRateLink(boolean isExternalPowerRateLink) {
        this.isExternalPowerRateLink = isExternalPowerRateLink;
    }

    public final boolean isOnboardingNone() {
        return this.onboardingNone;
    }

    public final void setExternalWaterRateLink(String externalWaterRateLink) {
        this.externalWaterRateLink = externalWaterRateLink;
    }

    public final boolean isOnboardingPostLogin() {
        return this.onboardingPostLogin;
    }

    public final void setIsExternalWaterRateLink(boolean isExternalWaterRateLink) {
        this.isExternalWaterRateLink = isExternalWaterRateLink;
    }

    /**
     * The name reads "Prelogin" while its counterpart reads "PostLogin"; the two methods do not
     * mirror each other's spelling.
     */
    public final boolean isOnboardingPrelogin() {
        return this.onboardingPrelogin;
    }

    public final void setFaq(String faq) {
        this.faq = faq;
    }

    public final String getPdfBillUrl() {
        return this.pdfBillUrl;
    }

    public final void setFacebook(String facebook) {
        this.facebook = facebook;
    }

    public final String getPrivacyPolicy() {
        return this.privacyPolicy;
    }

    public final void setGreenButtonUrl(String greenButtonUrl) {
        this.greenButtonUrl = greenButtonUrl;
    }

    public final String getRegistrationPrivacyPol() {
        return this.registrationPrivacyPol;
    }

    public final void setHelpUrl(String helpUrl) {
        this.helpUrl = helpUrl;
    }

    public final String getRegistrationTermCond() {
        return this.registrationTermCond;
    }

    /**
     * Writes only this field and leaves monthlyBudgetMaxLimit as it was.
     */
    public final void setIMonthlyBudgetMaxLimit(int iMonthlyBudgetMaxLimit) {
        this.iMonthlyBudgetMaxLimit = iMonthlyBudgetMaxLimit;
    }

    public final boolean isShowDecimal() {
        return this.showDecimal;
    }

    /**
     * Changes only latitude; defaultLatitude keeps its parsed value.
     */
    public final void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public final int getSolarDays() {
        return this.solarDays;
    }

    public final int getTemplateMasterId() {
        return this.templateMasterId;
    }

    /**
     * The setters store the reference as given and do not turn null back into "", so passing null
     * removes the "" default for that field.
     */
    public final void setLogo(String logo) {
        this.logo = logo;
    }

    public final void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public final String getTermsAndCondition() {
        return this.termsAndCondition;
    }

    public final void setIsModernStyle(boolean isModernStyle) {
        this.isModernStyle = isModernStyle;
    }

    /**
     * Returns the offset text exactly as received, with no parsing.
     */
    public final String getTimeOffset() {
        return this.timeOffset;
    }

    public final void setMonthlyBudgetMaxLimit(int monthlyBudgetMaxLimit) {
        this.monthlyBudgetMaxLimit = monthlyBudgetMaxLimit;
    }

    public final String getTwitter() {
        return this.twitter;
    }

    public final void setNetUsageInversion(boolean netUsageInversion) {
        this.netUsageInversion = netUsageInversion;
    }

    public final String getUploadUrl() {
        return this.uploadUrl;
    }

    public final void setOnboardingNone(boolean onboardingNone) {
        this.onboardingNone = onboardingNone;
    }

    /**
     * Returns the raw count without checking it against isShowDecimal().
     */
    public final int getUptoDecimalPlaces() {
        return this.uptoDecimalPlaces;
    }

    public final void setOnboardingPostLogin(boolean onboardingPostLogin) {
        this.onboardingPostLogin = onboardingPostLogin;
    }

    public final int getUtilityId() {
        return this.utilityId;
    }

    public final void setOnboardingPrelogin(boolean onboardingPrelogin) {
        this.onboardingPrelogin = onboardingPrelogin;
    }

    public final String getUtilityName() {
        return this.utilityName;
    }

    public final void setPdfBillUrl(String pdfBillUrl) {
        this.pdfBillUrl = pdfBillUrl;
    }

    public final String getWaterAllocationUnit() {
        return this.waterAllocationUnit;
    }

    public final void setPrivacyPolicy(String privacyPolicy) {
        this.privacyPolicy = privacyPolicy;
    }

    public final int getAmbTemplateTypeId() {
        return this.ambTemplateTypeId;
    }

    public final String getYoutube() {
        return this.youtube;
    }

    public final void setRegistrationPrivacyPol(String registrationPrivacyPol) {
        this.registrationPrivacyPol = registrationPrivacyPol;
    }

    public final String getAmbTemplateTypeName() {
        return this.ambTemplateTypeName;
    }

    /**
     * Because the field itself starts with "is", this getter has the same name as the field it
     * returns.
     */
    public final boolean isExternalCrashLog() {
        return this.isExternalCrashLog;
    }

    public final void setRegistrationTermCond(String registrationTermCond) {
        this.registrationTermCond = registrationTermCond;
    }

    public final boolean isExternalGasRateLink() {
        return this.isExternalGasRateLink;
    }

    public final void setShowDecimal(boolean showDecimal) {
        this.showDecimal = showDecimal;
    }

    public final int getAmhTemplateTypeId() {
        return this.amhTemplateTypeId;
    }

    public final String getAmhTemplateTypeName() {
        return this.amhTemplateTypeName;
    }

    /**
     * Returns only the flag; the link text comes from getExternalPaymentLink().
     */
    public final boolean isExternalPaymentLink() {
        return this.isExternalPaymentLink;
    }

    public final void setSolarDays(int solarDays) {
        this.solarDays = solarDays;
    }

    public final boolean isExternalPowerRateLink() {
        return this.isExternalPowerRateLink;
    }

    public final void setTemplateMasterId(int templateMasterId) {
        this.templateMasterId = templateMasterId;
    }

    public final boolean isExternalWaterRateLink() {
        return this.isExternalWaterRateLink;
    }

    public final void setTermsAndCondition(String termsAndCondition) {
        this.termsAndCondition = termsAndCondition;
    }

    public final boolean isModernStyle() {
        return this.isModernStyle;
    }

    public final void setTimeOffset(String timeOffset) {
        this.timeOffset = timeOffset;
    }

    public final void setAmbTemplateTypeId(int ambTemplateTypeId) {
        this.ambTemplateTypeId = ambTemplateTypeId;
    }

    public final void setTwitter(String twitter) {
        this.twitter = twitter;
    }

    public final void setAmbTemplateTypeName(String ambTemplateTypeName) {
        this.ambTemplateTypeName = ambTemplateTypeName;
    }

    public final void setUploadUrl(String uploadUrl) {
        this.uploadUrl = uploadUrl;
    }

    public final void setAmhTemplateTypeId(int amhTemplateTypeId) {
        this.amhTemplateTypeId = amhTemplateTypeId;
    }

    public final void setUptoDecimalPlaces(int uptoDecimalPlaces) {
        this.uptoDecimalPlaces = uptoDecimalPlaces;
    }

    public final void setAmhTemplateTypeName(String amhTemplateTypeName) {
        this.amhTemplateTypeName = amhTemplateTypeName;
    }

    public final void setUtilityId(int utilityId) {
        this.utilityId = utilityId;
    }

    public final String getCopyRight() {
        return this.copyRight;
    }

    public final String getCopyRightEs() {
        return this.copyRightEs;
    }

    public final String getBillingEnquiriesEmail() {
        return this.billingEnquiriesEmail;
    }

    public final void setBillingEnquiriesEmail(String billingEnquiriesEmail) {
        this.billingEnquiriesEmail = billingEnquiriesEmail;
    }

    public final void setUtilityName(String utilityName) {
        this.utilityName = utilityName;
    }

    public final String getCustomerServiceEmail() {
        return this.customerServiceEmail;
    }

    public final String getBillingEnquiriesNumber() {
        return this.billingEnquiriesNumber;
    }

    public final void setBillingEnquiriesNumber(String billingEnquiriesNumber) {
        this.billingEnquiriesNumber = billingEnquiriesNumber;
    }

    public final void setWaterAllocationUnit(String waterAllocationUnit) {
        this.waterAllocationUnit = waterAllocationUnit;
    }

    public final int getCalendarOrBilling() {
        return this.calendarOrBilling;
    }

    public final void setCalendarOrBilling(int calendarOrBilling) {
        this.calendarOrBilling = calendarOrBilling;
    }

    public final void setYoutube(String youtube) {
        this.youtube = youtube;
    }

    public final String getCustomerServiceNumber() {
        return this.customerServiceNumber;
    }

    public final String getDashBoardBannerContent() {
        return this.dashBoardBannerContent;
    }

    public final int getChartOrientation() {
        return this.chartOrientation;
    }

    public final void setChartOrientation(int chartOrientation) {
        this.chartOrientation = chartOrientation;
    }

    public final String getCompanyUrl() {
        return this.companyUrl;
    }

    public final void setCompanyUrl(String companyUrl) {
        this.companyUrl = companyUrl;
    }

    /**
     * Reads DefaultLatitude, which is separate from the value getLatitude() returns.
     */
    public final double getDefaultLatitude() {
        return this.defaultLatitude;
    }

    public final String getCompareChartType() {
        return this.compareChartType;
    }

    public final void setCompareChartType(String compareChartType) {
        this.compareChartType = compareChartType;
    }

    public final String getDefaultLoginPage() {
        return this.defaultLoginPage;
    }

    public final double getDefaultLongitude() {
        return this.defaultLongitude;
    }

    public final String getDownloadUrl() {
        return this.downloadUrl;
    }

    public final int getEmailOption() {
        return this.emailOption;
    }

    public final void setCopyRight(String copyRight) {
        this.copyRight = copyRight;
    }

    public final void setCopyRightEs(String copyRightEs) {
        this.copyRightEs = copyRightEs;
    }

    public final void setCustomerServiceEmail(String customerServiceEmail) {
        this.customerServiceEmail = customerServiceEmail;
    }

    public final void setCustomerServiceNumber(String customerServiceNumber) {
        this.customerServiceNumber = customerServiceNumber;
    }

    public final String getExternalGasRateLink() {
        return this.externalGasRateLink;
    }

    public final String getExternalPaymentLink() {
        return this.externalPaymentLink;
    }

    public final void setDashBoardBannerContent(String dashBoardBannerContent) {
        this.dashBoardBannerContent = dashBoardBannerContent;
    }

    public final String getExternalPowerRateLink() {
        return this.externalPowerRateLink;
    }

    public final void setDefaultLatitude(double defaultLatitude) {
        this.defaultLatitude = defaultLatitude;
    }

    public final String getExternalWaterRateLink() {
        return this.externalWaterRateLink;
    }

    public final void setDefaultLoginPage(String defaultLoginPage) {
        this.defaultLoginPage = defaultLoginPage;
    }

    public final String getFaq() {
        return this.faq;
    }

    public final void setDefaultLongitude(double defaultLongitude) {
        this.defaultLongitude = defaultLongitude;
    }

    public final String getFacebook() {
        return this.facebook;
    }

    /**
     * Like the other setters, this overwrites the parsed value, and a later read returns whatever
     * was set last.
     */
    public final void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }
}
