package app.task;

import android.database.Cursor;

import com.pelnelio.scm.application.GlobalAccess;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import config.AppConfig;
import app.database.LogInUserDao;
import app.database.MetricSystemDao;
import app.account3.MetricSystem;
import model.LogInUser;

/**
 * Mode 0 loads the stored login user and returns only the first one; any other mode loads the
 * MetricSystemData rows, copies them into AppConfig and returns the list.
 */
public final class QueryTask implements Callable {

	/**
	 * Shared instances are possible because the only state is the fixed mode.
	 */
	public static final QueryTask userInstance = new QueryTask(0);
	public static final QueryTask metricInstance = new QueryTask(1);
	public final int mode;

	public QueryTask(int mode) {
		this.mode = mode;
	}


	@Override
	public final Object call() {
		switch (mode) {
			case 0: {
				LogInUserDao logInUserDao = (LogInUserDao) GlobalAccess.instance.getAppDatabase().logInUserDao();
				v0.h_2 query = v0.h_2.K("SELECT * FROM LogInUserTable", 0);
				logInUserDao.db.b();
				Cursor cursor = x0.b.a(logInUserDao.db, query, false, null);
				ArrayList<LogInUser> userList;
				try {
					// Column indexes are looked up by name once, before the loop, so the per-row
					// reads do not depend on the column order of SELECT *.
					int uiIndex = q.j_2.H(cursor, "UI");
					int nameIndex = q.j_2.H(cursor, "Name");
					int addressIdIndex = q.j_2.H(cursor, "Addressid");
					int addressIndex = q.j_2.H(cursor, "Address");
					int utilityPackagesIndex = q.j_2.H(cursor, "UtilityPackages");
					int swipScreenIndex = q.j_2.H(cursor, "SwipScreen");
					int anIndex = q.j_2.H(cursor, "AN");
					int tvIndex = q.j_2.H(cursor, "TV");
					int meterTypeIndex = q.j_2.H(cursor, "MeterType");
					int homeInfoStatusIndex = q.j_2.H(cursor, "HomeInfoStatus");
					int languageCodeIndex = q.j_2.H(cursor, "LanguageCode");
					int ltIndex = q.j_2.H(cursor, "LT");
					int stIndex = q.j_2.H(cursor, "ST");
					int enableHideShowIndex = q.j_2.H(cursor, "isEnableHideShow");
					int customerTypeIndex = q.j_2.H(cursor, "CustomerType");
					int showGallonIndex = q.j_2.H(cursor, "isShowGallon");
					int showHcfIndex = q.j_2.H(cursor, "isShowHCF");
					int paymentModeIndex = q.j_2.H(cursor, "PaymentMode");
					int emailIdIndex = q.j_2.H(cursor, "EmailID");
					int defaultAccountIndex = q.j_2.H(cursor, "IsDefaultAccount");
					int timeOffsetIndex = q.j_2.H(cursor, "timeOffset");
					int cityNameIndex = q.j_2.H(cursor, "CityName");
					int utilityAccountNumberIndex = q.j_2.H(cursor, "UtilityAccountNumber");
					int timeZoneIndex = q.j_2.H(cursor, "timeZone");
					int templateTypeIdIndex = q.j_2.H(cursor, "TemplateTypeId_HomeBusiness");
					int customerNoIndex = q.j_2.H(cursor, "CustomerNo");
					int customerTypeDescIndex = q.j_2.H(cursor, "CustomerTypeDesc");
					int defaultPaymentTypeIndex = q.j_2.H(cursor, "DefaultPaymentType");
					int accountIdIndex = q.j_2.H(cursor, "AccountID");
					int isExternalPowerRateLinkIndex = q.j_2.H(cursor, "IsExternalPowerRateLink");
					int isExternalWaterRateLinkIndex = q.j_2.H(cursor, "IsExternalWaterRateLink");
					int isExternalGasRateLinkIndex = q.j_2.H(cursor, "IsExternalGasRateLink");
					int isExternalPaymentLinkIndex = q.j_2.H(cursor, "IsExternalPaymentLink");
					int dashboardViewIndex = q.j_2.H(cursor, "DashboardView");
					int thermostatVersionIndex = q.j_2.H(cursor, "ThermostatVersion");
					int externalPowerRateLinkIndex = q.j_2.H(cursor, "ExternalPowerRateLink");
					int externalWaterRateLinkIndex = q.j_2.H(cursor, "ExternalWaterRateLink");
					int externalGasRateLinkIndex = q.j_2.H(cursor, "ExternalGasRateLink");
					int externalPaymentLinkIndex = q.j_2.H(cursor, "ExternalPaymentLink");
					int roleIdIndex = q.j_2.H(cursor, "roleId");
					int modernStyleIndex = q.j_2.H(cursor, "isModernStyle");
					int firstNameIndex = q.j_2.H(cursor, "FirstName");
					int lastNameIndex = q.j_2.H(cursor, "LastName");
					int primaryContactNumberIndex = q.j_2.H(cursor, "PrimeryContactNumber");
					int alternateContactNumberIndex = q.j_2.H(cursor, "AlternateContactNumber");
					int userNameIndex = q.j_2.H(cursor, "UserName");
					int collectiveIndex = q.j_2.H(cursor, "IsCollective");
					int bpNumberIndex = q.j_2.H(cursor, "BpNumber");
					int paperlessBillIndex = q.j_2.H(cursor, "PaperlessBill");
					int cashOnlyIndex = q.j_2.H(cursor, "IsCashOnly");
					int encryptionKeysIndex = q.j_2.H(cursor, "encryptionKeys");
					int paymentConfigIndex = q.j_2.H(cursor, "PAYMENTCONFIG");
					int moduleIdIndex = q.j_2.H(cursor, "ModuleId_HomeBusiness");
					int uptoDecimalPlacesIndex = q.j_2.H(cursor, "UptoDecimalPlaces");
					int csrFirstLoginIndex = q.j_2.H(cursor, "IsCSRFirstLogin");
					int stateNameIndex = q.j_2.H(cursor, "StateName");
					int countryNameIndex = q.j_2.H(cursor, "CountryName");
					// The list is sized from the row count; with no rows it stays empty and this
					// mode returns null.
					userList = new ArrayList<>(cursor.getCount());
					while (cursor.moveToNext()) {
						LogInUser user = new LogInUser();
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
						// These flags are stored as integers: any non-zero value reads as true and
						// 0 as false.
						user.isModernStyle = cursor.getInt(modernStyleIndex) != 0;
						user.setFirstName(cursor.getString(firstNameIndex));
						user.setLastName(cursor.getString(lastNameIndex));
						user.setPrimaryContactNumber(cursor.getString(primaryContactNumberIndex));
						user.setAlternateContactNumber(cursor.getString(alternateContactNumberIndex));
						user.setUserName(cursor.getString(userNameIndex));
						// IsCollective is kept as a string, unlike the integer-backed boolean
						// columns around it.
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
					cursor.close();
					query.S();
				}
				// only the first stored user is returned
				return userList.size() > 0 ? userList.get(0) : null;
			}

			default: {
				MetricSystemDao metricSystemDao = (MetricSystemDao) GlobalAccess.instance.getAppDatabase().metricSystemDao();
				v0.h_2 query = v0.h_2.K("SELECT * FROM MetricSystemData", 0);
				metricSystemDao.db.b();
				Cursor cursor = x0.b.a(metricSystemDao.db, query, false, null);
				ArrayList<MetricSystem> metricSystemList;
				try {
					int idIndex = q.j_2.H(cursor, "metricSystemId");
					int keyIndex = q.j_2.H(cursor, "Key");
					int valueIndex = q.j_2.H(cursor, "Value");
					metricSystemList = new ArrayList<>(cursor.getCount());
					while (cursor.moveToNext()) {
						MetricSystem metricSystem = new MetricSystem();
						metricSystem.metricSystemId = cursor.getInt(idIndex);
						metricSystem.setKey(cursor.getString(keyIndex));
						metricSystem.setValue(cursor.getString(valueIndex));
						metricSystemList.add(metricSystem);
					}
				} finally {
					cursor.close();
					query.S();
				}
				// Rows are put into AppConfig.metricSystemData one by one in cursor order; with a
				// repeated Key the value of the last row wins, and keys absent from the table are
				// left in the map.
				for (int i = 0; i < metricSystemList.size(); i++) {

					AppConfig appConfig = AppConfig.INSTANCE;
					AppConfig.metricSystemData.put(
							metricSystemList.get(i).getKey(), metricSystemList.get(i).getValue()
					);

				}
				// The full list is returned even though its contents were already copied into
				// AppConfig.
				return metricSystemList;
			}
		}
	}

}
