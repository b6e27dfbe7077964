package app.task;

import android.database.Cursor;

import com.pelnelio.scm.application.GlobalAccess;
import com.sus.scm_cosd.R;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import app.account3.LastApiUpdate;
import app.account3.LabelTable;
import app.common.ViewUtilsKt;
import app.config.AppConfig;
import app.database.AppDataDao;
import app.database.LabelDaoImpl;
import app.database.LastApiUpdateDaoImpl;
import app.database.LogInUserDao;
import maintenance.UserAccount;

/**
 * Loads data keyed by a string: labels by language, the last update time by master id, or the
 * login user by account number.
 */
public final class LoadDataTask implements Callable {
    /**
     * The string means a language code, a master id or an account number depending on taskType.
     */
    public final String clone;
    public final int taskType;

    public LoadDataTask(String str, int i) {
        this.taskType = i;
        this.clone = str;
    }

    @Override
    public final Object call() {
        AppConfig appConfig;
        String str;
        LastApiUpdate lastApiUpdate;
        LogInUserDao logInUserDao;
        switch (this.taskType) {
            case 0:
                String str2 = this.clone;
                GlobalAccess globalAccess = GlobalAccess.instance;
                // The returned list is treated as an ArrayList for indexed access and is also
                // returned unchanged to the caller.
                List labelsByLanguage = ((LabelDaoImpl) globalAccess.getDatabase().labelDao()).getLabelsByLanguage(str2);
                ArrayList labelList = (ArrayList) labelsByLanguage;
                int size = labelList.size();
                // Each label is put into the shared label map, so a later key replaces an earlier
                // one with the same name.
                for (int i = 0; i < size; i++) {
                    appConfig = AppConfig.INSTANCE;
                    // The placeholder [UTILITYNAME] in each label value is replaced with the app
                    // name resource before storing.
                    AppConfig.labelMap.put(((LabelTable) labelList.get(i)).getLabelKey(), kk.i_2.j1(((LabelTable) labelList.get(i)).getLabelValue(), "[UTILITYNAME]", GlobalAccess.getGlobalAppContext().getResources().getString(R.string.app_name), false, 4));
                }
                return labelsByLanguage;
            case 1:
                String str3 = this.clone;
                GlobalAccess globalAccess2 = GlobalAccess.instance;
                LastApiUpdateDaoImpl lastApiUpdateDao = (LastApiUpdateDaoImpl) globalAccess2.getDatabase().lastApiUpdateDao();
                // One bound argument, filled on the next line at 1-based position 1.
                v0.h_2 query = v0.h_2.K("SELECT * FROM LastApiUpdateTable WHERE MasterID = ?", 1);
                query.R(1, str3);
                lastApiUpdateDao.database.b();
                Cursor cursor = x0.b.a(lastApiUpdateDao.database, query, false, null);
                try {
                    int masterIdIndex = q.j_2.H(cursor, "MasterID");
                    int lastUpdatedIndex = q.j_2.H(cursor, "LastUpdated");
                    // Only the first matching row is read; any further rows with the same MasterID
                    // are ignored.
                    if (cursor.moveToFirst()) {
                        LastApiUpdate lastApiUpdate2 = new LastApiUpdate();
                        lastApiUpdate2.setMasterId(cursor.getString(masterIdIndex));
                        lastApiUpdate2.lastUpdated = cursor.getString(lastUpdatedIndex);
                        lastApiUpdate = lastApiUpdate2;
                    } else {
                        lastApiUpdate = null;
                    }
                    // The cursor and query are released before the result is decided, so neither
                    // outlives call().
                    cursor.close();
                    query.S();
                    // A missing row and a null LastUpdated both give an empty string, so callers
                    // never receive null from this branch.
                    if (lastApiUpdate != null && (str = lastApiUpdate.lastUpdated) != null) {
                        return str;
                    }
                    return "";
                } catch (Throwable th) {
                    cursor.close();
                    query.S();
                    throw th;
                }
            default:
                String str4 = this.clone;
                GlobalAccess globalAccess3 = GlobalAccess.instance;
                AppDataDao userAccountDao = globalAccess3.getDatabase().userAccountDao();
                // The account number is stored encrypted, so the lookup key is encrypted the same
                // way before being bound.
                String encrypt = ViewUtilsKt.encrypt(str4);
                LogInUserDao logInUserDao2 = (LogInUserDao) userAccountDao;
                v0.h_2 userQuery = v0.h_2.K("SELECT * FROM LogInUserTable WHERE AN = ?", 1);
                // If encryption yields null, the parameter is bound as SQL NULL; since NULL never
                // equals anything in SQL, no row matches.
                if (encrypt == null) {
                    userQuery.Q(1);
                    logInUserDao = logInUserDao2;
                } else {
                    logInUserDao = logInUserDao2;
                    userQuery.R(1, encrypt);
                }
                logInUserDao.database.b();
                Cursor userCursor = x0.b.a(logInUserDao.database, userQuery, false, null);
                try {
                    // Column indexes are looked up once by name before the loop; the names must
                    // match the stored schema exactly, spelling included.
                    int userIdIndex = q.j_2.H(userCursor, "UI");
                    int nameIndex = q.j_2.H(userCursor, "Name");
                    int addressIdIndex = q.j_2.H(userCursor, "Addressid");
                    int addressIndex = q.j_2.H(userCursor, "Address");
                    int utilityPackagesIndex = q.j_2.H(userCursor, "UtilityPackages");
                    int swipScreenIndex = q.j_2.H(userCursor, "SwipScreen");
                    int accountNumberIndex = q.j_2.H(userCursor, "AN");
                    int tvIndex = q.j_2.H(userCursor, "TV");
                    int meterTypeIndex = q.j_2.H(userCursor, "MeterType");
                    int homeInfoStatusIndex = q.j_2.H(userCursor, "HomeInfoStatus");
                    int languageCodeIndex = q.j_2.H(userCursor, "LanguageCode");
                    int ltIndex = q.j_2.H(userCursor, "LT");
                    int stIndex = q.j_2.H(userCursor, "ST");
                    int isEnableHideShowIndex = q.j_2.H(userCursor, "isEnableHideShow");
                    int customerTypeIndex = q.j_2.H(userCursor, "CustomerType");
                    int isShowGallonIndex = q.j_2.H(userCursor, "isShowGallon");
                    int isShowHcfIndex = q.j_2.H(userCursor, "isShowHCF");
                    int paymentModeIndex = q.j_2.H(userCursor, "PaymentMode");
                    int emailIdIndex = q.j_2.H(userCursor, "EmailID");
                    int isDefaultAccountIndex = q.j_2.H(userCursor, "IsDefaultAccount");
                    int timeOffsetIndex = q.j_2.H(userCursor, "timeOffset");
                    int cityNameIndex = q.j_2.H(userCursor, "CityName");
                    int utilityAccountNumberIndex = q.j_2.H(userCursor, "UtilityAccountNumber");
                    int timeZoneIndex = q.j_2.H(userCursor, "timeZone");
                    int templateTypeIdIndex = q.j_2.H(userCursor, "TemplateTypeId_HomeBusiness");
                    int customerNoIndex = q.j_2.H(userCursor, "CustomerNo");
                    int customerTypeDescIndex = q.j_2.H(userCursor, "CustomerTypeDesc");
                    int defaultPaymentTypeIndex = q.j_2.H(userCursor, "DefaultPaymentType");
                    int accountIdIndex = q.j_2.H(userCursor, "AccountID");
                    int isExternalPowerRateLinkIndex = q.j_2.H(userCursor, "IsExternalPowerRateLink");
                    int isExternalWaterRateLinkIndex = q.j_2.H(userCursor, "IsExternalWaterRateLink");
                    int isExternalGasRateLinkIndex = q.j_2.H(userCursor, "IsExternalGasRateLink");
                    int isExternalPaymentLinkIndex = q.j_2.H(userCursor, "IsExternalPaymentLink");
                    int dashboardViewIndex = q.j_2.H(userCursor, "DashboardView");
                    int thermostatVersionIndex = q.j_2.H(userCursor, "ThermostatVersion");
                    int externalPowerRateLinkIndex = q.j_2.H(userCursor, "ExternalPowerRateLink");
                    int externalWaterRateLinkIndex = q.j_2.H(userCursor, "ExternalWaterRateLink");
                    int externalGasRateLinkIndex = q.j_2.H(userCursor, "ExternalGasRateLink");
                    int externalPaymentLinkIndex = q.j_2.H(userCursor, "ExternalPaymentLink");
                    int roleIdIndex = q.j_2.H(userCursor, "roleId");
                    int isModernStyleIndex = q.j_2.H(userCursor, "isModernStyle");
                    int firstNameIndex = q.j_2.H(userCursor, "FirstName");
                    int lastNameIndex = q.j_2.H(userCursor, "LastName");
                    int primaryContactNumberIndex = q.j_2.H(userCursor, "PrimeryContactNumber");
                    int alternateContactNumberIndex = q.j_2.H(userCursor, "AlternateContactNumber");
                    int userNameIndex = q.j_2.H(userCursor, "UserName");
                    int isCollectiveIndex = q.j_2.H(userCursor, "IsCollective");
                    int bpNumberIndex = q.j_2.H(userCursor, "BpNumber");
                    int paperlessBillIndex = q.j_2.H(userCursor, "PaperlessBill");
                    int isCashOnlyIndex = q.j_2.H(userCursor, "IsCashOnly");
                    int encryptionKeysIndex = q.j_2.H(userCursor, "encryptionKeys");
                    int paymentConfigIndex = q.j_2.H(userCursor, "PAYMENTCONFIG");
                    int moduleIdIndex = q.j_2.H(userCursor, "ModuleId_HomeBusiness");
                    int uptoDecimalPlacesIndex = q.j_2.H(userCursor, "UptoDecimalPlaces");
                    int isCsrFirstLoginIndex = q.j_2.H(userCursor, "IsCSRFirstLogin");
                    int stateNameIndex = q.j_2.H(userCursor, "StateName");
                    int countryNameIndex = q.j_2.H(userCursor, "CountryName");
                    // Every matching row is mapped, but only the first is returned.
                    ArrayList arrayList = new ArrayList(userCursor.getCount());
                    while (userCursor.moveToNext()) {
                        UserAccount userAccount = new UserAccount();
                        userAccount.setUserId(userCursor.getString(userIdIndex));
                        userAccount.setName(userCursor.getString(nameIndex));
                        userAccount.setAddressId(userCursor.getString(addressIdIndex));
                        userAccount.setAddress(userCursor.getString(addressIndex));
                        userAccount.setUtilityPackages(userCursor.getString(utilityPackagesIndex));
                        userAccount.setSwipScreen(userCursor.getString(swipScreenIndex));
                        userAccount.setAccountNumber(userCursor.getString(accountNumberIndex));
                        userAccount.setTv(userCursor.getString(tvIndex));
                        userAccount.setMeterType(userCursor.getString(meterTypeIndex));
                        userAccount.setHomeInfoStatus(userCursor.getString(homeInfoStatusIndex));
                        userAccount.setLanguageCode(userCursor.getString(languageCodeIndex));
                        userAccount.setLt(userCursor.getString(ltIndex));
                        userAccount.setSt(userCursor.getString(stIndex));
                        userAccount.setIsEnableHideShow(userCursor.getString(isEnableHideShowIndex));
                        userAccount.setCustomerType(userCursor.getString(customerTypeIndex));
                        userAccount.setIsShowGallon(userCursor.getString(isShowGallonIndex));
                        userAccount.setIsShowHcf(userCursor.getString(isShowHcfIndex));
                        userAccount.setPaymentMode(userCursor.getString(paymentModeIndex));
                        userAccount.setEmailId(userCursor.getString(emailIdIndex));
                        userAccount.setIsDefaultAccount(userCursor.getString(isDefaultAccountIndex));
                        userAccount.setTimeOffset(userCursor.getString(timeOffsetIndex));
                        userAccount.setCityName(userCursor.getString(cityNameIndex));
                        userAccount.setUtilityAccountNumber(userCursor.getString(utilityAccountNumberIndex));
                        userAccount.setTimeZone(userCursor.getString(timeZoneIndex));
                        userAccount.setTemplateTypeIdHomeBusiness(userCursor.getString(templateTypeIdIndex));
                        userAccount.setCustomerNo(userCursor.getString(customerNoIndex));
                        userAccount.setCustomerTypeDesc(userCursor.getString(customerTypeDescIndex));
                        userAccount.setDefaultPaymentType(userCursor.getString(defaultPaymentTypeIndex));
                        userAccount.setAccountId(userCursor.getString(accountIdIndex));
                        userAccount.setIsExternalPowerRateLink(userCursor.getString(isExternalPowerRateLinkIndex));
                        userAccount.setIsExternalWaterRateLink(userCursor.getString(isExternalWaterRateLinkIndex));
                        userAccount.setIsExternalGasRateLink(userCursor.getString(isExternalGasRateLinkIndex));
                        userAccount.setIsExternalPaymentLink(userCursor.getString(isExternalPaymentLinkIndex));
                        userAccount.setDashboardView(userCursor.getString(dashboardViewIndex));
                        userAccount.setThermostatVersion(userCursor.getString(thermostatVersionIndex));
                        userAccount.setExternalPowerRateLink(userCursor.getString(externalPowerRateLinkIndex));
                        userAccount.setExternalWaterRateLink(userCursor.getString(externalWaterRateLinkIndex));
                        userAccount.setExternalGasRateLink(userCursor.getString(externalGasRateLinkIndex));
                        userAccount.setExternalPaymentLink(userCursor.getString(externalPaymentLinkIndex));
                        userAccount.setRoleId(userCursor.getString(roleIdIndex));
                        // isModernStyle, paperlessBill and isCashOnly are integers where any
                        // nonzero value means true; the other flags are kept as strings.
                        userAccount.isModernStyle = userCursor.getInt(isModernStyleIndex) != 0;
                        userAccount.setFirstName(userCursor.getString(firstNameIndex));
                        userAccount.setLastName(userCursor.getString(lastNameIndex));
                        userAccount.setPrimaryContactNumber(userCursor.getString(primaryContactNumberIndex));
                        userAccount.setAlternateContactNumber(userCursor.getString(alternateContactNumberIndex));
                        userAccount.setUserName(userCursor.getString(userNameIndex));
                        userAccount.isCollective = userCursor.getString(isCollectiveIndex);
                        userAccount.bpNumber = userCursor.getString(bpNumberIndex);
                        userAccount.paperlessBill = userCursor.getInt(paperlessBillIndex) != 0;
                        userAccount.isCashOnly = userCursor.getInt(isCashOnlyIndex) != 0;
                        userAccount.encryptionKeys = userCursor.getString(encryptionKeysIndex);
                        userAccount.paymentConfig = userCursor.getString(paymentConfigIndex);
                        userAccount.setModuleIdHomeBusiness(userCursor.getString(moduleIdIndex));
                        userAccount.setUptoDecimalPlaces(userCursor.getString(uptoDecimalPlacesIndex));
                        userAccount.setIsCsrFirstLogin(userCursor.getString(isCsrFirstLoginIndex));
                        userAccount.setStateName(userCursor.getString(stateNameIndex));
                        userAccount.setCountryName(userCursor.getString(countryNameIndex));
                        arrayList.add(userAccount);
                    }
                    // The cursor and query are closed before returning, and also in the catch
                    // block before rethrowing.
                    userCursor.close();
                    userQuery.S();
                    // Returns null when no row matches the encrypted account number.
                    return arrayList.size() > 0 ? (UserAccount) arrayList.get(0) : null;
                } catch (Throwable th2) {
                    userCursor.close();
                    userQuery.S();
                    throw th2;
                }
        }
    }
}
