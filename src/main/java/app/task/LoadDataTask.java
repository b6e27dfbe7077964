/*
 * Runs one of three Room lookups keyed by a single String argument, with the lookup picked by
 * taskType. Type 0 loads labels through getLabelsByLanguage, copies each into the static
 * AppConfig.labelMap after passing its value through text.StringUtils.replace with the
 * [UTILITYNAME] token and the app_name string resource, and returns the loaded list. Type 1
 * returns the LastUpdated text stored for the MasterID equal to the argument, or an empty string.
 * Any other type passes the argument through ViewUtilsKt.encrypt, matches the result against the
 * AN column of LogInUserTable and returns the first UserAccount, or null. Each branch fetches its
 * DAO at call time, and both cursor reads close their cursor and release their query on success
 * and on failure.
 */
package app.task;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;
import androidx.room.util.CursorUtil;
import android.database.Cursor;

import com.pelnelio.scm.application.GlobalAccess;
import com.sus.scm_cosd.R;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import app.account3.LastApiUpdate;
import app.account3.LabelTable;
import app.common.ViewUtilsKt;
import config.AppConfig;
import app.database.AppDataDao;
import app.database.LabelDaoImpl;
import app.database.LastApiUpdateDaoImpl;
import app.database.LogInUserDao;
import maintenance.UserAccount;

public final class LoadDataTask implements Callable {
    /**
     * The lookup key for every branch: the label argument for type 0, the MasterID for type 1, and
     * the text handed to encrypt otherwise. It is not checked for null before use.
     */
    public final String clone;
    /**
     * 0 loads labels, 1 reads LastApiUpdateTable, and any other number, such as 2 or -1, reads
     * LogInUserTable.
     */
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
                // The result is declared as a List and cast to ArrayList on the next line, so the
                // loop can read it by index.
                List labelsByLanguage = ((LabelDaoImpl) globalAccess.getDatabase().labelDao()).getLabelsByLanguage(str2);
                ArrayList labelList = (ArrayList) labelsByLanguage;
                // The size is read once before the loop, and entries are fetched with get(i).
                int size = labelList.size();
                for (int i = 0; i < size; i++) {
                    appConfig = AppConfig.INSTANCE;
                    // Each label is stored under its key, so when two labels share a key the later
                    // one in the list wins. Keys already in the map but absent from this list stay
                    // as they were. Only the map receives the value produced by replace; the
                    // LabelTable objects in the list are not changed.
                    AppConfig.labelMap.put(((LabelTable) labelList.get(i)).getLabelKey(), text.StringUtils.replace(((LabelTable) labelList.get(i)).getLabelValue(), "[UTILITYNAME]", GlobalAccess.getGlobalAppContext().getResources().getString(R.string.app_name), false, 4));
                }
                // Returns the same list object the loop walked over, not the map.
                return labelsByLanguage;
            case 1:
                String str3 = this.clone;
                GlobalAccess globalAccess2 = GlobalAccess.instance;
                LastApiUpdateDaoImpl lastApiUpdateDao = (LastApiUpdateDaoImpl) globalAccess2.getDatabase().lastApiUpdateDao();
                // The SQL has one placeholder, so the query is taken with one bind argument, bound
                // next at position 1 because SQLite numbers bind positions from 1.
                RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM LastApiUpdateTable WHERE MasterID = ?", 1);
                query.bindString(1, str3);
                lastApiUpdateDao.database.assertNotSuspendingTransaction();
                Cursor cursor = DBUtil.query(lastApiUpdateDao.database, query, false, null);
                try {
                    int masterIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "MasterID");
                    int lastUpdatedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "LastUpdated");
                    // Only the first matching row is read. Any further rows with the same MasterID
                    // are ignored, and no row at all leaves lastApiUpdate null.
                    if (cursor.moveToFirst()) {
                        LastApiUpdate lastApiUpdate2 = new LastApiUpdate();
                        lastApiUpdate2.setModuleId(cursor.getString(masterIdIndex));
                        lastApiUpdate2.lastUpdated = cursor.getString(lastUpdatedIndex);
                        lastApiUpdate = lastApiUpdate2;
                    } else {
                        lastApiUpdate = null;
                    }
                    // The cursor is closed and the query released before the result is chosen, so
                    // the returned String does not depend on the cursor.
                    cursor.close();
                    query.release();
                    // Two cases give an empty string: no row matched the argument, or the matched
                    // row holds a null lastUpdated. Only a non-null stored value is returned as it
                    // is.
                    if (lastApiUpdate != null && (str = lastApiUpdate.lastUpdated) != null) {
                        return str;
                    }
                    return "";
                } catch (Throwable th) {
                    cursor.close();
                    query.release();
                    throw th;
                }
            default:
                String str4 = this.clone;
                GlobalAccess globalAccess3 = GlobalAccess.instance;
                AppDataDao userAccountDao = globalAccess3.getDatabase().logInUserDao();
                // The AN column is compared with the output of encrypt, not with the raw argument,
                // so rows must have been stored in that same transformed form to match.
                String encrypt = ViewUtilsKt.encrypt(str4);
                LogInUserDao logInUserDao2 = (LogInUserDao) userAccountDao;
                RoomSQLiteQuery userQuery = RoomSQLiteQuery.acquire("SELECT * FROM LogInUserTable WHERE AN = ?", 1);
                // A null from encrypt is bound as SQL NULL. In SQLite, AN = NULL is never true, so
                // that query matches no rows and the branch returns null.
                if (encrypt == null) {
                    userQuery.bindNull(1);
                    logInUserDao = logInUserDao2;
                } else {
                    logInUserDao = logInUserDao2;
                    userQuery.bindString(1, encrypt);
                }
                // The same blocking-call guard as the other branches runs just before the cursor
                // opens, after the argument is bound.
                logInUserDao.database.assertNotSuspendingTransaction();
                Cursor userCursor = DBUtil.query(logInUserDao.database, userQuery, false, null);
                try {
                    // All fifty-seven column indexes are looked up before any row is read. Any
                    // missing column throws, and the catch block frees the cursor and the query.
                    int userIdIndex = CursorUtil.getColumnIndexOrThrow(userCursor, "UI");
                    int nameIndex = CursorUtil.getColumnIndexOrThrow(userCursor, "Name");
                    int addressIdIndex = CursorUtil.getColumnIndexOrThrow(userCursor, "Addressid");
                    int addressIndex = CursorUtil.getColumnIndexOrThrow(userCursor, "Address");
                    int utilityPackagesIndex = CursorUtil.getColumnIndexOrThrow(userCursor, "UtilityPackages");
                    int swipScreenIndex = CursorUtil.getColumnIndexOrThrow(userCursor, "SwipScreen");
                    int accountNumberIndex = CursorUtil.getColumnIndexOrThrow(userCursor, "AN");
                    int tvIndex = CursorUtil.getColumnIndexOrThrow(userCursor, "TV");
                    int meterTypeIndex = CursorUtil.getColumnIndexOrThrow(userCursor, "MeterType");
                    int homeInfoStatusIndex = CursorUtil.getColumnIndexOrThrow(userCursor, "HomeInfoStatus");
                    int languageCodeIndex = CursorUtil.getColumnIndexOrThrow(userCursor, "LanguageCode");
                    int ltIndex = CursorUtil.getColumnIndexOrThrow(userCursor, "LT");
                    int stIndex = CursorUtil.getColumnIndexOrThrow(userCursor, "ST");
                    int isEnableHideShowIndex = CursorUtil.getColumnIndexOrThrow(userCursor, "isEnableHideShow");
                    int customerTypeIndex = CursorUtil.getColumnIndexOrThrow(userCursor, "CustomerType");
                    int isShowGallonIndex = CursorUtil.getColumnIndexOrThrow(userCursor, "isShowGallon");
                    int isShowHcfIndex = CursorUtil.getColumnIndexOrThrow(userCursor, "isShowHCF");
                    int paymentModeIndex = CursorUtil.getColumnIndexOrThrow(userCursor, "PaymentMode");
                    int emailIdIndex = CursorUtil.getColumnIndexOrThrow(userCursor, "EmailID");
                    int isDefaultAccountIndex = CursorUtil.getColumnIndexOrThrow(userCursor, "IsDefaultAccount");
                    int timeOffsetIndex = CursorUtil.getColumnIndexOrThrow(userCursor, "timeOffset");
                    int cityNameIndex = CursorUtil.getColumnIndexOrThrow(userCursor, "CityName");
                    int utilityAccountNumberIndex = CursorUtil.getColumnIndexOrThrow(userCursor, "UtilityAccountNumber");
                    int timeZoneIndex = CursorUtil.getColumnIndexOrThrow(userCursor, "timeZone");
                    int templateTypeIdIndex = CursorUtil.getColumnIndexOrThrow(userCursor, "TemplateTypeId_HomeBusiness");
                    int customerNoIndex = CursorUtil.getColumnIndexOrThrow(userCursor, "CustomerNo");
                    int customerTypeDescIndex = CursorUtil.getColumnIndexOrThrow(userCursor, "CustomerTypeDesc");
                    int defaultPaymentTypeIndex = CursorUtil.getColumnIndexOrThrow(userCursor, "DefaultPaymentType");
                    int accountIdIndex = CursorUtil.getColumnIndexOrThrow(userCursor, "AccountID");
                    int isExternalPowerRateLinkIndex = CursorUtil.getColumnIndexOrThrow(userCursor, "IsExternalPowerRateLink");
                    int isExternalWaterRateLinkIndex = CursorUtil.getColumnIndexOrThrow(userCursor, "IsExternalWaterRateLink");
                    int isExternalGasRateLinkIndex = CursorUtil.getColumnIndexOrThrow(userCursor, "IsExternalGasRateLink");
                    int isExternalPaymentLinkIndex = CursorUtil.getColumnIndexOrThrow(userCursor, "IsExternalPaymentLink");
                    int dashboardViewIndex = CursorUtil.getColumnIndexOrThrow(userCursor, "DashboardView");
                    int thermostatVersionIndex = CursorUtil.getColumnIndexOrThrow(userCursor, "ThermostatVersion");
                    int externalPowerRateLinkIndex = CursorUtil.getColumnIndexOrThrow(userCursor, "ExternalPowerRateLink");
                    int externalWaterRateLinkIndex = CursorUtil.getColumnIndexOrThrow(userCursor, "ExternalWaterRateLink");
                    int externalGasRateLinkIndex = CursorUtil.getColumnIndexOrThrow(userCursor, "ExternalGasRateLink");
                    int externalPaymentLinkIndex = CursorUtil.getColumnIndexOrThrow(userCursor, "ExternalPaymentLink");
                    int roleIdIndex = CursorUtil.getColumnIndexOrThrow(userCursor, "roleId");
                    int isModernStyleIndex = CursorUtil.getColumnIndexOrThrow(userCursor, "isModernStyle");
                    int firstNameIndex = CursorUtil.getColumnIndexOrThrow(userCursor, "FirstName");
                    int lastNameIndex = CursorUtil.getColumnIndexOrThrow(userCursor, "LastName");
                    int primaryContactNumberIndex = CursorUtil.getColumnIndexOrThrow(userCursor, "PrimeryContactNumber");
                    int alternateContactNumberIndex = CursorUtil.getColumnIndexOrThrow(userCursor, "AlternateContactNumber");
                    int userNameIndex = CursorUtil.getColumnIndexOrThrow(userCursor, "UserName");
                    int isCollectiveIndex = CursorUtil.getColumnIndexOrThrow(userCursor, "IsCollective");
                    int bpNumberIndex = CursorUtil.getColumnIndexOrThrow(userCursor, "BpNumber");
                    int paperlessBillIndex = CursorUtil.getColumnIndexOrThrow(userCursor, "PaperlessBill");
                    int isCashOnlyIndex = CursorUtil.getColumnIndexOrThrow(userCursor, "IsCashOnly");
                    int encryptionKeysIndex = CursorUtil.getColumnIndexOrThrow(userCursor, "encryptionKeys");
                    int paymentConfigIndex = CursorUtil.getColumnIndexOrThrow(userCursor, "PAYMENTCONFIG");
                    int moduleIdIndex = CursorUtil.getColumnIndexOrThrow(userCursor, "ModuleId_HomeBusiness");
                    int uptoDecimalPlacesIndex = CursorUtil.getColumnIndexOrThrow(userCursor, "UptoDecimalPlaces");
                    int isCsrFirstLoginIndex = CursorUtil.getColumnIndexOrThrow(userCursor, "IsCSRFirstLogin");
                    int stateNameIndex = CursorUtil.getColumnIndexOrThrow(userCursor, "StateName");
                    int countryNameIndex = CursorUtil.getColumnIndexOrThrow(userCursor, "CountryName");
                    // Every matching row is mapped into this list, although the branch returns
                    // only the first one.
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
                        // isModernStyle, paperlessBill and isCashOnly are integer flags: a stored
                        // 1 becomes true and 0 becomes false.
                        userAccount.isModernStyle = userCursor.getInt(isModernStyleIndex) != 0;
                        userAccount.setFirstName(userCursor.getString(firstNameIndex));
                        userAccount.setLastName(userCursor.getString(lastNameIndex));
                        userAccount.setPrimaryContactNumber(userCursor.getString(primaryContactNumberIndex));
                        userAccount.setAlternateContactNumber(userCursor.getString(alternateContactNumberIndex));
                        userAccount.setUserName(userCursor.getString(userNameIndex));
                        // isCollective, bpNumber, encryptionKeys and paymentConfig are written
                        // straight to fields, while the other columns go through setters. roleId
                        // stays a String here, unlike the int roleId filled in for AccountInfo.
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
                    userCursor.close();
                    userQuery.release();
                    // Returns the first row in cursor order, or null when no row matched. The
                    // query has no ORDER BY, so when several rows share the same AN, which one
                    // comes first is up to SQLite.
                    return arrayList.size() > 0 ? (UserAccount) arrayList.get(0) : null;
                } catch (Throwable th2) {
                    userCursor.close();
                    userQuery.release();
                    throw th2;
                }
        }
    }
}
