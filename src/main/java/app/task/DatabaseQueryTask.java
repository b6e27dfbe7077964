/*
 * Runs one of four fixed Room database jobs on the thread that calls call(). The job is picked by
 * the integer taskType stored at construction. Types 0 and 2 each empty a table with the DAO's
 * shared delete statement inside a transaction and return Unit.INSTANCE. Type 1 reads every
 * HideShowData row into an ArrayList, and every other value reads every ServiceAddress row into
 * AccountInfo objects. Each branch fetches its DAO through GlobalAccess.instance.getDatabase() at
 * call time, so the database must be reachable before call() runs; call() never changes the
 * instance, so the four static tasks can be run again and again.
 */
package app.task;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;
import androidx.room.util.CursorUtil;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;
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

public final class DatabaseQueryTask implements Callable {
    /**
     * Ready-made tasks for types 0 to 3. A new DatabaseQueryTask built with the same number
     * behaves identically, because taskType is the only state.
     */
    public static final DatabaseQueryTask DELETE_BANNER_URLS;
    public static final DatabaseQueryTask GET_HIDE_SHOW_DATA;
    public static final DatabaseQueryTask DELETE_MAINTENANCE;
    public static final DatabaseQueryTask GET_SERVICE_ADDRESSES;
    /**
     * Picks the branch in call(): 0 deletes banner URLs, 1 loads hide/show rows, 2 deletes
     * maintenance rows, and any other number (3, but also -1 or 99) loads service addresses. It is
     * final, so an instance always repeats the same job.
     */
    public final int taskType;

    static {
        // The static block builds each shared instance once, when the class is first initialized.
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
                // Room's guard against running this blocking write from inside a suspending
                // transaction. It runs before the statement is acquired, so if it throws there is
                // nothing to release yet.
                bannerUrlDao.database.assertNotSuspendingTransaction();
                // acquire() hands out the DAO's compiled delete statement. It must go back through
                // release() on both the success and failure paths, and the code below does so on
                // each.
                SupportSQLiteStatement bannerStatement = bannerUrlDao.deleteStatement.acquire();
                bannerUrlDao.database.beginTransaction();
                try {
                    // The count of deleted rows returned here is discarded. An already empty table
                    // is not an error and the transaction still commits.
                    bannerStatement.executeUpdateDelete();
                    // Marks the transaction for commit. Without this mark, endTransaction() rolls
                    // the delete back.
                    bannerUrlDao.database.setTransactionSuccessful();
                } catch (Throwable th) {
                    // On failure the transaction ends without the success mark, so the delete is
                    // rolled back. The statement is returned before the throwable is rethrown so a
                    // later delete can reuse it.
                    bannerUrlDao.database.endTransaction();
                    bannerUrlDao.deleteStatement.release(bannerStatement);
                    throw th;
                }
                // The transaction is closed on success only, since the catch block has already
                // called endTransaction() before rethrowing.
                bannerUrlDao.database.endTransaction();
                SharedSQLiteStatement bannerDeleteStatement = bannerUrlDao.deleteStatement;
                // The statement is released only after the transaction is closed, matching the
                // order used on the failure path.
                bannerDeleteStatement.release(bannerStatement);
                // Callers get Unit.INSTANCE, not a row count, so they cannot tell how many banner
                // rows were removed.
                return common.value.Unit.INSTANCE;
            case 1:
                GlobalAccess globalAccess2 = GlobalAccess.instance;
                HideShowDaoImpl hideShowDao = (HideShowDaoImpl) globalAccess2.getDatabase().hideShowDao();
                // The SQL has no placeholders, so the pooled query is taken with zero bind
                // arguments. It is handed back with release() on both paths below.
                RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM HideShowData", 0);
                hideShowDao.database.assertNotSuspendingTransaction();
                // The cursor is opened after assertNotSuspendingTransaction(), and the catch block closes it and releases the
                // query if any column read fails.
                Cursor cursor = DBUtil.query(hideShowDao.database, query, false, null);
                try {
                    // getColumnIndexOrThrow throws IllegalArgumentException when the result has no
                    // column of that name. The catch block then closes the cursor and releases the
                    // query before rethrowing.
                    int featureIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "FeatureId");
                    int featureNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "FeatureName");
                    int statusIndex = CursorUtil.getColumnIndexOrThrow(cursor, "Status");
                    // The list is pre-sized from getCount(). An empty table gives an empty list,
                    // not null.
                    ArrayList arrayList = new ArrayList(cursor.getCount());
                    while (cursor.moveToNext()) {
                        HideShowData hideShowData = new HideShowData();
                        hideShowData.setFeatureId(cursor.getInt(featureIdIndex));
                        hideShowData.setFeatureName(cursor.getString(featureNameIndex));
                        // Status is stored as an integer and mapped to a boolean: any non-zero
                        // value, such as 1 or 2, becomes true, and 0 becomes false.
                        hideShowData.setStatus(cursor.getInt(statusIndex) != 0);
                        arrayList.add(hideShowData);
                    }
                    // The cursor is closed and the query released before returning, so the
                    // returned list holds plain objects that do not depend on the cursor.
                    cursor.close();
                    query.release();
                    return arrayList;
                } catch (Throwable th) {
                    cursor.close();
                    query.release();
                    throw th;
                }
            case 2:
                GlobalAccess globalAccess3 = GlobalAccess.instance;
                MaintenanceDao maintenanceDao = (MaintenanceDao) globalAccess3.getDatabase().maintenanceDao();
                maintenanceDao.database.assertNotSuspendingTransaction();
                SupportSQLiteStatement maintenanceStatement = maintenanceDao.deleteAllStatement.acquire();
                maintenanceDao.database.beginTransaction();
                try {
                    maintenanceStatement.executeUpdateDelete();
                    maintenanceDao.database.setTransactionSuccessful();
                } catch (Throwable th) {
                    maintenanceDao.database.endTransaction();
                    maintenanceDao.deleteAllStatement.release(maintenanceStatement);
                    throw th;
                }
                maintenanceDao.database.endTransaction();
                SharedSQLiteStatement maintenanceDeleteStatement = maintenanceDao.deleteAllStatement;
                maintenanceDeleteStatement.release(maintenanceStatement);
                return common.value.Unit.INSTANCE;
            default:
                GlobalAccess globalAccess4 = GlobalAccess.instance;
                // The DAO is fetched and cast before any query is acquired, so a failure at this
                // step leaves nothing to release.
                PaymentConfigDao paymentConfigDao = (PaymentConfigDao) globalAccess4.getDatabase().serviceAddressDao();
                // This SQL has no placeholders either, so the query is taken with zero bind
                // arguments.
                RoomSQLiteQuery addressQuery = RoomSQLiteQuery.acquire("SELECT * FROM ServiceAddress", 0);
                paymentConfigDao.database.assertNotSuspendingTransaction();
                Cursor addressCursor = DBUtil.query(paymentConfigDao.database, addressQuery, false, null);
                try {
                    // All thirty column indexes are looked up once, before the loop, so each row
                    // read is a plain index access. A single missing column aborts the whole load
                    // through the catch block below.
                    int defaultPaymentTypeIndex = CursorUtil.getColumnIndexOrThrow(addressCursor, "DefaultPaymentType");
                    int customerTypeDescIndex = CursorUtil.getColumnIndexOrThrow(addressCursor, "CustomerTypeDesc");
                    int customerTypeIndex = CursorUtil.getColumnIndexOrThrow(addressCursor, "CustomerType");
                    int electricVehiclePlanIndex = CursorUtil.getColumnIndexOrThrow(addressCursor, "ElectricVehiclePlan");
                    int electricVehiclePlanIdIndex = CursorUtil.getColumnIndexOrThrow(addressCursor, "ElectricVehiclePlanid");
                    int gasPlanNameIndex = CursorUtil.getColumnIndexOrThrow(addressCursor, "GasPlanName");
                    int gasPlanIdIndex = CursorUtil.getColumnIndexOrThrow(addressCursor, "GasPlanId");
                    int waterPlanNameIndex = CursorUtil.getColumnIndexOrThrow(addressCursor, "WaterPlanName");
                    int waterPlanIdIndex = CursorUtil.getColumnIndexOrThrow(addressCursor, "WaterPlanId");
                    int powerPlanIndex = CursorUtil.getColumnIndexOrThrow(addressCursor, "PowerPlan");
                    int powerPlanIdIndex = CursorUtil.getColumnIndexOrThrow(addressCursor, "PowerPlanId");
                    int meterTypeIndex = CursorUtil.getColumnIndexOrThrow(addressCursor, "MeterType");
                    int utilityAccountNumberIndex = CursorUtil.getColumnIndexOrThrow(addressCursor, "UtilityAccountNumber");
                    int roleIdIndex = CursorUtil.getColumnIndexOrThrow(addressCursor, "RoleId");
                    int accountNumberIndex = CursorUtil.getColumnIndexOrThrow(addressCursor, "accountNumber");
                    int defaultAccountNumberIndex = CursorUtil.getColumnIndexOrThrow(addressCursor, "DefaultAccountNumber");
                    int latitudeIndex = CursorUtil.getColumnIndexOrThrow(addressCursor, "Latitude");
                    int longitudeIndex = CursorUtil.getColumnIndexOrThrow(addressCursor, "Longitude");
                    int customerNumberIndex = CursorUtil.getColumnIndexOrThrow(addressCursor, "CustomerNumber");
                    int defaultAddressIdIndex = CursorUtil.getColumnIndexOrThrow(addressCursor, "DefaultAddressId");
                    int addressDetailsIndex = CursorUtil.getColumnIndexOrThrow(addressCursor, "AddressDetails");
                    int addressIndex = CursorUtil.getColumnIndexOrThrow(addressCursor, "Address");
                    int addressIdIndex = CursorUtil.getColumnIndexOrThrow(addressCursor, "AddressId");
                    int userIdIndex = CursorUtil.getColumnIndexOrThrow(addressCursor, "UserID");
                    int countryIndex = CursorUtil.getColumnIndexOrThrow(addressCursor, "Country");
                    int cityNameIndex = CursorUtil.getColumnIndexOrThrow(addressCursor, "cityname");
                    int zipCodeIndex = CursorUtil.getColumnIndexOrThrow(addressCursor, "ZipCode");
                    int isDefaultAccountIndex = CursorUtil.getColumnIndexOrThrow(addressCursor, "IsDefaultAccount");
                    int accountNickNameIndex = CursorUtil.getColumnIndexOrThrow(addressCursor, "AccountNickName");
                    int nickNameIndex = CursorUtil.getColumnIndexOrThrow(addressCursor, "NickName");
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
                        // roleId is read with getInt and written straight to the field, unlike the
                        // string setters around it.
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
                        // IsDefaultAccount follows the same integer-to-boolean rule as Status
                        // above: a stored 1 becomes true and 0 becomes false.
                        accountInfo.setDefaultAccount(addressCursor.getInt(isDefaultAccountIndex) != 0);
                        accountInfo.setAccountNickName(addressCursor.getString(accountNickNameIndex));
                        accountInfo.setNickName(addressCursor.getString(nickNameIndex));
                        arrayList2.add(accountInfo);
                    }
                    // Resources are freed on the success path before the list is returned.
                    addressCursor.close();
                    addressQuery.release();
                    return arrayList2;
                } catch (Throwable th2) {
                    addressCursor.close();
                    addressQuery.release();
                    throw th2;
                }
        }
    }
}
