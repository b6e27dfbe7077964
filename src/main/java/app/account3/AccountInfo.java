/*
 * Models one customer account as a serializable bean and builds it from a server JSON object.
 * fromJson reads each known key with org.json's optString and stores the raw strings through the
 * setters. When the account number is non-empty, it then runs a blocking background lookup that
 * fills the account nick name from a stored UserAccount. Fields start as empty strings and roleId
 * as -1, so an instance from the constructor, or from JSON with missing keys, holds empty values
 * rather than null. Display code reads the stored values directly or through the masked getters,
 * while the encoded setters write ViewUtilsKt.encode output into the same fields the plain setters
 * use.
 */
package app.account3;

import com.google.gson.annotations.SerializedName;
import com.sus.scm_cosd.R;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import org.json.JSONObject;

import app.billing.ui.AppUtils;
import app.common.ViewUtilsKt;
import app.task.LoadDataTask;
import checks.Preconditions;
import app.log.ErrorLogger;
import maintenance.UserAccount;
import text.StringUtils;

/**
 * Implements java.io.Serializable, so every non-transient field, including the public roleId, is
 * part of the serialized form; the fields are strings, one boolean and one int.
 */
public final class AccountInfo implements java.io.Serializable {
    /**
     * Return instance of AccountInfo from JSONObject
     *
     * @param jsonObject account json
     * @return instance of AccountInfo
     */
    public static AccountInfo fromJson(final JSONObject jsonObject) {
        // A null jsonObject is rejected here before any field is read; an empty object is accepted
        // and produces an instance holding empty strings and roleId -1.
        Preconditions.checkParameterNotNull(jsonObject, "jsonObject");
        AccountInfo accountInfo = new AccountInfo();
        // optString without a fallback returns an empty string for a missing key, so each
        // checkValueNotNull after a read is expected to pass and a missing key leaves the field
        // empty; values are stored as received, neither encoded nor masked.
        String accountNumber = jsonObject.optString("AccountNumber");
        Preconditions.checkValueNotNull(accountNumber, "jsonObject.optString(\"AccountNumber\")");
        accountInfo.setAccountNumber(accountNumber);
        String customerNo = jsonObject.optString("CustomerNo");
        Preconditions.checkValueNotNull(customerNo, "jsonObject.optString(\"CustomerNo\")");
        accountInfo.setCustomerNumber(customerNo);
        String userId = jsonObject.optString("UserID");
        Preconditions.checkValueNotNull(userId, "jsonObject.optString(\"UserID\")");
        accountInfo.setUserId(userId);
        // RoleID falls back to -1, the same value the constructor sets, when the key is missing or
        // not a number.
        accountInfo.roleId = jsonObject.optInt("RoleID", -1);
        Preconditions.checkValueNotNull(jsonObject.optString("roleName", ""), "jsonObject.optString(\"roleName\", \"\")");
        String addressDetails = jsonObject.optString("AddressDetails");
        Preconditions.checkValueNotNull(addressDetails, "jsonObject.optString(\"AddressDetails\")");
        accountInfo.setAddressDetails(addressDetails);
        String addressId = jsonObject.optString("AddressId");
        Preconditions.checkValueNotNull(addressId, "jsonObject.optString(\"AddressId\")");
        accountInfo.setAddressId(addressId);
        String defaultAddressId = jsonObject.optString("DefaultAddressId");
        Preconditions.checkValueNotNull(defaultAddressId, "jsonObject.optString(\"DefaultAddressId\")");
        accountInfo.setDefaultAddressId(defaultAddressId);
        String defaultAccountNumber = jsonObject.optString("DefaultAccountNumber");
        Preconditions.checkValueNotNull(defaultAccountNumber, "jsonObject.optString(\"DefaultAccountNumber\")");
        accountInfo.setDefaultAccountNumber(defaultAccountNumber);
        String utilityAccountNumber = jsonObject.optString("UtilityAccountNumber");
        Preconditions.checkValueNotNull(utilityAccountNumber, "jsonObject.optString(\"UtilityAccountNumber\")");
        accountInfo.setUtilityAccountNumber(utilityAccountNumber);
        String meterType = jsonObject.optString("MeterType");
        Preconditions.checkValueNotNull(meterType, "jsonObject.optString(\"MeterType\")");
        accountInfo.setMeterType(meterType);
        String powerPlanId = jsonObject.optString("PowerPlanId");
        Preconditions.checkValueNotNull(powerPlanId, "jsonObject.optString(\"PowerPlanId\")");
        accountInfo.setPowerPlanId(powerPlanId);
        String powerPlan = jsonObject.optString("PowerPlan");
        Preconditions.checkValueNotNull(powerPlan, "jsonObject.optString(\"PowerPlan\")");
        accountInfo.setPowerPlan(powerPlan);
        String waterPlanId = jsonObject.optString("WaterPlanId");
        Preconditions.checkValueNotNull(waterPlanId, "jsonObject.optString(\"WaterPlanId\")");
        accountInfo.setWaterPlanId(waterPlanId);
        String waterPlanName = jsonObject.optString("WaterPlanName");
        Preconditions.checkValueNotNull(waterPlanName, "jsonObject.optString(\"WaterPlanName\")");
        accountInfo.setWaterPlanName(waterPlanName);
        String gasPlanId = jsonObject.optString("GasPlanId");
        Preconditions.checkValueNotNull(gasPlanId, "jsonObject.optString(\"GasPlanId\")");
        accountInfo.setGasPlanId(gasPlanId);
        String gasPlanName = jsonObject.optString("GasPlanName");
        Preconditions.checkValueNotNull(gasPlanName, "jsonObject.optString(\"GasPlanName\")");
        accountInfo.setGasPlanName(gasPlanName);
        // The key is read as ElectricVehiclePlanid with a lower-case final d, matching the Gson
        // mapping on electricVehiclePlanId.
        String electricVehiclePlanId = jsonObject.optString("ElectricVehiclePlanid");
        Preconditions.checkValueNotNull(electricVehiclePlanId, "jsonObject.optString(\"ElectricVehiclePlanid\")");
        accountInfo.setElectricVehiclePlanId(electricVehiclePlanId);
        String electricVehiclePlan = jsonObject.optString("ElectricVehiclePlan");
        Preconditions.checkValueNotNull(electricVehiclePlan, "jsonObject.optString(\"ElectricVehiclePlan\")");
        accountInfo.setElectricVehiclePlan(electricVehiclePlan);
        String customerType = jsonObject.optString("CustomerType");
        Preconditions.checkValueNotNull(customerType, "jsonObject.optString(\"CustomerType\")");
        accountInfo.setCustomerType(customerType);
        String customerTypeDesc = jsonObject.optString("CustomerTypeDesc");
        Preconditions.checkValueNotNull(customerTypeDesc, "jsonObject.optString(\"CustomerTypeDesc\")");
        accountInfo.setCustomerTypeDesc(customerTypeDesc);
        String defaultPaymentType = jsonObject.optString("DefaultPaymentType");
        Preconditions.checkValueNotNull(defaultPaymentType, "jsonObject.optString(\"DefaultPaymentType\")");
        accountInfo.setDefaultPaymentType(defaultPaymentType);
        String cityName = jsonObject.optString("CityName");
        Preconditions.checkValueNotNull(cityName, "jsonObject.optString(\"CityName\")");
        accountInfo.setCityName(cityName);
        String latitude = jsonObject.optString("Latitude");
        Preconditions.checkValueNotNull(latitude, "jsonObject.optString(\"Latitude\")");
        accountInfo.setLatitude(latitude);
        String longitude = jsonObject.optString("Longitude");
        Preconditions.checkValueNotNull(longitude, "jsonObject.optString(\"Longitude\")");
        accountInfo.setLongitude(longitude);
        String address = jsonObject.optString("Address");
        Preconditions.checkValueNotNull(address, "jsonObject.optString(\"Address\")");
        accountInfo.setAddress(address);
        String countryName = jsonObject.optString("CountryName");
        Preconditions.checkValueNotNull(countryName, "jsonObject.optString(\"CountryName\")");
        // The JSON key read here is CountryName, while the Gson mapping on the country field uses
        // Country.
        accountInfo.setCountry(countryName);
        String zipCode = jsonObject.optString("ZipCode");
        Preconditions.checkValueNotNull(zipCode, "jsonObject.optString(\"ZipCode\")");
        accountInfo.setZipCode(zipCode);
        String nickName = jsonObject.optString("NickName");
        Preconditions.checkValueNotNull(nickName, "jsonObject.optString(\"NickName\")");
        // NickName comes straight from the JSON and is separate from accountNickName, which only
        // the lookup below fills.
        accountInfo.setNickName(nickName);

        // The nick-name lookup runs only when ViewUtilsKt.hasValue accepts the account number;
        // otherwise accountNickName keeps the empty string set by the constructor.
        if (ViewUtilsKt.hasValue(accountInfo.getAccountNumber())) {
            Object userAccount = null;
            String searchKey = accountInfo.getAccountNumber();
            Preconditions.checkParameterNotNull(searchKey, "accountNumber");
            // The task is keyed by the account number; the second constructor argument is passed
            // unchanged to LoadDataTask.
            LoadDataTask loadDataTask = new LoadDataTask(searchKey, 2);
            // A fresh single-thread executor is created for each lookup and its result is awaited
            // right below, so fromJson blocks the calling thread until the task ends.
            ExecutorService newSingleThreadExecutor = Executors.newSingleThreadExecutor();
            Future submit = newSingleThreadExecutor.submit(loadDataTask);
            // shutdown stops the executor from accepting new work but lets the submitted task
            // finish, after which its thread can end; get still returns that task's result.
            newSingleThreadExecutor.shutdown();
            Object firstResult = null;
            try {
                // If the wait is interrupted or the task throws, the error is logged and
                // firstResult stays null, so the branch below is skipped and these two failures do
                // not propagate to the caller.
                firstResult = submit.get();
            } catch (InterruptedException e) {
                ErrorLogger.log(e);
            } catch (ExecutionException e) {
                ErrorLogger.log(e);
            }
            // The raw Future result is cast to UserAccount; a null result passes the cast and
            // means no stored account was found.
            UserAccount foundAccount = (UserAccount) firstResult;
            // Only when the first lookup finds an account is a second load run with the same key
            // and the same second argument; its result supplies the name.
            if (foundAccount != null) {
                String searchKey1 = accountInfo.getAccountNumber();
                Preconditions.checkParameterNotNull(searchKey1, "accountNumber");
                LoadDataTask loadDataTask1 = new LoadDataTask(searchKey1, 2);
                ExecutorService newSingleThreadExecutor1 = Executors.newSingleThreadExecutor();
                Future submit1 = newSingleThreadExecutor1.submit(loadDataTask1);
                newSingleThreadExecutor1.shutdown();
                try {
                    // Interruption or task failure here is logged the same way and leaves
                    // userAccount null.
                    userAccount = submit1.get();
                } catch (InterruptedException e) {
                    ErrorLogger.log(e);
                } catch (ExecutionException e) {
                    ErrorLogger.log(e);
                }
                UserAccount loadedAccount = (UserAccount) userAccount;
                // The second load's result is passed to Preconditions.checkNotNull before its name
                // field is read.
                Preconditions.checkNotNull(loadedAccount);
                // setAccountNickName rejects a null name through its own parameter check.
                accountInfo.setAccountNickName(loadedAccount.name);
            }
        }
        // IsDefaultAccount is read as text, normalized by ViewUtilsKt.normalize and compared with
        // "true" through StringUtils.equals, so the flag is set only when that comparison matches.
        accountInfo.setDefaultAccount(StringUtils.equals(ViewUtilsKt.normalize(jsonObject.optString("IsDefaultAccount")), "true", true));
        // "1" when the account is on budget billing (read by the billing "you may also" list).
        accountInfo.budgetBilling = jsonObject.optString("BudgetBilling");
        // The returned instance has every field that fromJson reads set, while accountNickName
        // differs from the empty default only when both lookups returned an account.
        return accountInfo;
    }

    /**
     * Sets every String field except budgetBilling, which has its own initializer, to an empty
     * string and roleId to -1, so getters on a new instance return empty values; defaultAccount
     * keeps Java's default false.
     */
    public AccountInfo() {
        this.defaultPaymentType = "";
        this.customerTypeDesc = "";
        this.customerType = "";
        this.electricVehiclePlan = "";
        this.electricVehiclePlanId = "";
        this.gasPlanName = "";
        this.gasPlanId = "";
        this.waterPlanName = "";
        this.waterPlanId = "";
        this.powerPlan = "";
        this.powerPlanId = "";
        this.meterType = "";
        this.utilityAccountNumber = "";
        this.roleId = -1;
        this.accountNumber = "";
        this.defaultAccountNumber = "";
        this.latitude = "";
        this.longitude = "";
        this.customerNumber = "";
        this.defaultAddressId = "";
        this.addressDetails = "";
        this.address = "";
        this.addressId = "";
        this.userId = "";
        this.country = "";
        this.cityName = "";
        this.zipCode = "";
        this.accountNickName = "";
        this.nickName = "";
    }

    /**
     * Getter
     *
     * @return nick name
     */
    public String getNickName() {
        return this.nickName;
    }

    /**
     * Setter
     *
     * @param nickName nick name
     */
    public void setNickName(final String nickName) {
        // Setters in this form reject null through checkParameterNotNull, while setAccountNumber,
        // setAddress, setAddressDetails, setCityName, setCustomerNumber, setUserId and
        // setUtilityAccountNumber store whatever they are given, null included.
        Preconditions.checkParameterNotNull(nickName, "<set-?>");
        this.nickName = nickName;
    }

    /**
     * Getter
     *
     * @return power plan
     */
    public String getPowerPlan() {
        return this.powerPlan;
    }

    /**
     * Setter
     *
     * @param powerPlan power plan
     */
    public void setPowerPlan(final String powerPlan) {
        Preconditions.checkParameterNotNull(powerPlan, "<set-?>");
        this.powerPlan = powerPlan;
    }

    /**
     * Getter
     *
     * @return power plan ID
     */
    public String getPowerPlanId() {
        return this.powerPlanId;
    }

    /**
     * Setter
     *
     * @param powerPlanId power plan ID
     */
    public void setPowerPlanId(final String powerPlanId) {
        Preconditions.checkParameterNotNull(powerPlanId, "<set-?>");
        this.powerPlanId = powerPlanId;
    }

    /**
     * Get masked user id
     *
     * @return masked user id
     */
    public String getMaskedUserId() {
        // Returns ViewUtilsKt.mask applied to the stored user id; the field is left unchanged, so
        // getUserId still returns the unmasked value.
        return ViewUtilsKt.mask(this.userId);
    }

    /**
     * Getter
     *
     * @return userId user id
     */
    public String getUserId() {
        return this.userId;
    }

    /**
     * Getter
     *
     * @return masked utility account number
     */
    public String getMaskedUtilityAccountNumber() {
        return ViewUtilsKt.mask(this.utilityAccountNumber);
    }

    /**
     * Getter
     *
     * @return utilityAccountNumber utilityAccountNumber
     */
    public String getUtilityAccountNumber() {
        return this.utilityAccountNumber;
    }

    /**
     * Returns the same field as getUtilityAccountNumber.
     */
    public String getUtilityAccount() {
        return this.utilityAccountNumber;
    }

    public int getPlanNameResId() {
        // A meter type of "E", as tested by StringUtils.equals with its flag set, selects the
        // power label; every other value, including the empty default, selects the gas comparison
        // label.
        return StringUtils.equals(this.meterType, "E", true) ? R.string.scm_power : R.string.scm_compare_gas;
    }

    /**
     * Getter
     *
     * @return waterPlanId water plan ID
     */
    public String getWaterPlanId() {
        return this.waterPlanId;
    }

    /**
     * Setter
     *
     * @param waterPlanId water plan ID
     */
    public void setWaterPlanId(final String waterPlanId) {
        Preconditions.checkParameterNotNull(waterPlanId, "<set-?>");
        this.waterPlanId = waterPlanId;
    }

    /**
     * Getter
     *
     * @return waterPlanName water plan name
     */
    public String getWaterPlanName() {
        return this.waterPlanName;
    }

    /**
     * Setter
     *
     * @param waterPlanName water plan name
     */
    public void setWaterPlanName(final String waterPlanName) {
        Preconditions.checkParameterNotNull(waterPlanName, "<set-?>");
        this.waterPlanName = waterPlanName;
    }

    @Override
    public String toString() {
        // String conversion yields only the address, so concatenation or any display that calls
        // toString shows the address; the result is null if setAddress was given null.
        return this.address;
    }

    public boolean isDefaultAccount() {
        return this.defaultAccount;
    }

    public void setDefaultAccount(boolean defaultAccount) {
        this.defaultAccount = defaultAccount;
    }

    public void setAccountNickName(final String accountNickName) {
        Preconditions.checkParameterNotNull(accountNickName, "<set-?>");
        this.accountNickName = accountNickName;
    }

    public String getAccountNickName() {
        return this.accountNickName;
    }

    /**
     * Writes the ViewUtilsKt.encode output into accountNumber, the field setAccountNumber also
     * writes, so getAccountNumber returns the encoded form and getMaskedAccountNumber masks the
     * encoded text; each setEncoded method relates to its field the same way.
     */
    public void setEncodedAccountNumber(String accountNumber) {
        Preconditions.checkParameterNotNull(accountNumber, "accountNumber");
        this.accountNumber = ViewUtilsKt.encode(accountNumber);
    }

    public String getAccountNumber() {
        return this.accountNumber;
    }

    public void setAccountNumber(String accountNumber) {
        this.accountNumber = accountNumber;
    }

    public void setEncodedAddress(String address) {
        Preconditions.checkParameterNotNull(address, "address");
        this.address = ViewUtilsKt.encode(address);
    }

    public String getAddress() {
        return this.address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setEncodedAddressDetails(String addressDetails) {
        Preconditions.checkParameterNotNull(addressDetails, "addressDetails");
        this.addressDetails = ViewUtilsKt.encode(addressDetails);
    }

    public String getAddressDetails() {
        return this.addressDetails;
    }

    public void setAddressDetails(String addressDetails) {
        this.addressDetails = addressDetails;
    }

    public void setAddressId(final String addressId) {
        Preconditions.checkParameterNotNull(addressId, "<set-?>");
        this.addressId = addressId;
    }

    public void setEncodedCityName(String cityName) {
        Preconditions.checkParameterNotNull(cityName, "cityname");
        this.cityName = ViewUtilsKt.encode(cityName);
    }

    public String getMaskedCityName() {
        return ViewUtilsKt.mask(this.cityName);
    }

    public String getCityName() {
        return this.cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public void setCountry(final String country) {
        Preconditions.checkParameterNotNull(country, "<set-?>");
        this.country = country;
    }

    public void setEncodedCustomerNumber(String customerNumber) {
        Preconditions.checkParameterNotNull(customerNumber, "customerNumber");
        this.customerNumber = ViewUtilsKt.encode(customerNumber);
    }

    public String getCustomerNumber() {
        return this.customerNumber;
    }

    public void setCustomerNumber(String customerNumber) {
        this.customerNumber = customerNumber;
    }

    public void setCustomerType(final String customerType) {
        Preconditions.checkParameterNotNull(customerType, "<set-?>");
        this.customerType = customerType;
    }

    public String getCustomerType() {
        return this.customerType;
    }

    public void setCustomerTypeDesc(final String customerTypeDesc) {
        Preconditions.checkParameterNotNull(customerTypeDesc, "<set-?>");
        this.customerTypeDesc = customerTypeDesc;
    }

    public String getCustomerTypeDesc() {
        return this.customerTypeDesc;
    }

    public void setDefaultAccountNumber(final String defaultAccountNumber) {
        Preconditions.checkParameterNotNull(defaultAccountNumber, "<set-?>");
        this.defaultAccountNumber = defaultAccountNumber;
    }

    public void setEncodedDefaultAccountNumber(final String DefaultAccountNumber) {
        Preconditions.checkParameterNotNull(DefaultAccountNumber, "DefaultAccountNumber");
        this.defaultAccountNumber = ViewUtilsKt.encode(DefaultAccountNumber);
    }

    /**
     * Masks whatever defaultAccountNumber holds, which is the encoded text if
     * setEncodedDefaultAccountNumber wrote it last.
     */
    public String getMaskedDefaultAccountNumber() {
        return ViewUtilsKt.mask(this.defaultAccountNumber);
    }

    public String getDefaultAccountNumber() {
        return this.defaultAccountNumber;
    }

    public void setDefaultAddressId(final String defaultAddressId) {
        Preconditions.checkParameterNotNull(defaultAddressId, "<set-?>");
        this.defaultAddressId = defaultAddressId;
    }

    public String getDefaultAddressId() {
        return this.defaultAddressId;
    }

    public void setDefaultPaymentType(final String defaultPaymentType) {
        Preconditions.checkParameterNotNull(defaultPaymentType, "<set-?>");
        this.defaultPaymentType = defaultPaymentType;
    }

    public String getDefaultPaymentType() {
        return this.defaultPaymentType;
    }

    public void setElectricVehiclePlan(final String electricVehiclePlan) {
        Preconditions.checkParameterNotNull(electricVehiclePlan, "<set-?>");
        this.electricVehiclePlan = electricVehiclePlan;
    }

    public String getElectricVehiclePlan() {
        return this.electricVehiclePlan;
    }

    public void setElectricVehiclePlanId(final String electricVehiclePlanId) {
        Preconditions.checkParameterNotNull(electricVehiclePlanId, "<set-?>");
        this.electricVehiclePlanId = electricVehiclePlanId;
    }

    public String getElectricVehiclePlanId() {
        return this.electricVehiclePlanId;
    }

    public String getGasPlanId() {
        return this.gasPlanId;
    }

    public void setGasPlanId(final String gasPlanId) {
        Preconditions.checkParameterNotNull(gasPlanId, "<set-?>");
        this.gasPlanId = gasPlanId;
    }

    public String getGasPlanName() {
        return this.gasPlanName;
    }

    public void setGasPlanName(final String gasPlanName) {
        Preconditions.checkParameterNotNull(gasPlanName, "<set-?>");
        this.gasPlanName = gasPlanName;
    }

    public String getLatitude() {
        return this.latitude;
    }

    public void setLatitude(final String latitude) {
        Preconditions.checkParameterNotNull(latitude, "<set-?>");
        this.latitude = latitude;
    }

    public String getLongitude() {
        return this.longitude;
    }

    public void setLongitude(final String longitude) {
        Preconditions.checkParameterNotNull(longitude, "<set-?>");
        this.longitude = longitude;
    }

    public String getCountry() {
        return this.country;
    }

    public void setMeterType(final String meterType) {
        Preconditions.checkParameterNotNull(meterType, "<set-?>");
        this.meterType = meterType;
    }

    public String getMeterType() {
        return this.meterType;
    }

    public String getZipCode() {
        return this.zipCode;
    }

    public void setZipCode(final String zipCode) {
        Preconditions.checkParameterNotNull(zipCode, "<set-?>");
        this.zipCode = zipCode;
    }

    public String getMaskedAccountNumber() {
        return ViewUtilsKt.mask(this.accountNumber);
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setEncodedUserId(String userId) {
        Preconditions.checkParameterNotNull(userId, "UserID");
        this.userId = ViewUtilsKt.encode(userId);
    }

    public void setEncodedUtilityAccountNumber(String utilityAccountNumber) {
        Preconditions.checkParameterNotNull(utilityAccountNumber, "UtilityAccountNumber");
        this.utilityAccountNumber = ViewUtilsKt.encode(utilityAccountNumber);
    }

    public void setUtilityAccountNumber(String utilityAccountNumber) {
        this.utilityAccountNumber = utilityAccountNumber;
    }

    public String getMaskedAddressDetails() {
        return ViewUtilsKt.mask(this.addressDetails);
    }

    public String getAddressId() {
        return this.addressId;
    }

    public String getMaskedCustomerNumber() {
        return ViewUtilsKt.mask(this.customerNumber);
    }

    public String getMaskedAddress() {
        return ViewUtilsKt.mask(this.address);
    }

    /**
     * The builder, holding the address details and an opening parenthesis, is passed with the
     * utility account number and a closing parenthesis to AppUtils.appendWithSuffix, whose return
     * value is the result; a null meter type counts as non-electric.
     */
    public String getAddressWithUtilityAccount() {
        boolean isElectric;
        if (this.meterType != null) {
            isElectric = StringUtils.equals(this.meterType, "E", true);
        } else {
            isElectric = false;
        }
        // Electric and other meter types share the same "details(account)" format
        if (isElectric) {
            return AppUtils.appendWithSuffix(new StringBuilder().append(this.addressDetails).append('('), this.utilityAccountNumber, ')');
        }
        return AppUtils.appendWithSuffix(new StringBuilder().append(this.addressDetails).append('('), this.utilityAccountNumber, ')');
    }

    /**
     * Gson reads IsDefaultAccount into this field as a boolean, whereas fromJson reads the same
     * key as text and compares it with "true".
     */
    @SerializedName("IsDefaultAccount")
    private boolean defaultAccount;
    /**
     * Gson maps AccountNickName to this field; fromJson does not read that key and fills the field
     * from the stored account lookup instead.
     */
    @SerializedName("AccountNickName")
    private String accountNickName;
    @SerializedName("NickName")
    private String nickName;
    /**
     * Has no SerializedName, so Gson uses the field name budgetBilling as its key; there is no
     * setter, and fromJson writes the field directly from BudgetBilling.
     */
    private String budgetBilling = "";

    /**
     * Returns the raw BudgetBilling text, empty when the key was missing from the JSON.
     */
    public String getBudgetBilling() {
        return this.budgetBilling;
    }
    @SerializedName("DefaultPaymentType")
    private String defaultPaymentType;
    @SerializedName("CustomerTypeDesc")
    private String customerTypeDesc;
    @SerializedName("CustomerType")
    private String customerType;
    @SerializedName("ElectricVehiclePlan")
    private String electricVehiclePlan;
    @SerializedName("ElectricVehiclePlanid")
    private String electricVehiclePlanId;
    @SerializedName("GasPlanName")
    private String gasPlanName;
    @SerializedName("GasPlanId")
    private String gasPlanId;
    @SerializedName("WaterPlanName")
    private String waterPlanName;
    @SerializedName("WaterPlanId")
    private String waterPlanId;
    @SerializedName("PowerPlan")
    private String powerPlan;
    @SerializedName("PowerPlanId")
    private String powerPlanId;
    @SerializedName("MeterType")
    private String meterType;
    @SerializedName("UtilityAccountNumber")
    private String utilityAccountNumber;
    /**
     * Gson uses lower-case accountNumber here, while fromJson reads AccountNumber.
     */
    @SerializedName("accountNumber")
    private String accountNumber;
    @SerializedName("DefaultAccountNumber")
    private String defaultAccountNumber;
    @SerializedName("Latitude")
    private String latitude;
    @SerializedName("Longitude")
    private String longitude;
    /**
     * Gson uses customerNumber here, while fromJson reads CustomerNo.
     */
    @SerializedName("customerNumber")
    private String customerNumber;
    @SerializedName("DefaultAddressId")
    private String defaultAddressId;
    @SerializedName("AddressDetails")
    private String addressDetails;
    @SerializedName("Address")
    private String address;
    @SerializedName("AddressId")
    private String addressId;
    @SerializedName("UserID")
    private String userId;
    @SerializedName("Country")
    private String country;
    /**
     * Gson uses cityname here, while fromJson reads CityName.
     */
    @SerializedName("cityname")
    private String cityName;
    @SerializedName("ZipCode")
    private String zipCode;
    /**
     * Public and unannotated, so Gson uses roleId as its key and callers may write it directly;
     * fromJson sets it from RoleID with the fallback -1.
     */
    public int roleId;
}
