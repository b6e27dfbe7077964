/*
 * Holds one account row of the logged-in user. fromJson copies the login response's keys into
 * String fields, encrypts the account number, and keeps the raw object plus token aliases for the
 * login screen. isGuest, isUnavailable and isCommercial work out the kind of account from the
 * stored codes on every call. getAccountNumber decrypts the stored number. Several setters come in
 * two spellings that write the same field, so either name works.
 */
package maintenance;

import org.json.JSONObject;

import app.common.ViewUtilsKt;

/**
 * The logged-in user as stored in the Room table LogInUserTable (one row per account of the user,
 * key UI + AN). Filled from the login response ("Table" rows of ValidateUserLogin) by fromJson and
 * read back by app.task.QueryTask / LoadDataTask. The account number (AN) is stored encrypted, as
 * LoadDataTask looks rows up by the encrypted number.
 */
public final class UserAccount {
    /**
     * Holds UserID. It is one half of the row key together with an, and both getUserId and
     * getLoginId return it.
     */
    public String ui = "";
    public String name = "";
    public String addressId = "";
    public String address = "";
    public String utilityPackages = "";
    public String swipScreen = "";
    /**
     * fromJson stores this number encrypted. The setters store exactly what they are given, so
     * they need an already encrypted value for lookups by encrypted number to match.
     */
    public String an = "";
    /**
     * Holds TokenValue, which fromJson also copies into authToken.
     */
    public String tv = "";
    public String meterType = "";
    public String homeInfoStatus = "";
    public String languageCode = "";
    /**
     * Holds LoginToken, which fromJson also copies into loginToken.
     */
    public String lt = "";
    /**
     * Holds SessionToken, which fromJson also copies into sessionToken.
     */
    public String st = "";
    public String isEnableHideShow = "";
    public String customerType = "";
    public String isShowGallon = "";
    public String isShowHcf = "";
    public String paymentMode = "";
    /** "0" for a prepaid account, whose payment is a recharge. */
    public String prepayFlag = "";
    public String emailId = "";
    public String isDefaultAccount = "";
    public String timeOffset = "";
    public String cityName = "";
    public String utilityAccountNumber = "";
    public String timeZone = "";
    public String templateTypeIdHomeBusiness = "";
    public String customerNo = "";
    public String customerTypeDesc = "";
    public String defaultPaymentType = "";
    public String accountId = "";
    public String isExternalPowerRateLink = "";
    public String isExternalWaterRateLink = "";
    public String isExternalGasRateLink = "";
    public String isExternalPaymentLink = "";
    public String dashboardView = "";
    public String thermostatVersion = "";
    public String externalPowerRateLink = "";
    public String externalWaterRateLink = "";
    public String externalGasRateLink = "";
    public String externalPaymentLink = "";
    /**
     * RoleID as text. isGuest trims it before comparing, so " 1 " still counts as the account
     * holder.
     */
    public String roleId = "";
    /**
     * False when IsModernStyle is missing or cannot be read as a boolean. optBoolean also accepts
     * the strings "true" and "false".
     */
    public boolean isModernStyle;
    public String firstName = "";
    public String lastName = "";
    public String primeryContactNumber = "";
    public String alternateContactNumber = "";
    public String userName = "";
    /**
     * Kept as received. isUnavailable accepts "true" in any letter case, or "1".
     */
    public String isCollective = "";
    public String bpNumber = "";
    public boolean paperlessBill;
    public boolean isCashOnly;
    public String encryptionKeys = "";
    public String paymentConfig = "";
    public String moduleIdHomeBusiness = "";
    public String uptoDecimalPlaces = "";
    public String isCsrFirstLogin = "";
    public String stateName = "";
    public String countryName = "";
    /**
     * fromJson never sets this field, so it stays null unless assigned directly.
     */
    public String platform;

    // Login result: the account row as received (kept as KEY_LOGIN_DATA_DATA) and the values the
    // login screen reads from it.
    public JSONObject loginDetails;
    /**
     * These aliases are filled once at the end of fromJson. Setting lt, st, tv or customerNo
     * afterwards does not update them.
     */
    public String loginToken = "";
    public String sessionToken = "";
    public String authToken = "";
    public String customerId = "";
    public String mustChangePassword = "";
    public String profileCompleted = "";
    /**
     * Read with a true default, unlike paperlessBill and isCashOnly, which default to false.
     */
    public boolean mfaVerified;

    /**
     * Builds the row from one login account object; a missing key gives "" (false for flags).
     */
    public static UserAccount fromJson(JSONObject json) {
        // optString returns "" for a missing key and the text form of numbers and booleans, so 5
        // becomes "5". A JSON null gives the string "null".
        UserAccount account = new UserAccount();
        account.ui = json.optString("UserID");
        account.name = json.optString("Name");
        account.addressId = json.optString("AddressId");
        account.address = json.optString("Address");
        account.utilityPackages = json.optString("UtilityPackages");
        account.swipScreen = json.optString("SwipScreen");
        // The number is encrypted before it is stored, so the row matches lookups by encrypted
        // number. An absent key passes "" to encrypt.
        account.an = ViewUtilsKt.encrypt(json.optString("AccountNumber"));
        account.tv = json.optString("TokenValue");
        account.meterType = json.optString("MeterType");
        account.homeInfoStatus = json.optString("HomeInfoStatus");
        account.languageCode = json.optString("LanguageCode");
        account.lt = json.optString("LoginToken");
        account.st = json.optString("SessionToken");
        account.isEnableHideShow = json.optString("isEnableHideShow");
        account.customerType = json.optString("CustomerType");
        account.isShowGallon = json.optString("isShowGallon");
        // The JSON key here is isShowHCF, although the field is isShowHcf.
        account.isShowHcf = json.optString("isShowHCF");
        account.paymentMode = json.optString("PaymentMode");
        account.emailId = json.optString("EmailID");
        account.isDefaultAccount = json.optString("IsDefaultAccount");
        account.timeOffset = json.optString("TimeOffset");
        account.cityName = json.optString("CityName");
        account.utilityAccountNumber = json.optString("UtilityAccountNumber");
        account.timeZone = json.optString("TimeZone");
        // This key and ModuleId_HomeBusiness contain underscores, which the field names drop.
        account.templateTypeIdHomeBusiness = json.optString("TemplateTypeId_HomeBusiness");
        account.customerNo = json.optString("CustomerNo");
        account.customerTypeDesc = json.optString("CustomerTypeDesc");
        account.defaultPaymentType = json.optString("DefaultPaymentType");
        account.accountId = json.optString("AccountID");
        account.isExternalPowerRateLink = json.optString("IsExternalPowerRateLink");
        account.isExternalWaterRateLink = json.optString("IsExternalWaterRateLink");
        account.isExternalGasRateLink = json.optString("IsExternalGasRateLink");
        account.isExternalPaymentLink = json.optString("IsExternalPaymentLink");
        account.dashboardView = json.optString("DashboardView");
        account.thermostatVersion = json.optString("ThermostatVersion");
        account.externalPowerRateLink = json.optString("ExternalPowerRateLink");
        account.externalWaterRateLink = json.optString("ExternalWaterRateLink");
        account.externalGasRateLink = json.optString("ExternalGasRateLink");
        account.externalPaymentLink = json.optString("ExternalPaymentLink");
        account.roleId = json.optString("RoleID");
        // optBoolean gives false when the key is missing or the value is neither a boolean nor the
        // text true or false.
        account.isModernStyle = json.optBoolean("IsModernStyle");
        account.firstName = json.optString("FirstName");
        account.lastName = json.optString("LastName");
        account.primeryContactNumber = json.optString("PrimeryContactNumber");
        account.alternateContactNumber = json.optString("AlternateContactNumber");
        account.userName = json.optString("UserName");
        account.isCollective = json.optString("IsCollective");
        account.bpNumber = json.optString("BPNumber");
        account.paperlessBill = json.optBoolean("PaperlessBill");
        account.isCashOnly = json.optBoolean("IsCashOnly");
        // This key starts with a lowercase letter, unlike most keys in the response.
        account.encryptionKeys = json.optString("encryptionKeys");
        account.paymentConfig = json.optString("PaymentConfig");
        account.moduleIdHomeBusiness = json.optString("ModuleId_HomeBusiness");
        account.uptoDecimalPlaces = json.optString("UptoDecimalPlaces");
        account.isCsrFirstLogin = json.optString("IsCSRFirstLogin");
        account.stateName = json.optString("StateName");
        account.countryName = json.optString("CountryName");
        // The object is stored by reference, so the caller's JSONObject and this field are the
        // same object, and later changes to one show in the other.
        account.loginDetails = json;
        // The aliases copy fields that were already read, so at this point each equals its source.
        account.loginToken = account.lt;
        account.sessionToken = account.st;
        account.authToken = account.tv;
        // customerId takes the CustomerNo value, not AccountID.
        account.customerId = account.customerNo;
        // Both flags stay as the text received, such as "true" or "1".
        account.mustChangePassword = json.optString("MustChangePassword");
        account.profileCompleted = json.optString("IsProfileCompleted");
        // A login answer without the flag counts as verified.
        account.mfaVerified = json.optBoolean("IsMFAVerified", true);
        return account;
    }

    /**
     * A guest user, invited by the account holder with a guest role: any role other than the
     * account holder's role 1. A user without a role is the account holder.
     */
    public final boolean isGuest() {
        // Trimming first makes a blank roleId count as having no role. Example: "2" is a guest; "
        // 1 ", "" and null are not.
        String role = this.roleId == null ? "" : this.roleId.trim();
        return !role.isEmpty() && !"1".equals(role);
    }

    /**
     * The account's own bill is not available: a collective account (IsCollective "true" or "1"),
     * billed through its collective account, so home shows the comparison and Pay bill opens usage.
     */
    public final boolean isUnavailable() {
        // Examples: "TRUE" and "1" count as collective; "yes", "0" and null do not, since both
        // comparisons return false for null.
        return "true".equalsIgnoreCase(this.isCollective) || "1".equals(this.isCollective);
    }

    /** Business customers: every customer type except 1 and 8 (home). */
    public final boolean isCommercial() {
        // A null or empty customerType counts as commercial, because only the exact codes "1" and
        // "8" are excluded.
        return !"1".equals(this.customerType) && !"8".equals(this.customerType);
    }

    /**
     * Returns the UserID, the same value as getLoginId.
     */
    public final String getUserId() {
        return this.ui;
    }

    /** The platform the login was made from; not in the stored login row, so null there. */
    public final String getPlatform() {
        return this.platform;
    }

    /**
     * Reads the same field as getUserId.
     */
    public final String getLoginId() {
        return this.ui;
    }

    public final String getUserName() {
        return this.userName;
    }

    public final String getEmail() {
        return this.emailId;
    }

    /**
     * Returns the value read from PrimeryContactNumber.
     */
    public final String getPhone() {
        return this.primeryContactNumber;
    }

    public final String getBpNumber() {
        return this.bpNumber;
    }

    public final String getUtilityAccountNumber() {
        return this.utilityAccountNumber;
    }

    /**
     * Returns the customer type code, the same value isCommercial tests.
     */
    public final String getUserType() {
        return this.customerType;
    }

    /**
     * The account number in plain text (the row keeps it encrypted).
     */
    public final String getAccountNumber() {
        // Decrypts on every call; the plain number is never kept in the object.
        return ViewUtilsKt.decrypt(this.an);
    }

    /**
     * Returns the raw text; isUnavailable gives its interpreted meaning.
     */
    public final String isCollective() {
        return this.isCollective;
    }

    public final void setUserId(String ui) {
        this.ui = ui;
    }

    /**
     * Writes ui, the same as setUserId.
     */
    public final void setUI(String ui) {
        this.ui = ui;
    }

    public final void setName(String name) {
        this.name = name;
    }

    public final void setAddressId(String addressId) {
        this.addressId = addressId;
    }

    public final void setAddress(String address) {
        this.address = address;
    }

    public final void setUtilityPackages(String utilityPackages) {
        this.utilityPackages = utilityPackages;
    }

    public final void setSwipScreen(String swipScreen) {
        this.swipScreen = swipScreen;
    }

    /**
     * Stores the value without encrypting it. Since getAccountNumber decrypts, the value passed
     * here should already be encrypted.
     */
    public final void setAccountNumber(String an) {
        this.an = an;
    }

    /**
     * Same as setAccountNumber.
     */
    public final void setAN(String an) {
        this.an = an;
    }

    public final void setTv(String tv) {
        this.tv = tv;
    }

    /**
     * Same as setTv. authToken is not updated.
     */
    public final void setTV(String tv) {
        this.tv = tv;
    }

    public final void setMeterType(String meterType) {
        this.meterType = meterType;
    }

    public final void setHomeInfoStatus(String homeInfoStatus) {
        this.homeInfoStatus = homeInfoStatus;
    }

    public final void setLanguageCode(String languageCode) {
        this.languageCode = languageCode;
    }

    /**
     * Does not update loginToken, which fromJson filled once.
     */
    public final void setLt(String lt) {
        this.lt = lt;
    }

    /**
     * Same as setLt.
     */
    public final void setLT(String lt) {
        this.lt = lt;
    }

    /**
     * Does not update sessionToken.
     */
    public final void setSt(String st) {
        this.st = st;
    }

    /**
     * Same as setSt.
     */
    public final void setST(String st) {
        this.st = st;
    }

    public final void setIsEnableHideShow(String isEnableHideShow) {
        this.isEnableHideShow = isEnableHideShow;
    }

    /**
     * isCommercial reads this code on every call, so a change here takes effect at once.
     */
    public final void setCustomerType(String customerType) {
        this.customerType = customerType;
    }

    public final void setIsShowGallon(String isShowGallon) {
        this.isShowGallon = isShowGallon;
    }

    public final void setIsShowHcf(String isShowHcf) {
        this.isShowHcf = isShowHcf;
    }

    /**
     * Writes the same field as setIsShowHcf.
     */
    public final void setIsShowHCF(String isShowHcf) {
        this.isShowHcf = isShowHcf;
    }

    public final void setPaymentMode(String paymentMode) {
        this.paymentMode = paymentMode;
    }

    public final void setEmailId(String emailId) {
        this.emailId = emailId;
    }

    /**
     * Writes the same field as setEmailId; getEmail reads it.
     */
    public final void setEmailID(String emailId) {
        this.emailId = emailId;
    }

    public final void setIsDefaultAccount(String isDefaultAccount) {
        this.isDefaultAccount = isDefaultAccount;
    }

    public final void setTimeOffset(String timeOffset) {
        this.timeOffset = timeOffset;
    }

    public final void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public final void setUtilityAccountNumber(String utilityAccountNumber) {
        this.utilityAccountNumber = utilityAccountNumber;
    }

    public final void setTimeZone(String timeZone) {
        this.timeZone = timeZone;
    }

    public final void setTemplateTypeIdHomeBusiness(String templateTypeIdHomeBusiness) {
        this.templateTypeIdHomeBusiness = templateTypeIdHomeBusiness;
    }

    /**
     * Does not update customerId, which fromJson copied from this value.
     */
    public final void setCustomerNo(String customerNo) {
        this.customerNo = customerNo;
    }

    public final void setCustomerTypeDesc(String customerTypeDesc) {
        this.customerTypeDesc = customerTypeDesc;
    }

    public final void setDefaultPaymentType(String defaultPaymentType) {
        this.defaultPaymentType = defaultPaymentType;
    }

    public final void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    /**
     * Same as setAccountId.
     */
    public final void setAccountID(String accountId) {
        this.accountId = accountId;
    }

    public final void setIsExternalPowerRateLink(String isExternalPowerRateLink) {
        this.isExternalPowerRateLink = isExternalPowerRateLink;
    }

    public final void setIsExternalWaterRateLink(String isExternalWaterRateLink) {
        this.isExternalWaterRateLink = isExternalWaterRateLink;
    }

    public final void setIsExternalGasRateLink(String isExternalGasRateLink) {
        this.isExternalGasRateLink = isExternalGasRateLink;
    }

    public final void setIsExternalPaymentLink(String isExternalPaymentLink) {
        this.isExternalPaymentLink = isExternalPaymentLink;
    }

    public final void setDashboardView(String dashboardView) {
        this.dashboardView = dashboardView;
    }

    public final void setThermostatVersion(String thermostatVersion) {
        this.thermostatVersion = thermostatVersion;
    }

    public final void setExternalPowerRateLink(String externalPowerRateLink) {
        this.externalPowerRateLink = externalPowerRateLink;
    }

    public final void setExternalWaterRateLink(String externalWaterRateLink) {
        this.externalWaterRateLink = externalWaterRateLink;
    }

    public final void setExternalGasRateLink(String externalGasRateLink) {
        this.externalGasRateLink = externalGasRateLink;
    }

    public final void setExternalPaymentLink(String externalPaymentLink) {
        this.externalPaymentLink = externalPaymentLink;
    }

    /**
     * Changes isGuest's answer at once, because isGuest reads roleId on every call.
     */
    public final void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public final void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public final void setLastName(String lastName) {
        this.lastName = lastName;
    }

    /**
     * Writes primeryContactNumber, the field getPhone returns.
     */
    public final void setPrimaryContactNumber(String primeryContactNumber) {
        this.primeryContactNumber = primeryContactNumber;
    }

    public final void setAlternateContactNumber(String alternateContactNumber) {
        this.alternateContactNumber = alternateContactNumber;
    }

    public final void setUserName(String userName) {
        this.userName = userName;
    }

    public final void setModuleIdHomeBusiness(String moduleIdHomeBusiness) {
        this.moduleIdHomeBusiness = moduleIdHomeBusiness;
    }

    public final void setUptoDecimalPlaces(String uptoDecimalPlaces) {
        this.uptoDecimalPlaces = uptoDecimalPlaces;
    }

    public final void setIsCsrFirstLogin(String isCsrFirstLogin) {
        this.isCsrFirstLogin = isCsrFirstLogin;
    }

    /**
     * Writes the same field as setIsCsrFirstLogin.
     */
    public final void setIsCSRFirstLogin(String isCsrFirstLogin) {
        this.isCsrFirstLogin = isCsrFirstLogin;
    }

    public final void setStateName(String stateName) {
        this.stateName = stateName;
    }

    public final void setCountryName(String countryName) {
        this.countryName = countryName;
    }
}
