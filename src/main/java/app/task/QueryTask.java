/*
 * Reads whole Room tables into model objects, chosen by mode: 0 loads every row of the login user
 * table but gives back only the first, and any other mode loads all metric system rows and also
 * copies each key and value into AppConfig.metricSystemData. Both branches acquire a pooled
 * RoomSQLiteQuery, resolve column indexes once by name, walk the cursor row by row, and close the
 * cursor and release the query in finally. The two static instances are ready-made tasks, one per
 * mode.
 */
package app.task;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;
import androidx.room.util.CursorUtil;
import android.database.Cursor;

import com.pelnelio.scm.application.GlobalAccess;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import config.AppConfig;
import app.database.LogInUserDao;
import app.database.MetricSystemDao;
import app.account3.MetricSystem;
import maintenance.UserAccount;

public final class QueryTask implements Callable {

	/**
	 * Each call builds its result from local variables and the final mode, so these shared
	 * instances carry nothing over between runs.
	 */
	public static final QueryTask userInstance = new QueryTask(0);
	public static final QueryTask metricInstance = new QueryTask(1);
	/**
	 * 0 selects the user read; any other value, not only 1, falls through to the metric read.
	 */
	public final int mode;

	public QueryTask(int mode) {
		this.mode = mode;
	}


	@Override
	public final Object call() {
		switch (mode) {
			case 0: {
				LogInUserDao logInUserDao = (LogInUserDao) GlobalAccess.instance.getDatabase().logInUserDao();
				// No bind arguments are declared because the query reads the whole table with no
				// WHERE clause.
				RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM LogInUserTable", 0);
				// Room's guard that this blocking read is not being run inside a suspending
				// transaction on the current thread.
				logInUserDao.database.assertNotSuspendingTransaction();
				// false asks Room not to copy the cursor into memory first, and null passes no
				// cancellation signal.
				Cursor cursor = DBUtil.query(logInUserDao.database, query, false, null);
				ArrayList<UserAccount> userList;
				try {
					// Indexes are resolved once, before the loop, and getColumnIndexOrThrow throws
					// when a name is absent, so every string here must match a column of the table
					// exactly; a mismatch fails the whole read rather than one field.
					int uiIndex = CursorUtil.getColumnIndexOrThrow(cursor, "UI");
					int nameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "Name");
					int addressIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "Addressid");
					int addressIndex = CursorUtil.getColumnIndexOrThrow(cursor, "Address");
					int utilityPackagesIndex = CursorUtil.getColumnIndexOrThrow(cursor, "UtilityPackages");
					int swipScreenIndex = CursorUtil.getColumnIndexOrThrow(cursor, "SwipScreen");
					int anIndex = CursorUtil.getColumnIndexOrThrow(cursor, "AN");
					int tvIndex = CursorUtil.getColumnIndexOrThrow(cursor, "TV");
					int meterTypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "MeterType");
					int homeInfoStatusIndex = CursorUtil.getColumnIndexOrThrow(cursor, "HomeInfoStatus");
					int languageCodeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "LanguageCode");
					int ltIndex = CursorUtil.getColumnIndexOrThrow(cursor, "LT");
					int stIndex = CursorUtil.getColumnIndexOrThrow(cursor, "ST");
					int enableHideShowIndex = CursorUtil.getColumnIndexOrThrow(cursor, "isEnableHideShow");
					int customerTypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "CustomerType");
					int showGallonIndex = CursorUtil.getColumnIndexOrThrow(cursor, "isShowGallon");
					int showHcfIndex = CursorUtil.getColumnIndexOrThrow(cursor, "isShowHCF");
					int paymentModeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "PaymentMode");
					int emailIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "EmailID");
					int defaultAccountIndex = CursorUtil.getColumnIndexOrThrow(cursor, "IsDefaultAccount");
					int timeOffsetIndex = CursorUtil.getColumnIndexOrThrow(cursor, "timeOffset");
					int cityNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "CityName");
					int utilityAccountNumberIndex = CursorUtil.getColumnIndexOrThrow(cursor, "UtilityAccountNumber");
					int timeZoneIndex = CursorUtil.getColumnIndexOrThrow(cursor, "timeZone");
					int templateTypeIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "TemplateTypeId_HomeBusiness");
					int customerNoIndex = CursorUtil.getColumnIndexOrThrow(cursor, "CustomerNo");
					int customerTypeDescIndex = CursorUtil.getColumnIndexOrThrow(cursor, "CustomerTypeDesc");
					int defaultPaymentTypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "DefaultPaymentType");
					int accountIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "AccountID");
					int isExternalPowerRateLinkIndex = CursorUtil.getColumnIndexOrThrow(cursor, "IsExternalPowerRateLink");
					int isExternalWaterRateLinkIndex = CursorUtil.getColumnIndexOrThrow(cursor, "IsExternalWaterRateLink");
					int isExternalGasRateLinkIndex = CursorUtil.getColumnIndexOrThrow(cursor, "IsExternalGasRateLink");
					int isExternalPaymentLinkIndex = CursorUtil.getColumnIndexOrThrow(cursor, "IsExternalPaymentLink");
					int dashboardViewIndex = CursorUtil.getColumnIndexOrThrow(cursor, "DashboardView");
					int thermostatVersionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "ThermostatVersion");
					int externalPowerRateLinkIndex = CursorUtil.getColumnIndexOrThrow(cursor, "ExternalPowerRateLink");
					int externalWaterRateLinkIndex = CursorUtil.getColumnIndexOrThrow(cursor, "ExternalWaterRateLink");
					int externalGasRateLinkIndex = CursorUtil.getColumnIndexOrThrow(cursor, "ExternalGasRateLink");
					int externalPaymentLinkIndex = CursorUtil.getColumnIndexOrThrow(cursor, "ExternalPaymentLink");
					int roleIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "roleId");
					int modernStyleIndex = CursorUtil.getColumnIndexOrThrow(cursor, "isModernStyle");
					int firstNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "FirstName");
					int lastNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "LastName");
					// The lookup string must keep the stored column's spelling exactly, even where
					// it differs from the setter's name.
					int primaryContactNumberIndex = CursorUtil.getColumnIndexOrThrow(cursor, "PrimeryContactNumber");
					int alternateContactNumberIndex = CursorUtil.getColumnIndexOrThrow(cursor, "AlternateContactNumber");
					int userNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "UserName");
					int collectiveIndex = CursorUtil.getColumnIndexOrThrow(cursor, "IsCollective");
					int bpNumberIndex = CursorUtil.getColumnIndexOrThrow(cursor, "BpNumber");
					int paperlessBillIndex = CursorUtil.getColumnIndexOrThrow(cursor, "PaperlessBill");
					int cashOnlyIndex = CursorUtil.getColumnIndexOrThrow(cursor, "IsCashOnly");
					int encryptionKeysIndex = CursorUtil.getColumnIndexOrThrow(cursor, "encryptionKeys");
					int paymentConfigIndex = CursorUtil.getColumnIndexOrThrow(cursor, "PAYMENTCONFIG");
					int moduleIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "ModuleId_HomeBusiness");
					int uptoDecimalPlacesIndex = CursorUtil.getColumnIndexOrThrow(cursor, "UptoDecimalPlaces");
					int csrFirstLoginIndex = CursorUtil.getColumnIndexOrThrow(cursor, "IsCSRFirstLogin");
					int stateNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "StateName");
					int countryNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "CountryName");
					// Capacity is set to the row count, so the list never has to grow while it is
					// filled.
					userList = new ArrayList<>(cursor.getCount());
					// The cursor starts before the first row, so this loop visits every row and,
					// on an empty table, never runs, leaving the list empty.
					while (cursor.moveToNext()) {
						UserAccount user = new UserAccount();
						user.setUI(cursor.getString(uiIndex));
						user.setName(cursor.getString(nameIndex));
						user.setAddressId(cursor.getString(addressIdIndex));
						user.setAddress(cursor.getString(addressIndex));
						user.setUtilityPackages(cursor.getString(utilityPackagesIndex));
						user.setSwipScreen(cursor.getString(swipScreenIndex));
						user.setAN(cursor.getString(anIndex));
						user.setTV(cursor.getString(tvIndex));
						user.setMeterType(cursor.getString(meterTypeIndex));
						user.setHomeInfoStatus(cursor.getString(homeInfoStatusIndex));
						user.setLanguageCode(cursor.getString(languageCodeIndex));
						user.setLT(cursor.getString(ltIndex));
						user.setST(cursor.getString(stIndex));
						user.setIsEnableHideShow(cursor.getString(enableHideShowIndex));
						user.setCustomerType(cursor.getString(customerTypeIndex));
						user.setIsShowGallon(cursor.getString(showGallonIndex));
						user.setIsShowHCF(cursor.getString(showHcfIndex));
						user.setPaymentMode(cursor.getString(paymentModeIndex));
						user.setEmailID(cursor.getString(emailIdIndex));
						user.setIsDefaultAccount(cursor.getString(defaultAccountIndex));
						user.setTimeOffset(cursor.getString(timeOffsetIndex));
						user.setCityName(cursor.getString(cityNameIndex));
						user.setUtilityAccountNumber(cursor.getString(utilityAccountNumberIndex));
						user.setTimeZone(cursor.getString(timeZoneIndex));
						user.setTemplateTypeIdHomeBusiness(cursor.getString(templateTypeIdIndex));
						user.setCustomerNo(cursor.getString(customerNoIndex));
						user.setCustomerTypeDesc(cursor.getString(customerTypeDescIndex));
						user.setDefaultPaymentType(cursor.getString(defaultPaymentTypeIndex));
						user.setAccountID(cursor.getString(accountIdIndex));
						user.setIsExternalPowerRateLink(cursor.getString(isExternalPowerRateLinkIndex));
						user.setIsExternalWaterRateLink(cursor.getString(isExternalWaterRateLinkIndex));
						user.setIsExternalGasRateLink(cursor.getString(isExternalGasRateLinkIndex));
						user.setIsExternalPaymentLink(cursor.getString(isExternalPaymentLinkIndex));
						user.setDashboardView(cursor.getString(dashboardViewIndex));
						user.setThermostatVersion(cursor.getString(thermostatVersionIndex));
						user.setExternalPowerRateLink(cursor.getString(externalPowerRateLinkIndex));
						user.setExternalWaterRateLink(cursor.getString(externalWaterRateLinkIndex));
						user.setExternalGasRateLink(cursor.getString(externalGasRateLinkIndex));
						user.setExternalPaymentLink(cursor.getString(externalPaymentLinkIndex));
						user.setRoleId(cursor.getString(roleIdIndex));
						// Flags stored as integers become booleans by a nonzero test: a stored 0
						// gives false, while 1 or 2 give true; a null column reads as 0 through
						// getInt and therefore as false.
						user.isModernStyle = cursor.getInt(modernStyleIndex) != 0;
						user.setFirstName(cursor.getString(firstNameIndex));
						user.setLastName(cursor.getString(lastNameIndex));
						user.setPrimaryContactNumber(cursor.getString(primaryContactNumberIndex));
						user.setAlternateContactNumber(cursor.getString(alternateContactNumberIndex));
						user.setUserName(cursor.getString(userNameIndex));
						// Unlike the integer flags around it, this value stays a string and is
						// copied as stored, without conversion.
						user.isCollective = cursor.getString(collectiveIndex);
						user.bpNumber = cursor.getString(bpNumberIndex);
						user.paperlessBill = cursor.getInt(paperlessBillIndex) != 0;
						user.isCashOnly = cursor.getInt(cashOnlyIndex) != 0;
						user.encryptionKeys = cursor.getString(encryptionKeysIndex);
						user.paymentConfig = cursor.getString(paymentConfigIndex);
						user.setModuleIdHomeBusiness(cursor.getString(moduleIdIndex));
						user.setUptoDecimalPlaces(cursor.getString(uptoDecimalPlacesIndex));
						user.setIsCSRFirstLogin(cursor.getString(csrFirstLoginIndex));
						user.setStateName(cursor.getString(stateNameIndex));
						user.setCountryName(cursor.getString(countryNameIndex));
						userList.add(user);
					}
				} finally {
					// In finally, so the cursor is closed and the pooled query returned even if a
					// column lookup or a getter throws part way through.
					cursor.close();
					query.release();
				}
				// only the first stored user is returned
				return userList.size() > 0 ? userList.get(0) : null;
			}

			// Every mode other than 0 ends here.
			default: {
				MetricSystemDao metricSystemDao = (MetricSystemDao) GlobalAccess.instance.getDatabase().metricSystemDao();
				// Again no arguments, since all metric rows are read.
				RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM MetricSystemData", 0);
				metricSystemDao.database.assertNotSuspendingTransaction();
				Cursor cursor = DBUtil.query(metricSystemDao.database, query, false, null);
				ArrayList<MetricSystem> metricSystemList;
				try {
					// metricSystemId is read as an int into the position field, while Key and
					// Value are read as strings.
					int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "metricSystemId");
					int keyIndex = CursorUtil.getColumnIndexOrThrow(cursor, "Key");
					int valueIndex = CursorUtil.getColumnIndexOrThrow(cursor, "Value");
					// Sized to the row count, as in the user branch.
					metricSystemList = new ArrayList<>(cursor.getCount());
					while (cursor.moveToNext()) {
						MetricSystem metricSystem = new MetricSystem();
						metricSystem.position = cursor.getInt(idIndex);
						metricSystem.setKey(cursor.getString(keyIndex));
						metricSystem.setValue(cursor.getString(valueIndex));
						metricSystemList.add(metricSystem);
					}
				} finally {
					cursor.close();
					query.release();
				}
				// Rows are copied in cursor order, so when two rows share a Key the later row's
				// put is the last one made for that key.
				for (int i = 0; i < metricSystemList.size(); i++) {

					AppConfig appConfig = AppConfig.INSTANCE;
					AppConfig.metricSystemData.put(
							metricSystemList.get(i).getKey(), metricSystemList.get(i).getValue()
					);

				}
				// The whole list is returned, unlike mode 0's single element; an empty table gives
				// an empty list and puts nothing into the shared data.
				return metricSystemList;
			}
		}
	}

}
