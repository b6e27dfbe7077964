package app.task;

import android.database.Cursor;

import com.pelnelio.scm.application.GlobalAccess;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import app.account3.AccountInfo;
import app.account3.HideShowData;
import app.database.BannerUrlDaoImpl;
import app.database.HideShowDaoImpl;
import app.database.MaintenanceDao;
import app.database.PaymentConfigDao;

/**
 * Runs a fixed database operation chosen by taskType: two table deletes and two full-table reads,
 * shared as the static instances below.
 */
public final class DatabaseQueryTask implements Callable {
    public static final DatabaseQueryTask DELETE_BANNER_URLS;
    public static final DatabaseQueryTask GET_HIDE_SHOW_DATA;
    public static final DatabaseQueryTask DELETE_MAINTENANCE;
    public static final DatabaseQueryTask GET_SERVICE_ADDRESSES;
    public final int taskType;

    static {
        // The instances keep no per-call state, so one shared instance per type can be submitted
        // any number of times.
        DatabaseQueryTask databaseQueryTask = new DatabaseQueryTask(0);
        DELETE_BANNER_URLS = databaseQueryTask;
        DatabaseQueryTask databaseQueryTask2 = new DatabaseQueryTask(1);
        GET_HIDE_SHOW_DATA = databaseQueryTask2;
        DatabaseQueryTask databaseQueryTask3 = new DatabaseQueryTask(2);
        DELETE_MAINTENANCE = databaseQueryTask3;
        DatabaseQueryTask databaseQueryTask4 = new DatabaseQueryTask(3);
        GET_SERVICE_ADDRESSES = databaseQueryTask4;
    }

    public DatabaseQueryTask(int i) {
        this.taskType = i;
    }

    @Override
    public final Object call() {
        switch (this.taskType) {
            case 0:
                GlobalAccess globalAccess = GlobalAccess.instance;
                BannerUrlDaoImpl bannerUrlDao = (BannerUrlDaoImpl) globalAccess.getDatabase().bannerUrlDao();
                bannerUrlDao.database.b();
                // The delete statement is taken before the transaction opens and is released on
                // the failure path, so it must be acquired first for the catch block to return it.
                a1.f bannerStatement = bannerUrlDao.deleteStatement.a();
                bannerUrlDao.database.c();
                try {
                    bannerStatement.d();
                    bannerUrlDao.database.j();
                } catch (Throwable th) {
                    bannerUrlDao.database.f();
                    bannerUrlDao.deleteStatement.d(bannerStatement);
                    throw th;
                }
                // The transaction is closed on success only, since the catch block has already
                // called f() before rethrowing.
                bannerUrlDao.database.f();
                v0.j_2 bannerDeleteStatement = bannerUrlDao.deleteStatement;
                // The in-use flag is reset only when the statement taken is the shared cached one;
                // any other statement is left alone.
                if (bannerStatement == bannerDeleteStatement.c) {
                    bannerDeleteStatement.a.set(false);
                }
                return uj.g_2.a;
            case 1:
                GlobalAccess globalAccess2 = GlobalAccess.instance;
                HideShowDaoImpl hideShowDao = (HideShowDaoImpl) globalAccess2.getDatabase().hideShowDataDao();
                // The query has no bound arguments, so the count passed is 0.
                v0.h_2 query = v0.h_2.K("SELECT * FROM HideShowData", 0);
                hideShowDao.database.b();
                // The cursor is opened after b(), and the catch block closes it and releases the
                // query if any column read fails.
                Cursor cursor = x0.b.a(hideShowDao.database, query, false, null);
                try {
                    int featureIdIndex = q.j_2.H(cursor, "FeatureId");
                    int featureNameIndex = q.j_2.H(cursor, "FeatureName");
                    int statusIndex = q.j_2.H(cursor, "Status");
                    // Capacity is sized from the row count, so an empty table yields an empty
                    // list, not null.
                    ArrayList arrayList = new ArrayList(cursor.getCount());
                    while (cursor.moveToNext()) {
                        HideShowData hideShowData = new HideShowData();
                        hideShowData.setFeatureId(cursor.getInt(featureIdIndex));
                        hideShowData.setFeatureName(cursor.getString(featureNameIndex));
                        // Status is stored as an integer; any nonzero value reads as true, for
                        // example 2 gives true and 0 gives false.
                        hideShowData.setStatus(cursor.getInt(statusIndex) != 0);
                        arrayList.add(hideShowData);
                    }
                    // The cursor and query are released on both the return path and the exception
                    // path, so neither outlives call().
                    cursor.close();
                    query.S();
                    return arrayList;
                } catch (Throwable th) {
                    cursor.close();
                    query.S();
                    throw th;
                }
            case 2:
                GlobalAccess globalAccess3 = GlobalAccess.instance;
                MaintenanceDao maintenanceDao = (MaintenanceDao) globalAccess3.getDatabase().maintenanceDao();
                maintenanceDao.database.b();
                // Same delete sequence as the banner case, applied to the maintenance table.
                a1.f maintenanceStatement = maintenanceDao.deleteStatement.a();
                maintenanceDao.database.c();
                try {
                    maintenanceStatement.d();
                    maintenanceDao.database.j();
                } catch (Throwable th) {
                    maintenanceDao.database.f();
                    maintenanceDao.deleteStatement.d(maintenanceStatement);
                    throw th;
                }
                maintenanceDao.database.f();
                v0.j_2 maintenanceDeleteStatement = maintenanceDao.deleteStatement;
                if (maintenanceStatement == maintenanceDeleteStatement.c) {
                    maintenanceDeleteStatement.a.set(false);
                }
                return uj.g_2.a;
            // Any value above 2 falls through to this branch, which reads every service address
            // row.
            default:
                GlobalAccess globalAccess4 = GlobalAccess.instance;
                PaymentConfigDao paymentConfigDao = (PaymentConfigDao) globalAccess4.getDatabase().paymentConfigDao();
                v0.h_2 addressQuery = v0.h_2.K("SELECT * FROM ServiceAddress", 0);
                paymentConfigDao.database.b();
                Cursor addressCursor = x0.b.a(paymentConfigDao.database, addressQuery, false, null);
                try {
                    // Column indexes are looked up once by name before the loop, so renaming a
                    // column changes only this block.
                    int defaultPaymentTypeIndex = q.j_2.H(addressCursor, "DefaultPaymentType");
                    int customerTypeDescIndex = q.j_2.H(addressCursor, "CustomerTypeDesc");
                    int customerTypeIndex = q.j_2.H(addressCursor, "CustomerType");
                    int electricVehiclePlanIndex = q.j_2.H(addressCursor, "ElectricVehiclePlan");
                    int electricVehiclePlanIdIndex = q.j_2.H(addressCursor, "ElectricVehiclePlanid");
                    int gasPlanNameIndex = q.j_2.H(addressCursor, "GasPlanName");
                    int gasPlanIdIndex = q.j_2.H(addressCursor, "GasPlanId");
                    int waterPlanNameIndex = q.j_2.H(addressCursor, "WaterPlanName");
                    int waterPlanIdIndex = q.j_2.H(addressCursor, "WaterPlanId");
                    int powerPlanIndex = q.j_2.H(addressCursor, "PowerPlan");
                    int powerPlanIdIndex = q.j_2.H(addressCursor, "PowerPlanId");
                    int meterTypeIndex = q.j_2.H(addressCursor, "MeterType");
                    int utilityAccountNumberIndex = q.j_2.H(addressCursor, "UtilityAccountNumber");
                    int roleIdIndex = q.j_2.H(addressCursor, "RoleId");
                    int accountNumberIndex = q.j_2.H(addressCursor, "accountNumber");
                    int defaultAccountNumberIndex = q.j_2.H(addressCursor, "DefaultAccountNumber");
                    int latitudeIndex = q.j_2.H(addressCursor, "Latitude");
                    int longitudeIndex = q.j_2.H(addressCursor, "Longitude");
                    int customerNumberIndex = q.j_2.H(addressCursor, "CustomerNumber");
                    int defaultAddressIdIndex = q.j_2.H(addressCursor, "DefaultAddressId");
                    int addressDetailsIndex = q.j_2.H(addressCursor, "AddressDetails");
                    int addressIndex = q.j_2.H(addressCursor, "Address");
                    int addressIdIndex = q.j_2.H(addressCursor, "AddressId");
                    int userIdIndex = q.j_2.H(addressCursor, "UserID");
                    int countryIndex = q.j_2.H(addressCursor, "Country");
                    int cityNameIndex = q.j_2.H(addressCursor, "cityname");
                    int zipCodeIndex = q.j_2.H(addressCursor, "ZipCode");
                    int isDefaultAccountIndex = q.j_2.H(addressCursor, "IsDefaultAccount");
                    int accountNickNameIndex = q.j_2.H(addressCursor, "AccountNickName");
                    int nickNameIndex = q.j_2.H(addressCursor, "NickName");
                    // An empty table yields an empty list.
                    ArrayList arrayList2 = new ArrayList(addressCursor.getCount());
                    while (addressCursor.moveToNext()) {
                        AccountInfo accountInfo = new AccountInfo();
                        accountInfo.setDefaultPaymentType(addressCursor.getString(defaultPaymentTypeIndex));
                        accountInfo.setCustomerTypeDesc(addressCursor.getString(customerTypeDescIndex));
                        accountInfo.setCustomerType(addressCursor.getString(customerTypeIndex));
                        accountInfo.setElectricVehiclePlan(addressCursor.getString(electricVehiclePlanIndex));
                        accountInfo.setElectricVehiclePlanId(addressCursor.getString(electricVehiclePlanIdIndex));
                        accountInfo.setGasPlanName(addressCursor.getString(gasPlanNameIndex));
                        accountInfo.setGasPlanId(addressCursor.getString(gasPlanIdIndex));
                        accountInfo.setWaterPlanName(addressCursor.getString(waterPlanNameIndex));
                        accountInfo.setWaterPlanId(addressCursor.getString(waterPlanIdIndex));
                        accountInfo.setPowerPlan(addressCursor.getString(powerPlanIndex));
                        accountInfo.setPowerPlanId(addressCursor.getString(powerPlanIdIndex));
                        accountInfo.setMeterType(addressCursor.getString(meterTypeIndex));
                        accountInfo.setUtilityAccountNumber(addressCursor.getString(utilityAccountNumberIndex));
                        // Role id is read as an integer and assigned directly, unlike the other
                        // fields, which go through setters.
                        accountInfo.roleId = addressCursor.getInt(roleIdIndex);
                        accountInfo.setAccountNumber(addressCursor.getString(accountNumberIndex));
                        accountInfo.setDefaultAccountNumber(addressCursor.getString(defaultAccountNumberIndex));
                        accountInfo.setLatitude(addressCursor.getString(latitudeIndex));
                        accountInfo.setLongitude(addressCursor.getString(longitudeIndex));
                        accountInfo.setCustomerNumber(addressCursor.getString(customerNumberIndex));
                        accountInfo.setDefaultAddressId(addressCursor.getString(defaultAddressIdIndex));
                        accountInfo.setAddressDetails(addressCursor.getString(addressDetailsIndex));
                        accountInfo.setAddress(addressCursor.getString(addressIndex));
                        accountInfo.setAddressId(addressCursor.getString(addressIdIndex));
                        accountInfo.setUserId(addressCursor.getString(userIdIndex));
                        accountInfo.setCountry(addressCursor.getString(countryIndex));
                        accountInfo.setCityName(addressCursor.getString(cityNameIndex));
                        accountInfo.setZipCode(addressCursor.getString(zipCodeIndex));
                        // IsDefaultAccount is stored as an integer; any nonzero value means true.
                        accountInfo.setIsDefaultAccount(addressCursor.getInt(isDefaultAccountIndex) != 0);
                        accountInfo.setAccountNickName(addressCursor.getString(accountNickNameIndex));
                        accountInfo.setNickName(addressCursor.getString(nickNameIndex));
                        arrayList2.add(accountInfo);
                    }
                    addressCursor.close();
                    addressQuery.S();
                    return arrayList2;
                } catch (Throwable th2) {
                    addressCursor.close();
                    addressQuery.S();
                    throw th2;
                }
        }
    }
}
